/*
 * Binds each address map to a row, putting its "name" value in the first text view and its
 * "address" value in the second, with no click handling here.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class DizhiAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public DizhiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        helper.setText(R.id.dizhi_text,item.get("name"));
        helper.setText(R.id.dizhi2_text,item.get("address"));
    }

}
