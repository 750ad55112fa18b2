/*
 * Lets the user pick a city from a list fetched from "user/city_list" and filtered by the text in
 * et_sousuo. The list reloads on each onResume and whenever the keyboard's search action fires.
 * Each response also rewires the WaveSideBar, so tapping a letter scrolls to the first row with
 * that letter. Picking a city in DingweiAdapter stores its name in Preferences, returns city_id
 * and region_name through setResponse, and closes the screen.
 */
package com.ixvonor.ekshop.home.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.DingweiAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_city)
@SwipeBack(true)
public class CityAty extends BaseAty {
    private WaveSideBar waveSideBar;
    private LinearLayout iv_back;
    private TextView tv_title;
    private RecyclerView recy;
    private EditText et_sousuo;
    /**
     * Created in initViews, and setEvents registers its click callback, so setEvents depends on
     * initViews having run first.
     */
    private DingweiAdapter dingweiAdapter;
    @Override
    public void initViews() {
        super.initViews();
        waveSideBar = findViewById(R.id.side_bar);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        recy = findViewById(R.id.recy);
        et_sousuo = findViewById(R.id.et_sousuo);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tv_title.setText("选择城市");
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(RecyclerView.VERTICAL);
        recy.setLayoutManager(manager);
        dingweiAdapter = new DingweiAdapter(R.layout.item_dingwei);
        recy.setAdapter(dingweiAdapter);

        // The search-action listener is installed only from afterTextChanged, so the keyboard's
        // search key does nothing until the text has changed at least once; each later change
        // replaces the listener with an equivalent one.
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //通过点击搜索按钮，进行搜索的逻辑操作。
                et_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returning true consumes the search action; any other action returns
                        // false and gets default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            http();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means returning to this screen refreshes the list with whatever keyword
        // is typed at that moment, which is empty on first entry.
        http();
    }

    private void http() {
        // The keyword is the current text of et_sousuo, so an empty box sends an empty keyword.
        HttpRequest.POST(me, "user/city_list", new Parameter()
                        .add("keyword", et_sousuo.getText().toString())
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (null == error) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            // Codes other than "1" keep the previous list and side-bar listener in
                            // place.
                            if (data.get("code").equals("1")) {
                                ArrayList<Map<String, String>> arrayList = JSONUtils.parseKeyAndValueToMapList(data.get("data"));
                                dingweiAdapter.setNewData(arrayList);
                                // The side-bar listener is replaced on every response, so it
                                // searches the list just loaded rather than an older one.
                                waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
                                    @Override
                                    public void onSelectIndexItem(String index) {
                                        // Scans from the top and stops at the first row whose
                                        // "letter" equals the tapped index. For letters [A, A, B]
                                        // and index B it scrolls to position 2 with zero offset;
                                        // an index with no match leaves the list where it is.
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            if (arrayList.get(i).get("letter").equals(index)) {
                                                LinearLayoutManager layoutManager = (LinearLayoutManager) recy.getLayoutManager();
                                                layoutManager.scrollToPositionWithOffset(i, 0);
                                                break;
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        
    }

    @Override
    public void setEvents() {
        // position picks a row of the adapter's data, and subposition picks a city inside that
        // row's "city" JSON list, which is parsed again on every click.
        dingweiAdapter.setOnclick(new DingweiAdapter.Onclick() {
            @Override
            public void onclick(int position, int subposition) {
                //城市id为city_id,城市名称为region_name
                Map<String, String> city = JSONUtils.parseKeyAndValueToMapList(dingweiAdapter.getData().get(position).get("city")).get(subposition);
                String region_id = city.get("city_id");
                String region_name = city.get("region_name");
                // Saving the chosen name under the "city" preference keeps it after this screen
                // closes, alongside the id and name returned to the caller.
                Preferences.getInstance().set(me, "city", "city", region_name);
                setResponse(new JumpParameter()
                        .put("city_id", region_id)
                        .put("region_name", region_name));
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
