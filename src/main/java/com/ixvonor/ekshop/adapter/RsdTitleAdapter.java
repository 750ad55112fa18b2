/*
 * Binds one card with an image from "img_url", a money amount and a title, using Glide for the
 * image and plain text for the rest.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class RsdTitleAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public RsdTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        // DiskCacheStrategy.RESOURCE makes Glide cache the decoded result on disk rather than the
        // original download.
        Glide.with(mContext)
                .load(item.get("img_url"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(((ImageView) helper.getView(R.id.iv)));
        helper.setText(R.id.tv_qian, item.get("money"));
        helper.setText(R.id.tv, item.get("title"));

    }
}
