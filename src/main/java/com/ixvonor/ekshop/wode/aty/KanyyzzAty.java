/*
 * Shows a list of licence images passed in as a JSON array string. initDatas turns the url extra
 * into one map per image, keyed "url", and hands the list to KyyzzAdapter on a vertical
 * RecyclerView. The title extra goes to the header, and the back button finishes the screen.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.KyyzzAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/** A shop's licences: url holds the certification images as a JSON array, title the kind of shop. */
@Layout(R.layout.aty_kyyzz)
@SwipeBack(true)
public class KanyyzzAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        tvTitle.setText(jumpParameter.getString("title"));
        List<Map<String, String>> list = new ArrayList<>();
        // An empty string skips parsing, so the list stays empty and the adapter gets no rows. For
        // example "[\"a.jpg\",\"b.jpg\"]" gives two maps, {url=a.jpg} and {url=b.jpg}, in array
        // order.
        String url = jumpParameter.getString("url");
        if (!url.equals("")) {
            try {
                JSONArray array = new JSONArray(url);
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> item = new HashMap<>();
                    item.put("url", array.getString(i));
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        KyyzzAdapter adapter = new KyyzzAdapter(R.layout.item_kyyzz);
        recy.setLayoutManager(new LinearLayoutManager(me));
        recy.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setNewData(list);
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
