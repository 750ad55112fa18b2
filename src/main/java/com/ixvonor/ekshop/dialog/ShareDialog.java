/*
 * Shows a share sheet whose extra actions depend on type, and reports the tapped action through
 * SignListener. onCreate shows only report for type 0, hide and collect for type 1, and none of
 * the three for type 2; any other type leaves the layout's own visibility. onClick dismisses for
 * every registered view before dispatching, so qx_tv, dia_li and guan_li simply close the dialog.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.ekshop.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;
    private int  type = 0;
    private TextView  yctv;
    private TextView  sctv;
    private TextView  jbtv;

    public ShareDialog(Context context, int type , SignListener signListener) {
        super(context, R.style.dialog_style);
        this.signListener = signListener;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        jbtv = findViewById(R.id.jb_tv);
        yctv = findViewById(R.id.yc_tv);
        sctv = findViewById(R.id.sc_tv);

        // The ids are looked up again to attach listeners; views hidden below still get them but
        // cannot be tapped while GONE.
        findViewById(R.id.yc_tv).setOnClickListener(this);
        findViewById(R.id.sc_tv).setOnClickListener(this);
        findViewById(R.id.wx_tv).setOnClickListener(this);
        findViewById(R.id.pyq_tv).setOnClickListener(this);
        findViewById(R.id.jb_tv).setOnClickListener(this);
        findViewById(R.id.qx_tv).setOnClickListener(this);
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);



        // type is read only here, once in onCreate, so it must be fixed before the first show.
        switch (type) {

            case 0:
                yctv.setVisibility(View.GONE);
                sctv.setVisibility(View.GONE);
                jbtv.setVisibility(View.VISIBLE);
                break;
            case 1:
                yctv.setVisibility(View.VISIBLE);
                sctv.setVisibility(View.VISIBLE);
                jbtv.setVisibility(View.GONE);
                break;
            case 2:
                yctv.setVisibility(View.GONE);
                sctv.setVisibility(View.GONE);
                jbtv.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // dismiss runs before the switch, so each callback fires after the dialog has begun
        // closing and no case needs its own dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.yc_tv:       //隐藏
                signListener.yc();
                break;
            case R.id.sc_tv:          //收藏
                signListener.sc();
                break;
            case R.id.jb_tv:          //举报
                signListener.jb();
                break;
            case R.id.wx_tv:          //微信
                signListener.wx();
                break;
            case R.id.pyq_tv:          //朋友圈
                signListener.pyq();
                break;
        }

    }

    public interface SignListener {
        void yc();//隐藏
        void sc();//收藏
        void jb();//举报
        void wx();//分享到微信
        void pyq();//分享到朋友圈
    }
}
