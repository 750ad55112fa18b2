/*
 * Loads each item's "goods_img" URL into the img_zx view with Glide. Nothing else is bound and no
 * child-click targets are registered, so taps rely on the host's item listener.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class ImageAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public ImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        Glide.with(mContext).load(item.get("goods_img")).into((ImageView)helper.getView(R.id.img_zx));

    }
}
