/*
 * Binds rows of received likes: the liker's avatar and nickname, the content, an optional picture,
 * and a merchant badge.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class HuozanAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    public HuozanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {

        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView)helper.getView(R.id.iv_head));

        // An empty "img_url" hides the picture view. Otherwise the view is shown and the image
        // loaded, with eklogo on failure. Setting visibility both ways keeps recycled rows from
        // showing an old picture.
        if (item.get("img_url").equals("")){
            helper.setGone(R.id.tp_img,false);
        }else {
            helper.setGone(R.id.tp_img,true);
            Glide.with(mContext).load(item.get("img_url")).error(R.mipmap.eklogo).into((ImageView)helper.getView(R.id.tp_img));
        }

        helper.setText(R.id.content_tv,item.get("content"));
        helper.setText(R.id.name_tv,item.get("nickname"));

        // The badge shows only when "is_shop" equals "1", and both branches set visibility.
        if (item.get("is_shop").equals("1")){
            helper.setGone(R.id.is_sj,true);
        }else {
            helper.setGone(R.id.is_sj,false);
        }

    }



}
