/*
 * Builds the list and its click handling once in initViews, then refills it from the backend on
 * each onResume, so coming back from XieyiAty reloads the rows rather than adding to them. Each
 * row is a string map made by JSONUtils, and the id of the tapped row is what XieyiAty receives.
 */
package com.ixvonor.ekshop.im;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.XtxxAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.wode.aty.XieyiAty;

import java.util.Map;

/**
 * The messages tab: the user's system messages (msg/index), reloaded on every resume; a tap
 * opens the message in XieyiAty (type "0"), which marks it read.
 */
@Layout(R.layout.fgt_xiaoxi)
public class XiaoxiFgt extends BaseFgt {

    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * Holds the rows as string maps parsed from the reply; the click handler reads the id from its
     * current data.
     */
    private XtxxAdapter xtxxAdapter;

    @Override
    public void initViews() {
        super.initViews();
        recy.setLayoutManager(new LinearLayoutManager(me));
        xtxxAdapter = new XtxxAdapter(R.layout.item_xtxx);
        recy.setAdapter(xtxxAdapter);
        // The adapter shows this view while its data list is empty, for example before the first
        // reply or when the backend returns no messages.
        xtxxAdapter.setEmptyView(emptyView1);
        xtxxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes getData(), which setNewData replaces on each resume, so the id
                // always belongs to the row that is on screen.
                jump(XieyiAty.class, new JumpParameter()
                        .put("type", "0")
                        .put("id", xtxxAdapter.getData().get(position).get("id")));
            }
        });
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // token is the session token kept by BaseFgt; the backend returns only that user's
        // messages.
        HttpRequest.POST(me, "msg/index", new Parameter()
                        .add("token", token)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(response);
                            // Only code "1" replaces the rows; any other code leaves the previous
                            // list as it was and shows nothing.
                            if (datas.get("code").equals("1")) {
                                // data is the JSON array text; a reply whose data is not an array
                                // parses to an empty list, which clears the rows and brings up the
                                // empty view.
                                xtxxAdapter.setNewData(JSONUtils.parseKeyAndValueToMapList(datas.get("data")));
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
    }
}
