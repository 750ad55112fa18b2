/*
 * Offers two ways to join and reports the choice through SignListener: a tap on xsp_rl dismisses
 * then calls ge, and a tap on fw_rl dismisses then calls qy. gunbi_img closes the dialog without a
 * callback.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvonor.ekshop.R;

public class RuzhuDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;


    public RuzhuDialog(Context context, SignListener signListener) {
        super(context, R.style.dialog_style3);
        this.signListener = signListener;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ruzhu);


        findViewById(R.id.xsp_rl).setOnClickListener(this);
        findViewById(R.id.fw_rl).setOnClickListener(this);
        findViewById(R.id.gunbi_img).setOnClickListener(this);
        // guan_rl is registered but has no case in onClick, so tapping it is consumed and leaves
        // the dialog open.
        findViewById(R.id.guan_rl).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsp_rl:     // 个人加入
                dismiss();
                signListener.ge();
                break;
            case R.id.fw_rl:          // 企业加入
                dismiss();
                signListener.qy();
                break;
            case R.id.gunbi_img:     // 关闭
                dismiss();
                break;
        }

    }




    public interface SignListener {
        void ge();//个人
        void qy();//企业
    }
}
