/*
 * Shows a menu of up to four publish options and reports the chosen one through SignListener. Each
 * option tap dismisses the dialog before calling its listener method, so the dialog is already
 * closing when the callback runs. When type is anything but "1", the al_rl and fw_rl options are
 * hidden, leaving wd_rl and xsp_rl.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvonor.ekshop.R;

public class FabuDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;
    private String type = "1";

    public FabuDialog(Context context, String type, SignListener signListener) {
        super(context, R.style.dialog_style3);
        this.signListener = signListener;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fabu);


        RelativeLayout al_rl = findViewById(R.id.al_rl);
        RelativeLayout fw_rl = findViewById(R.id.fw_rl);

        // equals is called on type, so a null type passed to the constructor throws here when the
        // dialog is first shown.
        if(!type.equals("1")){
            al_rl.setVisibility(View.GONE);
            fw_rl.setVisibility(View.GONE);
        }
            findViewById(R.id.al_rl).setOnClickListener(this);
        findViewById(R.id.wd_rl).setOnClickListener(this);
        findViewById(R.id.xsp_rl).setOnClickListener(this);
        findViewById(R.id.fw_rl).setOnClickListener(this);

        findViewById(R.id.gunbi_img).setOnClickListener(this);
        // guan_rl gets a listener but has no case in onClick, so a tap on it is consumed without
        // closing the dialog.
        findViewById(R.id.guan_rl).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al_rl:       //案例
                dismiss();
                signListener.al();
                break;
            case R.id.wd_rl:      // 问答
                dismiss();
                signListener.wd();
                break;
            case R.id.xsp_rl:     // 小视频
                dismiss();
                signListener.xsp();
                break;
            case R.id.fw_rl:          // 服务
                dismiss();
                signListener.fw();
                break;
            case R.id.gunbi_img:     // 关闭
               dismiss();
                break;
        }

    }




    public interface SignListener {
        void al();//案例

        void fw();//服务

        void wd();

        void xsp();
    }
}
