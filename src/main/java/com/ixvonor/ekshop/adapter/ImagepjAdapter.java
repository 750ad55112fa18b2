/*
 * Loads each map's "url" value into pj_img with Glide. EkwdAdapter fills it with one map per image
 * URL for its three-column grid and attaches the item click listener itself.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class ImagepjAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public ImagepjAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        Glide.with(mContext).load(item.get("url")).into((ImageView)helper.getView(R.id.pj_img));

    }

}
