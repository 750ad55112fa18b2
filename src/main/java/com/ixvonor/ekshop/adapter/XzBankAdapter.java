/*
 * Binds a selectable row with a name, an optional masked card number and a logo. The row whose
 * position equals the stored pos shows its sel_img as selected.
 */
package com.ixvonor.ekshop.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class XzBankAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * -1 matches no position, so no row starts selected. setpos only stores the index, and rows
     * show it the next time they are bound.
     */
    private int pos = -1;

    public XzBankAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setpos(int pos) {
        this.pos = pos;
    }


    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {
        ImageView imageView = helper.getView(R.id.sel_img);
        imageView.setSelected(pos == helper.getPosition());
        if (map.get("card_code")==null){
            helper.setText(R.id.name_tv,map.get("title"));
        }else {
            String cardCode = map.get("card_code");
            String lastFour = "";
            // 只显示卡号后四位
            if (!TextUtils.isEmpty(cardCode) && cardCode.length() >= 4) {
                lastFour = cardCode.substring(cardCode.length() - 4, cardCode.length());
            } else {
                lastFour = cardCode;
            }
            helper.setText(R.id.name_tv,map.get("title")+"("+lastFour+")");
        }





        Glide.with(mContext).load(map.get("logo_img")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.yh_img));

    }
}
