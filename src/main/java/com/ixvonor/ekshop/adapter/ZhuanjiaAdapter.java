/*
 * Binds a row with an image from goods_img and a title. Taps on zx_li go to the adapter's
 * item-child click listener.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class ZhuanjiaAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public ZhuanjiaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {
        helper.addOnClickListener(R.id.zx_li);
        Glide.with(mContext).load(map.get("goods_img")).into((ImageView) helper.getView(R.id.fw_img));
        helper.setText(R.id.fw_tv, map.get("title")) ;

    }
}
