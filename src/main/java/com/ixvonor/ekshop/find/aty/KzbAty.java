/*
 * Holds the form for starting a live stream; initDatas and setEvents are left empty. Clicks reach
 * onViewClicked through the listeners that KzbAty_ViewBinding sets. The start button sends the
 * title and the saved coordinates to the backend behind a wait dialog. On success it saves the new
 * room, hands over to the anchor screen, and closes this one.
 */
package com.ixvonor.ekshop.find.aty;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.xiaozhibo.TCCameraAnchorActivity;

import java.util.Map;

/**
 * 开直播: the streamer names the room; the backend opens it, and the anchor screen starts. The room's
 * id is kept under "ekshop"/"zb_room_id", apart from "ekshop"/"room_id" (the room last watched).
 */
@Layout(R.layout.aty_kzb)
public class KzbAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.btn_start)
    TextView btnStart;

    @Override
    public void initDatas(JumpParameter parameter) {
    }

    @Override
    public void setEvents() {
    }

    /**
     * This method carries no annotation; KzbAty_ViewBinding wires iv_back and btn_start to it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_start:
                WaitDialog.show(me, "请稍候...");
                // The title is trimmed but not checked, so an empty title is still sent. lat and
                // lng are whatever MainActivity.locate last saved under the same keys.
                HttpRequest.POST(me, "broadcast/add", new Parameter().add("token", token)
                        .add("room_title", edTitle.getText().toString().trim())
                        .add("lat", Preferences.getInstance().getString(me, "ekshop", "lat"))
                        .add("lng", Preferences.getInstance().getString(me, "ekshop", "lng")), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        // Dismissed before any branch, so every outcome closes the wait.
                        WaitDialog.dismiss();
                        if (error != null) {
                            toast("网络异常");
                            return;
                        }
                        Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                        if (!map.get("code").equals("1")) {
                            toast(map.get("message"));
                            return;
                        }
                        Map<String, String> data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        // The new room's id is stored before the anchor screen starts, under its
                        // own key.
                        Preferences.getInstance().set(me, "ekshop", "zb_room_id", data.get("id"));
                        Intent intent = new Intent(me, TCCameraAnchorActivity.class);
                        intent.putExtra("user_id", data.get("user_id"));
                        startActivity(intent);
                        // Finishing here means backing out of the anchor screen does not return to
                        // this form.
                        finish();
                    }
                });
                break;
        }
    }
}
