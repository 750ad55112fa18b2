/*
 * Binds one row of a titled phone-number list: a divider that is hidden on the first row, the
 * title with a trailing colon, and the mobile number.
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class PhoneAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public PhoneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        // Only the row at position 0 hides fjx_view; a recycled row shows it again.
        if(helper.getPosition()==0){
            helper.setGone(R.id.fjx_view,false);
        }else {
            helper.setGone(R.id.fjx_view,true);
        }
        // The colon is appended here, so a title "A" is shown as "A:".
        helper.setText(R.id.bm_tv,item.get("title")+":");
        helper.setText(R.id.sjh_tv,item.get("mobile"));

    }

}
