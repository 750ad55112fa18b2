/*
 * Loads each map's "url" image into img_yyzz with Glide, shows the eklogo image when loading
 * fails, and registers no click targets.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class KyyzzAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public KyyzzAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        Glide.with(mContext).load(item.get("url")).error(R.mipmap.eklogo).into((ImageView)helper.getView(R.id.img_yyzz));
    }

}
