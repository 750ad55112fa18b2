/*
 * initDatas stores the shop id, and onCreate binds views, sets up the contact list and calls http
 * to fetch user/phone_book for that id. Saving posts a name and number to user/add_phone_book. On
 * code "1" the inputs are cleared and http runs again so the new entry shows. Only empty inputs
 * are rejected before the request.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.LxfsAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 店铺联系方式: the shop's (id) phone book, which buyers see when they consult the shop; the
 * owner adds entries (title and number).
 */
@Layout(R.layout.aty_dplxfs)
@SwipeBack(true)
public class DplxfsAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_sjh)
    EditText edSjh;
    @BindView(R.id.btn_save)
    TextView btnSave;
    private LxfsAdapter lxfsAdapter;
    /**
     * Starts empty and is replaced by the "id" jump parameter; http sends whatever it holds when
     * the request is built.
     */
    private String id = "";

    @Override
    public void initDatas(JumpParameter parameter) {
        id = parameter.getString("id");
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before tvTitle, recy and the adapter are used below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("联系方式");
        recy.setLayoutManager(new LinearLayoutManager(me));
        lxfsAdapter = new LxfsAdapter(R.layout.item_lxfs);
        recy.setAdapter(lxfsAdapter);
        // emptyView1 is shown while the fetched list is empty.
        lxfsAdapter.setEmptyView(emptyView1);
        http();
    }

    private void http() {
        // Asks for the contacts of the shop in id, using token; setNewData then replaces the whole
        // list.
        HttpRequest.POST(me, "user/phone_book", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // A code other than "1" leaves the current list as it is and shows no message.
                    if (map.get("code").equals("1")) {
                        lxfsAdapter.setNewData(JSONUtils.parseKeyAndValueToMapList(map.get("data")));
                    }
                } else {
                    toast("网络异常");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // The name is checked before the number, so with both empty only the name prompt
                // shows.
                if (edName.getText().toString().equals("")) {
                    ToastUtil.show("请输入名称");
                    return;
                }
                if (edSjh.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // Stays up until the response callback dismisses it, whatever the outcome.
                WaitDialog.show(me, "请稍候...");
                HttpRequest.POST(me, "user/add_phone_book", new Parameter()
                        .add("token", token)
                        .add("title", edName.getText().toString())
                        .add("mobile", edSjh.getText().toString()), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        WaitDialog.dismiss();
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            // The server's message is shown for both success and failure codes.
                            ToastUtil.show(map.get("message"));
                            if (map.get("code").equals("1")) {
                                // The inputs are cleared only on success, so a rejected entry
                                // stays in place for another try.
                                edName.setText("");
                                edSjh.setText("");
                                // Fetching again, not adding the row locally, keeps the list the
                                // same as the server's copy.
                                http();
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
                break;
        }
    }
}
