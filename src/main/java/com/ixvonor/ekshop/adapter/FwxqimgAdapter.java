/*
 * Loads each item's "url" value into the row's fw_img view with Glide, with no placeholder or
 * error image. The list is only an image strip fed by maps keyed "url".
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class FwxqimgAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public FwxqimgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        Glide.with(mContext).load(item.get("url")).into((ImageView)helper.getView(R.id.fw_img));
    }

}
