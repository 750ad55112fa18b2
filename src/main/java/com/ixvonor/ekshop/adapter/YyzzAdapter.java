/*
 * Shows a grid of picked images from maps holding a "url", plus a trailing add tile while fewer
 * than selectMax images are held. Every tap goes to the onAddPicListener given at construction,
 * with a type code and the holder's current position: 0 for the add tile, 1 for delete, and 2 for
 * tapping an image. The owner replaces the list through setData and decides what each tap does.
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

public class YyzzAdapter extends RecyclerView.Adapter<YyzzAdapter.ViewHolder> {
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<Map<String, String>> mPaths = new ArrayList<>();
    private onAddPicListener mOnAddPicListener;
    private Context mContext;
    /**
     * Stays 0 until setSelectMax is called, and while it is 0 no add tile is shown.
     */
    private int selectMax;

    public YyzzAdapter(Context context, onAddPicListener onAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mOnAddPicListener = onAddPicClickListener;
    }

    public void setData(List<Map<String, String>> list) {
        mPaths = list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int max) {
        selectMax = max;
    }

    @Override
    public int getItemCount() {
        // For example, 2 images with selectMax 3 give 3 items, the last being the add tile; with 3
        // images the count stays 3 and no tile appears.
        if (mPaths.size() < selectMax) {
            return mPaths.size() + 1;
        } else {
            return mPaths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Both view types share one layout; onBindViewHolder sets what differs between them.
        View view = mInflater.inflate(R.layout.item_yyzz, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The add tile is the position just past the last image, so it is always last.
     */
    private boolean isShowAddItem(int position) {
        int size = mPaths.size() == 0 ? 0 : mPaths.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        Log.d("...", "onBindViewHolder: " + position);
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // The add tile hides the delete icon's parent but keeps its space. Picture rows make
            // that parent visible again, because holders are reused across both types.
            viewHolder.mPhoto_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position reflects changes
                    // made since the bind.
                    mOnAddPicListener.onAddPicClick(0, viewHolder.getAdapterPosition());
                }
            });

            ((View) viewHolder.mPhoto_del.getParent()).setVisibility(View.INVISIBLE);
        } else {
            ((View) viewHolder.mPhoto_del.getParent()).setVisibility(View.VISIBLE);
            viewHolder.mPhoto_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicListener.onAddPicClick(1, viewHolder.getAdapterPosition());
                }
            });
            viewHolder.mPhoto_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicListener.onAddPicClick(2, viewHolder.getAdapterPosition());
                }
            });
            Glide.with(mContext).load(mPaths.get(position).get("url")).into(viewHolder.mPhoto_image);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mPhoto_image, mPhoto_del;

        public ViewHolder(View itemView) {
            super(itemView);
            mPhoto_image = itemView.findViewById(R.id.yyzz_img);
            mPhoto_del = itemView.findViewById(R.id.iv_cha);
        }
    }

    public interface onAddPicListener {
        void onAddPicClick(int type, int position);
    }
}
