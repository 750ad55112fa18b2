/*
 * Binds a message row with a title, time and description, and marks the ones not yet read.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class XtxxAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public XtxxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {
        helper.setText(R.id.title_tv, map.get("title"));
        helper.setText(R.id.time_tv, map.get("msg_time"));
        helper.setText(R.id.nr_tv, map.get("description"));

        //已读未读
        if (map.get("is_read").equals("1")) {//1是已读
            // Read messages ("1") hide the hd_img marker; any other value shows it.
            helper.setGone(R.id.hd_img,false);
        } else {
            helper.setGone(R.id.hd_img,true);
        }
    }
}
