/*
 * Drives a photo picker grid. It shows one cell per photo map, loaded from its "url", and one
 * extra add cell at the end while fewer than selectMax photos exist. Every cell uses item_photo,
 * and the view type only decides whether the delete control is hidden and which action code a tap
 * sends. All taps go to onAddPicListener with an action code and the adapter position. The adapter
 * never edits the list itself: changes arrive through setData, which redraws the whole grid.
 */
package com.ixvonor.ekshop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvonor.ekshop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//图片选择适配器
public class GuanliPhotoAdapter extends RecyclerView.Adapter<GuanliPhotoAdapter.ViewHolder> {

    /**
     * View type for the trailing add cell. TYPE_PICTURE marks photo cells.
     */
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;

    private Context mContext;

    //列表
    private List<Map<String,String>> mPaths = new ArrayList<>();

    //布局
    private LayoutInflater mInflater;
    private onAddPicListener mOnAddPicListener;

    public GuanliPhotoAdapter(Context context, onAddPicListener onAddPicListener) {
        mInflater = LayoutInflater.from(context);
        this.mContext=context;
        this.mOnAddPicListener = onAddPicListener;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear at the next
     * redraw.
     */
    public void setData(List<Map<String,String>> mPaths) {
        this.mPaths = mPaths;
        notifyDataSetChanged();
    }

    //最大个数
    private int selectMax;

    /**
     * Must be set before the grid is shown for the add cell to appear. Left at 0, the count equals
     * the photo count and no add cell is offered.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

//       显示个数处理
    @Override
    public int getItemCount() {

        // For example, with selectMax 9, 3 photos give 4 cells, the last being the add cell, and 9
        // photos give 9 cells with no add cell.
        if (mPaths.size() < selectMax) {
            return mPaths.size() + 1;
        }
        return mPaths.size();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPhoto_image;
        ImageView mPhoto_del;

        public ViewHolder(View itemView) {
            super(itemView);
            mPhoto_image = itemView.findViewById(R.id.iv);
            mPhoto_del = itemView.findViewById(R.id.iv_cha);

        }
    }


//    条目类型
    @Override
    public int getItemViewType(int position) {

        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }

    }

//    创建
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The add cell sits at the position just past the last photo. For an empty list that is
     * position 0, so the grid then holds only the add cell.
     */
    private boolean isShowAddItem(int position) {

        int size = mPaths.size() == 0 ? 0 : mPaths.size();
        return position == size;

    }

    //   条目数据绑定
    @Override
    public void onBindViewHolder(GuanliPhotoAdapter.ViewHolder viewHolder, final int position) {

        Log.d("...", "onBindViewHolder: " + position);

        // The add cell hides the delete control's parent with INVISIBLE, which keeps its space,
        // and reports action 0. Photo cells show the control and report 1 for delete and 2 for
        // image taps.
        if (getItemViewType(position) == TYPE_CAMERA) {
            //添加照片
            viewHolder.mPhoto_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read at tap time rather than taken from the bound
                    // position, so it matches the cell's current place even after the list shifts
                    // without a rebind.
                    mOnAddPicListener.onAddPicClick(0, viewHolder.getAdapterPosition());

                }
            });
            ((View) viewHolder.mPhoto_del.getParent()).setVisibility(View.INVISIBLE);

        } else {

//            照片删除
            ((View) viewHolder.mPhoto_del.getParent()).setVisibility(View.VISIBLE);
            viewHolder.mPhoto_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicListener.onAddPicClick(1, viewHolder.getAdapterPosition());
                }
            });
//            照片点击
            viewHolder.mPhoto_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicListener.onAddPicClick(2, viewHolder.getAdapterPosition());
                }
            });
            // Only photo cells reach this line, so position is below mPaths.size() and the get
            // stays in range.
            Glide.with(mContext).load(mPaths.get(position).get("url")).into(viewHolder.mPhoto_image);

        }

    }

    /**
     * Implemented by the host. The position is the adapter position at tap time, which for the add
     * cell equals the photo count.
     */
    public interface onAddPicListener {
//        0 添加，1 删除，2 点击
        void onAddPicClick(int type, int position);
    }
}
