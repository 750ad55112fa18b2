/*
 * Binds nothing because convert is empty, so each row shows only the static content of the layout
 * passed to the constructor.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Map;

public class MessageAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

    }
}
