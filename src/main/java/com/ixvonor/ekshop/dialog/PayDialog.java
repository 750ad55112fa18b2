/*
 * Lets the user pick a payment method and reports it through SignListener. Every handled tap
 * dismisses first and then calls the matching method: zfb_tv calls zfb, wx_tv calls wx, and both
 * gb_img and guan_li call gb.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvonor.ekshop.R;

/**
 * 支付方式
 */

public class PayDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;
    public PayDialog(Context context,  SignListener signListener) {
        super(context, R.style.dialog_style);
        this.signListener = signListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);



        findViewById(R.id.zfb_tv).setOnClickListener(this);
        findViewById(R.id.wx_tv).setOnClickListener(this);

        findViewById(R.id.gb_img).setOnClickListener(this);
        // dia_li has a listener but no case in onClick, so a tap on it is consumed and does
        // nothing.
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zfb_tv:       //支付宝支付
                dismiss();
                signListener.zfb();
                break;
            case R.id.wx_tv:      // 微信支付
                dismiss();
                signListener.wx();
                break;
            case R.id.gb_img:     // 关闭
            case R.id.guan_li:
                dismiss();
                // gb fires only for these two views; closing by the back key dismisses without
                // calling it.
                signListener.gb();
                break;
        }

    }




    public interface SignListener {
        void wx();//微信支付
        void zfb();//支付宝支付
        void gb();//关闭
    }
}
