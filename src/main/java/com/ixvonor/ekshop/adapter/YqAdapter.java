/*
 * Binds a row showing a nickname and a creation time from the item map.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class YqAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public YqAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {
        helper.setText(R.id.name_tv,map.get("nickname"));
        helper.setText(R.id.time_tv,map.get("create_times"));
    }
}
