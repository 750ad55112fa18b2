/*
 * Shows a caller-supplied list of entries in a vertical RecyclerView through a PhoneAdapter and
 * passes the tapped entry's "mobile" value to SignListener.call. A tap closes the dialog before
 * the callback runs. gb_img and guan_li only close it, and dia_li's clicks fall through the switch
 * with no action.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.PhoneAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ZixunDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Context context;
    private PhoneAdapter phoneAdapter;
    private ArrayList<Map<String, String>> data;
    private SignListener signListener;

    public ZixunDialog(Context context, ArrayList<Map<String, String>> data, SignListener signListener) {
        super(context, R.style.dialog_style);
            this.signListener=signListener;
            this.context=context;
            this.data=data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zixun);
        recyclerView=findViewById(R.id.recy);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        phoneAdapter=new PhoneAdapter(R.layout.item_phone);
        recyclerView.setAdapter(phoneAdapter);
        // The item handler later indexes this same data field, so its order must match what the
        // adapter shows.
        phoneAdapter.setNewData(data);
        phoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // dismiss comes first, so call runs after the dialog has closed. A row without a
                // "mobile" key passes null.
                dismiss();
                signListener.call(data.get(position).get("mobile"));

            }
        });
        findViewById(R.id.gb_img).setOnClickListener(this);
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);
    }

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
        void call(String sj);
    }
}
