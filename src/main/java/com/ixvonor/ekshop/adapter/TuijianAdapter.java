/*
 * Binds one recommended-item card: the goods image, title, seller nickname, good-rating
 * percentage, address, distance, star rating text and seller avatar.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class TuijianAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public TuijianAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        Glide.with(mContext).load(item.get("goods_img")).into((ImageView) helper.getView(R.id.zt_img));
        helper.setText(R.id.ms_tv,item.get("title"));
        helper.setText(R.id.name_tv,item.get("nickname"));
        // The value is wrapped in a label and a percent sign, so goods_probability "98" shows as
        // "好评率：98%".
        helper.setText(R.id.hpl_tv,"好评率："+item.get("goods_probability")+"%");
        helper.setText(R.id.dw_tv,item.get("address"));
        helper.setText(R.id.jl_tv,item.get("distance"));
        helper.setText(R.id.xj_tv,item.get("star_rating"));
        // The avatar falls back to eklogo when loading fails; the goods image above has no
        // fallback.
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_head));
    }

}
