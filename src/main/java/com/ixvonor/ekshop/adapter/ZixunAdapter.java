/*
 * Binds a row with a nickname, star rating, location, avatar and a horizontal strip of images. The
 * strip is its own RecyclerView, fed from the row's "goods" field. Taps on zx_li go to the
 * adapter's item-child click listener.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.JSONUtils;

import java.util.List;
import java.util.Map;

public class ZixunAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Holds only the image adapter of the row bound last, since each bind replaces it.
     */
    private ImageAdapter imageAdapter;

    public ZixunAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {
        helper.addOnClickListener(R.id.zx_li);
        helper.setText(R.id.tv_name, map.get("nickname"));
        helper.setText(R.id.xj_tv, map.get("star_rating"));
        // An empty address shows a no-location label instead.
        if (map.get("address").equals("")){
            helper.setText(R.id.dw_tv, "暂无定位");
        }else {
            helper.setText(R.id.dw_tv, map.get("address"));
        }

        Glide.with(mContext).load(map.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.head_img));

        RecyclerView recy = helper.getView(R.id.recy);
        // A new layout manager and image adapter are created on every bind, so a recycled row
        // never keeps the previous row's images.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recy.setLayoutManager(mLinearLayoutManager);
        recy.setAdapter(imageAdapter = new ImageAdapter(R.layout.item_img));

        // "goods" is a JSON array string parsed into one map per image.
        List<Map<String, String>> goodsMapList = JSONUtils.parseKeyAndValueToMapList(map.get("goods"));
        imageAdapter.setNewData(goodsMapList);
    }
}
