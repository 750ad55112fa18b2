/*
 * Shows each map's "title" in the fl_tv text view and binds nothing else, leaving click handling
 * to listeners set by the caller.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class KfAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public KfAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        helper.setText(R.id.fl_tv,item.get("title"));


    }

}
