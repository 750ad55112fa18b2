/*
 * Bank-card management: initDatas sets up the card list and its delete-on-tap dialog, onResume
 * fetches the cards, and one shared post helper handles both the fetch and the deletion. A
 * deletion's response handler calls cards() again, so the list refreshes after each delete. Coming
 * back from AddBankcardAty also runs onResume, which reloads the list.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.XzBankAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.Map;

/** The user's bank cards (reloaded on every resume): tv_right adds one, a tap on a card removes it. */
@Layout(R.layout.aty_bankgl)
@SwipeBack(true)
public class BankglAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * Shared by the list fetch, which replaces its data, and the item listener, which reads the
     * tapped card's id.
     */
    private XzBankAdapter xzBankAdapter;

    @Override
    public void initDatas(JumpParameter parameter) {
        StatusBarUtil.setStatusBarMode(me, true, R.color.white);
        recy.setLayoutManager(new LinearLayoutManager(me));
        xzBankAdapter = new XzBankAdapter(R.layout.item_xzyhk);
        recy.setAdapter(xzBankAdapter);
        // Shown while the fetched list is empty.
        xzBankAdapter.setEmptyView(emptyView);
        xzBankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read when the row is tapped and kept as final for the dialog callback;
                // the delete request runs only if the user picks 是.
                final String id = xzBankAdapter.getData().get(position).get("id");
                new AlertDialog.Builder(me)
                        .setMessage("确定删除该银行卡？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                post("withdraw/del_card", new Parameter().add("token", token).add("id", id));
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }
        });
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not once in initDatas, makes a card added in AddBankcardAty
        // appear when this screen comes back to the front.
        cards();
    }

    private void cards() {
        // Only page 1 is requested, so the list holds only what the server returns for that page.
        post("withdraw/my_card", new Parameter().add("token", token).add("page", 1));
    }

    /** A card list fills the adapter; a removal tells its message and reloads the list. */
    private void post(final String path, Parameter parameter) {
        HttpRequest.POST(me, path, parameter, new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Any path other than withdraw/my_card counts as a change: its message is
                    // shown whatever the code, and the list is fetched again.
                    if (!path.equals("withdraw/my_card")) {
                        ToastUtil.show(map.get("message"));
                        cards();
                    } else if (map.get("code").equals("1")) {
                        // setNewData replaces the whole list, so a deleted card disappears after
                        // the fetch.
                        xzBankAdapter.setNewData(JSONUtils.parseKeyAndValueToMapList(map.get("data")));
                    }
                } else {
                    toast("网络异常");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // No result is awaited; the new card shows up through the fetch in onResume.
                jump(AddBankcardAty.class);
                break;
        }
    }
}
