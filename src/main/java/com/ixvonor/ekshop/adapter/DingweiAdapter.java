/*
 * Renders a letter-grouped city list. Each outer row shows its "letter" value and builds its own
 * vertical CityAdapter list from the row's "city" JSON, which JSONUtils parses into maps. A tap on
 * a city goes through the Onclick callback as the outer row position plus the city's index within
 * that group, so the caller can look up both in its own data.
 */
package com.ixvonor.ekshop.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Map;

public class DingweiAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    public DingweiAdapter(int layoutResId) {
        super(layoutResId);
    }

    private Onclick onclick;

    public void setOnclick(Onclick onclick) {
        this.onclick=onclick;
    }

    /**
     * Callback for city taps. setOnclick must be called before any city is tapped, because the
     * nested click handler calls it without a null check.
     */
    public interface Onclick{
        void onclick(int faPosition,int cityPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        helper.setText(R.id.tv,item.get("letter"));
        //嵌套 RecyclerView
        ArrayList<Map<String,String>> list = JSONUtils.parseKeyAndValueToMapList(item.get("city"));

        RecyclerView recyclerView = helper.getView(R.id.recy);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new CityAdapter and layout manager are created on every bind, so a recycled row never
        // keeps the previous group's cities.
        CityAdapter cityAdapter =new CityAdapter(R.layout.item_city);
        recyclerView.setAdapter(cityAdapter);
        cityAdapter.setNewData(list);

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onclick.onclick(helper.getPosition(),position);
            }
        });
    }

}
