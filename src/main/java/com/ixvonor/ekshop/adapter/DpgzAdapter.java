/*
 * Binds rows of followed users: nickname, star rating, location text and avatar. The follow button
 * is registered as a child-click target for the caller's item-child listener.
 */
package com.ixvonor.ekshop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class DpgzAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public DpgzAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        helper.addOnClickListener(R.id.gz_tv);
        helper.setText(R.id.name_tv,item.get("nickname"));
        helper.setText(R.id.xing_tv,item.get("star_rating"));
        // An empty address shows the fixed no-location text instead. The map must hold an
        // "address" entry, because a missing value throws on equals.
        if (item.get("address").equals("")){
            helper.setText(R.id.dz_tv,"暂无定位");
        }else {
            helper.setText(R.id.dz_tv,item.get("address"));
        }
        // eklogo is shown when the avatar URL fails to load.
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView)helper.getView(R.id.head_img));
    }
}
