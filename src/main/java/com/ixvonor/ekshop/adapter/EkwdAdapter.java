/*
 * Binds post rows: author avatar and name, text, time, comment and like counts, like state, and an
 * image area whose layout depends on how many URLs the "images_arr" JSON array holds. One image
 * uses a single large view, two use a side-by-side pair, and three or more fill a non-scrolling
 * three-column grid backed by ImagepjAdapter. Taps on the like text, avatar and single or paired
 * images go to the caller's item-child listener. Grid taps go to ImgSignListener with the image
 * index and the row position.
 */
package com.ixvonor.ekshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class EkwdAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    /**
     * Holds only the grid adapter of the most recently bound multi-image row, and each such bind
     * replaces it.
     */
    private ImagepjAdapter imagepjAdapter;


    public EkwdAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        // Registered as child-click targets so the host's item-child listener receives like and
        // avatar taps.
        helper.addOnClickListener(R.id.zan_tv);
        helper.addOnClickListener(R.id.iv_icon);
        TextView view = helper.getView(R.id.zan_tv);
        // Any "is_admire" value other than "0" marks the like text selected, so its selected-state
        // styling shows the liked look.
        if (item.get("is_admire").equals("0")){
            view.setSelected(false);
        }else {
            view.setSelected(true);
        }
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView)helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name,item.get("nickname"));
        helper.setText(R.id.tv_context,item.get("content"));
        helper.setText(R.id.tv_time,item.get("create_time"));
        helper.setText(R.id.pl_tv,item.get("comment_sum"));
        helper.setText(R.id.zan_tv,item.get("praise_sum"));
        // Each URL is wrapped in a map under "url" because ImagepjAdapter reads that key.
        ArrayList<Map<String,String>> mImgList=new ArrayList<>();
        String images_arr=item.get("images_arr");
        // An empty string means no images, so the whole image block is hidden. The key must be
        // present, because a missing value throws on equals.
        if (images_arr.equals("")){
            helper.setGone(R.id.tp_rl,false);
        }else {
            JSONArray jsonArray;
            try {
                jsonArray=new JSONArray(images_arr);
                for (int q=0;q<jsonArray.length();q++) {
                    Map<String,String> map=new HashMap<>();
                    map.put("url",jsonArray.getString(q));
                    mImgList.add(map);
                }
                helper.setGone(R.id.tp_rl, true);
                // Exactly one of the three layouts is made visible on each bind, so a recycled row
                // never shows a layout left from a post with a different image count. For example,
                // a 4-URL array hides rcrela and two_li and shows the grid with 4 cells: one row
                // of three and one row of one.
                if (jsonArray.length() == 1) {
                    helper.setGone(R.id.rcrela, true);
                    helper.setGone(R.id.two_li, false);
                    helper.setGone(R.id.recy, false);
                    Glide.with(mContext).load(jsonArray.get(0)).into((ImageView) helper.getView(R.id.iv1));
                    helper.addOnClickListener(R.id.iv1);
                } else if (jsonArray.length() == 2) {
                    helper.setGone(R.id.rcrela, false);
                    helper.setGone(R.id.two_li, true);
                    helper.setGone(R.id.recy, false);
                    Glide.with(mContext).load(jsonArray.get(0)).into((ImageView) helper.getView(R.id.img2));
                    Glide.with(mContext).load(jsonArray.get(1)).into((ImageView) helper.getView(R.id.img3));
                    helper.addOnClickListener(R.id.img2);
                    helper.addOnClickListener(R.id.img3);
                } else {
                    helper.setGone(R.id.rcrela, false);
                    helper.setGone(R.id.two_li, false);
                    helper.setGone(R.id.recy, true);
                    RecyclerView recyclerView = helper.getView(R.id.recy);
                    // Vertical scrolling is turned off so the grid sizes to its content inside the
                    // outer list instead of scrolling on its own.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext,3){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    imagepjAdapter = new ImagepjAdapter(R.layout.item_imgwd);
                    recyclerView.setAdapter(imagepjAdapter);
                    imagepjAdapter.setNewData(mImgList);
                    imagepjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Passes the tapped image index first and the outer row position
                            // second. setImgSignListener must be called before any grid image is
                            // tapped.
                            imgSignListener.da(position, helper.getPosition());
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private ImgSignListener imgSignListener;
    public void setImgSignListener(ImgSignListener imgSignListener) {
        this.imgSignListener=imgSignListener;
    }
    public interface ImgSignListener{
        void da(int position, int qposition);
    }
}
