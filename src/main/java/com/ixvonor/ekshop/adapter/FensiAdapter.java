/*
 * Binds fan list rows: nickname, the "fans" count followed by the fan-count suffix text, and the
 * avatar, with eklogo shown when loading fails.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class FensiAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public FensiAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        helper.setText(R.id.name_tv, item.get("nickname"));
        helper.setText(R.id.fssl_tv, item.get("fans") + "位粉丝");

        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_head));

        // The merchant badge shows only when "is_shop" is exactly "1". Both branches set
        // visibility, so recycled rows don't keep a badge.
        if (item.get("is_shop").equals("1")){
            helper.setGone(R.id.sj_bz,true);
        }else {
            helper.setGone(R.id.sj_bz,false);
        }

    }

}
