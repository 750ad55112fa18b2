/*
 * Binds category tabs, each showing its "title". The "flag" value picks one of two background and
 * text-colour pairs, so the list can mark one state apart from the other.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class FenleiAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public FenleiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        LinearLayout linearLayout = helper.getView(R.id.fl_li);
        TextView textView = helper.getView(R.id.fl_tv);
        textView.setText(item.get("title"));
        // A "flag" of "1" gets the shape_drawable_fl_false background with hei33 text. Any other
        // value gets shape_drawable_fl_true with lanf6 text. Both branches set both properties, so
        // a recycled row never keeps the other style.
        if (item.get("flag").equals("1")){
            linearLayout.setBackgroundResource(R.drawable.shape_drawable_fl_false);
            textView.setTextColor(mContext.getResources().getColor(R.color.hei33));
        }else {
            linearLayout.setBackgroundResource(R.drawable.shape_drawable_fl_true);
            textView.setTextColor(mContext.getResources().getColor(R.color.lanf6));
        }

    }

}
