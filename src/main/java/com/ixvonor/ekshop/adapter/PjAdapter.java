/*
 * Binds one review row: the avatar, name, time, text and star rating, plus a nested three-column
 * grid of the images listed in the row's "images" JSON array string. A tap on a grid image calls
 * imgSignListener.da with the image's index and the row's position. The default listener parses
 * that row's images again and opens a numbered full-screen preview at the tapped image. Calling
 * setImgSignListener replaces that behavior for every row bound afterward.
 */
package com.ixvonor.ekshop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.previewlibrary.GPreviewBuilder;
import com.ixvonor.ekshop.bean.UserViewInfo;
import com.ixvonor.ekshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PjAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    /** The screens that set none (the service page, the shop's reviews) preview the review's images. */
    private ImgSignListener imgSignListener = new ImgSignListener() {
        @Override
        public void da(int position, int index) {
            // index is the row's position in getData(). A parse failure returns before any preview
            // opens.
            List<UserViewInfo> images = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(getData().get(index).get("images"));
                for (int i = 0; i < array.length(); i++) {
                    images.add(new UserViewInfo(array.getString(i)));
                }
            } catch (JSONException e) {
                return;
            }
            // mContext must be an Activity for this cast. The preview starts at the tapped image
            // and shows a number indicator.
            GPreviewBuilder.from((Activity) mContext).setData(images).setCurrentIndex(position)
                    .setType(GPreviewBuilder.IndicatorType.Number).start();
        }
    };

    /**
     * The listener is read when a tap happens, so a replacement also applies to rows that are
     * already bound.
     */
    public void setImgSignListener(ImgSignListener imgSignListener) {
        this.imgSignListener = imgSignListener;
    }

    public PjAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        SimpleRatingBar ratingbar=helper.getView(R.id.ratingbar);
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name,item.get("nickname"));
        helper.setText(R.id.tv_time,item.get("past_time"));
        helper.setText(R.id.nr_tv,item.get("content"));
        // star_rating must be numeric text; "4.5" gives 4.5 stars, while non-numeric text makes
        // Float.valueOf throw NumberFormatException.
        ratingbar.setRating(Float.valueOf(item.get("star_rating")));
        RecyclerView recyclerView=helper.getView(R.id.recy);
        // Three images fit per grid line, so five images take two lines.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new inner adapter is built on every bind, so a recycled row whose images are "" shows
        // an empty grid instead of the previous row's pictures.
        imagepjAdapter=new ImagepjAdapter(R.layout.item_imgpj);
        recyclerView.setAdapter(imagepjAdapter);
        List<Map<String,String>> data=new ArrayList<>();
        String images=item.get("images");
        if(!images.equals("")){
            try {
                // Each array element becomes a map with one "url" entry, so ["a.jpg","b.jpg"]
                // yields two grid items.
                JSONArray jsonArray=new JSONArray(images);
                for(int i=0;i<jsonArray.length();i++){
                    Map<String,String> map=new HashMap<>();
                    String path=jsonArray.getString(i);
                    map.put("url",path);
                    data.add(map);
                }
                imagepjAdapter.setNewData(data);
                imagepjAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row position is read when the tap happens, not when the row was
                        // bound.
                        imgSignListener.da(position,helper.getPosition());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Holds only the inner adapter of the row bound last.
     */
    private ImagepjAdapter imagepjAdapter;

    /**
     * position is the image index within the row's grid; index is the row's position in this
     * adapter.
     */
    public interface ImgSignListener {
        void da(int position,int index);
    }
}
