/*
 * Shows a caller-supplied list and either reports the chosen row to a SignListener or hands off to
 * xk. onCreate builds a non-scrolling list with an XzBankAdapter marked by pos, loads the data
 * directly and wires the handlers. A tap builds a label from the row's "title" plus the last four
 * characters of its "card_code". It passes that label, the position and the "id" to yhk, then
 * dismisses.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.XzBankAdapter;

import java.util.ArrayList;
import java.util.Map;

public class XzyhkDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Context context;
    private ArrayList<Map<String, String>> data;
    private XzBankAdapter xzBankAdapter;
    private int pos=-1;
    private SignListener signListener;

    public XzyhkDialog(Context context, ArrayList<Map<String, String>> data, int pos,SignListener signListener) {
        super(context, R.style.dialog_style);
            this.signListener=signListener;
        this.context=context;
        this.data=data;
        this.pos=pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xzyhk);
        recyclerView=findViewById(R.id.recy);
        // Scrolling is turned off, so rows beyond the RecyclerView's height cannot be scrolled
        // into view.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        xzBankAdapter=new XzBankAdapter(R.layout.item_xzyhk);
        xzBankAdapter.setpos(pos);
        recyclerView.setAdapter(xzBankAdapter);
        xzBankAdapter.setNewData(data);

        xzBankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are read from the constructor's data list rather than from the adapter.
                // Position therefore matches the tapped row only while both lists hold the same
                // rows in the same order.
                String code = data.get(position).get("card_code");
                String lastFour="";
                // last four digits of the card number
                if (!TextUtils.isEmpty(code)){
                    // For example, "123456789" gives the suffix "6789" and a two-character code
                    // such as "12" is kept whole. An empty code gives "", and a null code stays
                    // null, so the label reads title(null).
                    if (code.length()>=4){
                        lastFour=code.substring(code.length() - 4,code.length());
                    }else {
                        lastFour=code;
                    }
                }else{
                    lastFour=code;
                }
                signListener.yhk(position,data.get(position).get("title")+"("+lastFour+")",data.get(position).get("id"));
                dismiss();
            }
        });
        findViewById(R.id.xk_tv).setOnClickListener(this);
        findViewById(R.id.gb_img).setOnClickListener(this);
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // dia_li has no case here, so its clicks do nothing.
        switch (view.getId()) {
            // dismiss runs before xk, so the callback runs after this dialog has already been
            // closed.
            case R.id.xk_tv:
                dismiss();
                signListener.xk();
                break;
            case R.id.gb_img:
                dismiss();
                break;
            case R.id.guan_li:
                dismiss();
                break;

        }
    }

    public interface SignListener{
        void xk();
        void yhk(int pos,String mingch,String id);
    }
}
