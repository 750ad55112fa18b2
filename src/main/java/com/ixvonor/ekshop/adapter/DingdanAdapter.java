/*
 * Fills one order row from its map: the picture, title, price, nickname and time. The row's side
 * and order_status then set the button labels and which buttons appear. Button taps go to the
 * owning screen through the adapter's child-click listener, which tells them apart by view id.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

/**
 * Order rows. The row's "type" is the side: "1" I bought it, else I sold it. The buttons shown
 * follow order_status and the side, as on the order detail; on the seller's side qxdd_tv changes
 * the price and qrfk_tv requests the payment.
 */
public class DingdanAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public DingdanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // Registered on every bind so the screen's OnItemChildClickListener gets taps on any of
        // these seven buttons.
        helper.addOnClickListener(R.id.qxdd_tv).addOnClickListener(R.id.qrfk_tv).addOnClickListener(R.id.ljzf_tv)
                .addOnClickListener(R.id.ckpj_tv).addOnClickListener(R.id.qpj_tv).addOnClickListener(R.id.lxmj_tv)
                .addOnClickListener(R.id.dele_tv);
        // If goods_img fails to load, eklogo is shown in its place.
        Glide.with(mContext).load(item.get("goods_img")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.fw_img));
        helper.setText(R.id.fw_tv, item.get("title"));
        helper.setText(R.id.money_tv, "￥" + item.get("money"));
        helper.setText(R.id.name_tv, item.get("nickname"));
        helper.setText(R.id.time_tv, item.get("create_time"));
        // The row must carry type, order_status and is_comment; all three are read without null
        // checks.
        boolean mr = item.get("type").equals("1");
        String status = item.get("order_status");
        boolean commented = !item.get("is_comment").equals("0");
        helper.setText(R.id.lxmj_tv, mr ? "联系卖家" : "联系买家");
        helper.setText(R.id.qxdd_tv, mr ? "取消订单" : "修改价格");
        helper.setText(R.id.qrfk_tv, mr ? "确认付款" : "申请付款");
        // setGone(id, flag) shows the view when flag is true and hides it otherwise. For example,
        // a buyer ("1") on status "2" sees only 确认付款 among qxdd, ljzf and qrfk. A seller on status
        // "1" sees 申请付款 in the same qrfk_tv.
        helper.setGone(R.id.qxdd_tv, status.equals("0"));
        helper.setGone(R.id.ljzf_tv, mr && status.equals("0"));
        helper.setGone(R.id.qrfk_tv, status.equals(mr ? "2" : "1"));
        // Delete is offered only for finished ("3") or cancelled ("4") orders.
        helper.setGone(R.id.dele_tv, status.equals("3") || status.equals("4"));
        // Only the buyer may review, and only once the order is finished and not yet reviewed;
        // after a review, either side may view it.
        helper.setGone(R.id.qpj_tv, mr && status.equals("3") && !commented);
        helper.setGone(R.id.ckpj_tv, status.equals("3") && commented);
        // A status outside "0" to "4" sets no text, so a recycled row keeps the status text it
        // last showed.
        switch (status) {
            case "0":
                helper.setText(R.id.zt_tv, "等待买家付款");
                break;
            case "1":
                helper.setText(R.id.zt_tv, "卖家努力奋斗中...");
                break;
            case "2":
                helper.setText(R.id.zt_tv, "等待买家确认付款");
                break;
            case "3":
                helper.setText(R.id.zt_tv, commented ? "交易成功" : "交易成功，等待买家评价");
                break;
            case "4":
                helper.setText(R.id.zt_tv, "交易取消");
                break;
        }
    }
}
