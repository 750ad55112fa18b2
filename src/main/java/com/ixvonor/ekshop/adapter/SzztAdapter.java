/*
 * Binds one uploaded-image tile whose label marks it as the main image or offers to make it so.
 * The list's child-click listener receives the taps on that label.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class SzztAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public SzztAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        // Taps on szzt_tv go to the adapter's child-click listener, not the row click.
        helper.addOnClickListener(R.id.szzt_tv);
        Glide.with(mContext).load(item.get("url")).into((ImageView) helper.getView(R.id.zt_img));
        // Only flag "1" gets the transparent background and the 主图 label; every other value gets
        // the btn_bg_3 button look and 设为主图.
        if (item.get("flag").equals("1")){
            helper.setBackgroundRes(R.id.szzt_tv,R.color.touming);
            helper.setText(R.id.szzt_tv,"主图");
        }else {
            helper.setBackgroundRes(R.id.szzt_tv, R.mipmap.btn_bg_3);
            helper.setText(R.id.szzt_tv, "设为主图");
        }
    }
}
