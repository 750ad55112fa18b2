/*
 * Binds service rows: cover image, title, and a rating line built from the label, the
 * "goods_probability" value and a percent sign. For example, "98" shows as 好评率：98%.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class FuwuAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public FuwuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        Glide.with(mContext).load(item.get("goods_img")).into((ImageView)helper.getView(R.id.zt_img));
        helper.setText(R.id.bt_tv,item.get("title"));
        helper.setText(R.id.hpl_tv,"好评率："+item.get("goods_probability")+"%");
        // The isxj_img marker shows only when "status" is "0", and every other status hides it.
        if (item.get("status").equals("0")){
            helper.setGone(R.id.isxj_img,true);
        }else {
            helper.setGone(R.id.isxj_img,false);
        }

    }

}
