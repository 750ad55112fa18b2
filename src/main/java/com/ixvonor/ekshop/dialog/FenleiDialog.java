/*
 * Shows the category entries in fldata as a three-column grid and reports a tap through
 * SignListener.sx with the entry's id and position. Each entry is a map whose "flag" value marks
 * the tapped entry as "2" and every other entry as "1". The dialog stays open after a pick; only
 * gb_img or guan_li close it.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.FenleiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FenleiDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;
    private RecyclerView recyclerView;
    private FenleiAdapter fenleiAdapter;

    private ArrayList<Map<String, String>> fldata;

    /**
     * fldata is handed to the adapter in onCreate, so its maps must accept put, since each tap
     * writes a "flag" key into them.
     */
    public FenleiDialog(Context context, ArrayList<Map<String, String>> fldata, SignListener signListener) {
        super(context, R.style.dialog_style);
        this.signListener = signListener;
        this.context = context;
        this.fldata = fldata;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fenlei);


        recyclerView = findViewById(R.id.recy);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        fenleiAdapter = new FenleiAdapter(R.layout.item_fenlei2);
        recyclerView.setAdapter(fenleiAdapter);


        fenleiAdapter.setNewData(fldata);

        fenleiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<Map<String, String>> data = fenleiAdapter.getData();
                // Example: with three entries and a tap on position 1, the flags become "1", "2",
                // "1"; notifyDataSetChanged then rebinds every row.
                for (int i = 0; i<data.size();i++){
                    data.get(i).put("flag","1");
                }
                data.get(position).put("flag","2");
                fenleiAdapter.notifyDataSetChanged();

                // The id is read from the map just marked, so an entry without an "id" key sends
                // null.
                signListener.sx(data.get(position).get("id"),position);

            }
        });

        findViewById(R.id.gb_img).setOnClickListener(this);
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gb_img:
            case R.id.guan_li:
                dismiss();
                break;
        }
    }


    public interface SignListener {
        void sx(String id,int position);
    }
}
