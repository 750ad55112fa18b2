/*
 * Binds one row of a money-record list from a map of string fields. It shows the time and remarks,
 * and the amount signed and colored by "type". The status label comes from "exchange_status", and
 * a cause is shown only for status "2".
 */
package com.ixvonor.ekshop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class MingxiAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public MingxiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        helper.setText(R.id.tv_time,item.get("create_time"));
        helper.setText(R.id.tv_name,item.get("remarks"));
        // A type of exactly "1" gets a "+" prefix and the hei33 color, so money "20" shows as
        // "+20". Any other type shows the money text unchanged in lanf6.
        if (item.get("type").equals("1")){
            helper.setText(R.id.money_tv,"+"+item.get("money"));
            helper.setTextColor(R.id.money_tv,mContext.getResources().getColor(R.color.hei33));
        }else {
            helper.setText(R.id.money_tv,item.get("money"));
            helper.setTextColor(R.id.money_tv,mContext.getResources().getColor(R.color.lanf6));
        }
        // Cleared on every bind so a recycled row can't keep an earlier row's cause; only case "2"
        // fills it again.
        helper.setText(R.id.sbyy_tv,"");
        String exchange_status=item.get("exchange_status");
        // Any exchange_status other than the four listed leaves zt_tv with whatever text the view
        // already held.
        switch (exchange_status){
            case "0":
                helper.setText(R.id.zt_tv,"审核中");
                break;
            case "1":
                helper.setText(R.id.zt_tv,"通过");
                break;
            case "2":
                helper.setText(R.id.zt_tv,"驳回");
                helper.setText(R.id.sbyy_tv,item.get("cause"));
                break;
            case "-1":
                helper.setText(R.id.zt_tv,"");
                break;
                default:
        }
    }

}
