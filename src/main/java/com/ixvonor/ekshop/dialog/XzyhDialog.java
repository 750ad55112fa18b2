/*
 * Shows a list loaded from the server and reports the tapped row to a SignListener. onCreate
 * builds the RecyclerView with an XzBankAdapter given the caller's pos, sets the item handler, and
 * then calls http. http posts to "withdraw/card" and fills the adapter when the reply arrives. A
 * tap passes the row's position, "title" and "id" to yhk and dismisses the dialog, while gb_img
 * and guan_li only dismiss it.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.XzBankAdapter;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class XzyhDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Context context;
    private XzBankAdapter xzBankAdapter;
    private int pos=-1;
    private SignListener signListener;

    public XzyhDialog(Context context,int pos,SignListener signListener) {
        super(context, R.style.dialog_style);
            this.signListener=signListener;
            this.context=context;
        this.pos=pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xzyh);
        recyclerView=findViewById(R.id.recy);

        // Vertical scrolling stays enabled, so a list taller than the dialog scrolls inside it.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        xzBankAdapter=new XzBankAdapter(R.layout.item_xzyhk);
        xzBankAdapter.setpos(pos);
        recyclerView.setAdapter(xzBankAdapter);

        xzBankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are read from the adapter's own list, which http filled, so position always
                // indexes the row that was tapped.
                List<Map<String, String>> datas = xzBankAdapter.getData();
                signListener.yhk(position,datas.get(position).get("title"),datas.get(position).get("id"));
                dismiss();
            }
        });
        // The request is asynchronous, so the list stays empty and untappable until a successful
        // reply is handled.
        http();
        findViewById(R.id.gb_img).setOnClickListener(this);
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);
    }

    private void http() {
        // The request body is an empty Parameter. The reply's "data" array replaces the list only
        // when "code" is "1"; any other code leaves the list unchanged without any message.
        HttpRequest.POST(context, "withdraw/card", new Parameter(), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error==null){
                    Map<String, String> stringMap = JSONUtils.parseKeyAndValueToMap(response);
                    // A reply with no "code" key gives null here, and the equals call then throws
                    // NullPointerException.
                    String code = stringMap.get("code");
                    if (code.equals("1")){
                        xzBankAdapter.setNewData(JSONUtils.parseKeyAndValueToMapList(stringMap.get("data")));
                    }
                }else{
                    // On a network error any WaitDialog is closed and a toast is shown, and the
                    // list stays as it was.
                    WaitDialog.dismiss();
                    ToastUtil.show("网络异常");
                }
            }
        });
    }

    /**
     * dia_li is also routed here, but it has no case, so its clicks fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gb_img:
                dismiss();
                break;
            case R.id.guan_li:
                dismiss();
                break;
        }
    }

    public interface SignListener{
        void yhk(int pos,String mingch,String id);
    }
}
