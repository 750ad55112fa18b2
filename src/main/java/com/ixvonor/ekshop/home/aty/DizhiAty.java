/*
 * Looks up an address from the search box and returns the chosen match to the caller. The lookup
 * runs on a worker thread, and its result comes back to the UI thread in show. show turns each
 * match into a row of name, address, lat and lng. Tapping a row returns that row's address, lat
 * and lng through setResponse and closes the screen. The list setup happens in onCreate rather
 * than initDatas.
 */
package com.ixvonor.ekshop.home.aty;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.DizhiAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 选择地址: looks the typed place up with the device's geocoder; the chosen row goes back to the
 * caller as address, lat and lng.
 */
@Layout(R.layout.aty_dizhi)
@SwipeBack(true)
public class DizhiAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.ss_tv)
    TextView ssTv;
    @BindView(R.id.recy)
    RecyclerView recy;
    private DizhiAdapter dizhiAdapter;

    @Override
    public void initDatas(JumpParameter parameter) {
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("选择地址");
        recy.setLayoutManager(new LinearLayoutManager(me));
        dizhiAdapter = new DizhiAdapter(R.layout.item_dizhi);
        recy.setAdapter(dizhiAdapter);
        // emptyView1, created by BaseAty, appears whenever the list holds no rows.
        dizhiAdapter.setEmptyView(emptyView1);
        dizhiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, which is the list that show set
                // last.
                Map<String, String> row = dizhiAdapter.getData().get(position);
                // Only address, lat and lng go back to the caller; the row's "name" is shown but
                // not returned.
                setResponse(new JumpParameter().put("address", row.get("address")).put("lat", row.get("lat")).put("lng", row.get("lng")));
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ss_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ss_tv:
                String keyword = edSearch.getText().toString().trim();
                // A blank keyword stops here, before the wait dialog or any lookup.
                if (keyword.equals("")) {
                    ToastUtil.show("请输入地址");
                    return;
                }
                WaitDialog.show(me, "请稍候...");
                // the geocoder may ask a server: off the main thread
                new Thread(() -> {
                    List<Address> found;
                    try {
                        // The lookup returns at most 10 matches, in the Chinese locale. An
                        // IOException, such as no network or no geocoding service, becomes null,
                        // which ends in the "not found" toast.
                        found = new Geocoder(me, Locale.CHINA).getFromLocationName(keyword, 10);
                    } catch (IOException e) {
                        found = null;
                    }
                    // Copied into an effectively final variable so the lambda below can capture
                    // it.
                    List<Address> result = found;
                    // show touches the dialog and the adapter, so it runs on the UI thread.
                    runOnUiThread(() -> show(result));
                }).start();
                break;
        }
    }

    /**
     * Always closes the wait dialog first, whether the lookup found matches, none, or failed.
     */
    private void show(List<Address> found) {
        WaitDialog.dismiss();
        ArrayList<Map<String, String>> list = new ArrayList<>();
        if (found != null) {
            for (Address address : found) {
                Map<String, String> row = new HashMap<>();
                // Uses the first address line when the match has any. Otherwise it falls back to
                // the search box's text as it reads now, which may differ from the keyword if the
                // user edited it meanwhile.
                String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : edSearch.getText().toString();
                // Without a feature name, the address line doubles as the name; a match with
                // neither shows the typed text in both.
                row.put("name", address.getFeatureName() == null ? line : address.getFeatureName());
                row.put("address", line);
                row.put("lat", String.valueOf(address.getLatitude()));
                row.put("lng", String.valueOf(address.getLongitude()));
                list.add(row);
            }
        }
        // The empty list is still set below, so the earlier results are cleared and the empty view
        // shows.
        if (list.isEmpty()) {
            ToastUtil.show("未找到该地址");
        }
        dizhiAdapter.setNewData(list);
    }
}
