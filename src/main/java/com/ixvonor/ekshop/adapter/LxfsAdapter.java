/*
 * Binds contact rows: the "title" value followed by a colon and space as the label, and the
 * "mobile" value beside it.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class LxfsAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public LxfsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        helper.setText(R.id.name_tv,item.get("title")+": ");
        helper.setText(R.id.sjh_tv,item.get("mobile"));
    }

}
