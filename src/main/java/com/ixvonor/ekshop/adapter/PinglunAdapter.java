/*
 * Binds one comment row: the nickname, content and elapsed-time text go into their text views, and
 * Glide loads the avatar into iv_icon.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class PinglunAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    public PinglunAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        helper.setText(R.id.tv_name, item.get("nickname"));
        helper.setText(R.id.tv_context, item.get("content"));
        helper.setText(R.id.tv_time, item.get("past_time"));
        // Glide loads head_pic asynchronously; if the load fails, the eklogo mipmap is shown
        // instead.
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
