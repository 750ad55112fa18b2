/*
 * Binds one card of a two-column feed. The cover comes from "img_url", or from the "video" value
 * when the URL is empty. The cover height keeps the image's aspect ratio at half the screen width.
 * Rows without usable dimensions fall back to a fixed 200dp. Nickname, content, address and
 * favorites count and state fill the rest.
 */
package com.ixvonor.ekshop.adapter;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.UIUtil;

import java.util.Map;

public class Xsp2Adapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public Xsp2Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        ImageView img_bg=helper.getView(R.id.img_bg);
        // An empty img_url makes Glide load the "video" value as the cover instead.
        if(item.get("img_url").equals("")){
            Glide.with(mContext).load(item.get("video")).into(img_bg);
        }else {
            Glide.with(mContext).load(item.get("img_url")).into(img_bg);
        }
        helper.setText(R.id.name_tv, item.get("nickname"));
        helper.setText(R.id.title_tv, item.get("content"));
        // An empty address shows the 已隐藏 placeholder instead of a blank.
        if(item.get("address").equals("")){
            helper.setText(R.id.dw_tv,"已隐藏");
        }else {
            helper.setText(R.id.dw_tv, item.get("address"));
        }
        helper.setText(R.id.zan_tv, item.get("favorites_sum"));
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into(((ImageView) helper.getView(R.id.iv_icon)));
        // is_favorites "0" shows the empty favorites icon; any other value shows the filled one.
        if (item.get("is_favorites").equals("0")) {
            helper.setImageResource(R.id.zan_img, R.mipmap.icon_shoucang_false);
        } else {
            helper.setImageResource(R.id.zan_img, R.mipmap.icon_shoucang_true);
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Half the screen width less 24 pixels: a 1080-pixel-wide screen gives 516.
        int coverWidth = dm.widthPixels/2-24;
        // The literal text "null" in img_width also takes the fixed-height branch, as do empty
        // dimensions.
        if(!item.get("img_width").equals("null")&&(!item.get("img_width").equals("")&&!item.get("img_height").equals(""))){
            float imgWidth=Float.parseFloat(item.get("img_width").trim());
            float imgHeight=Float.parseFloat(item.get("img_height").trim());
            // Height is coverWidth divided by width over height: 500×1000 gives scale 0.5, so 516
            // / 0.5 = 1032 pixels.
            float scale=imgWidth/imgHeight;
            int coverHeight=(int)(coverWidth/scale);
            img_bg.getLayoutParams().height=coverHeight;
        }else {
            // the layout's height, which a recycled row may have lost
            img_bg.getLayoutParams().height=UIUtil.dip2px(200);
        }


    }
}
