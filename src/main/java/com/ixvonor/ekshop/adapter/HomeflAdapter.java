/*
 * Binds home category entries: each map's "title" is shown as text and its "img_url" is loaded
 * into the icon view with Glide. There is no error image and no click wiring of its own.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class HomeflAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public HomeflAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper,  Map<String, String> item) {

        helper.setText(R.id.name_tv,item.get("title"));
        Glide.with(mContext).load(item.get("img_url")).into((ImageView)helper.getView(R.id.tb_img));
    }

}
