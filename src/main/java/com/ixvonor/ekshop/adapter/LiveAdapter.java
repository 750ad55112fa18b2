/*
 * Binds live-room cards: cover, host name and avatar, viewer count and location. The cover height
 * follows the image's width-to-height ratio when both sizes are given, and is a fixed 160dp
 * otherwise.
 */
package com.ixvonor.ekshop.adapter;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.UIUtil;

import java.util.Map;

public class LiveAdapter extends BaseQuickAdapter<Map<String, String>,BaseViewHolder> {

    public LiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        //直播类型
        ImageView imageView = helper.getView(R.id.img_bg);
        Glide.with(mContext).load(item.get("room_img")).into(imageView);

        helper.setText(R.id.tv_name, item.get("nickname"));
        helper.setText(R.id.gk_tv, item.get("user_num") + "在观看");
        // An empty address shows the hidden-location text instead of a blank field.
        if (item.get("address").equals("")) {
            helper.setText(R.id.dz_tv, "已隐藏");
        } else {
            helper.setText(R.id.dz_tv, item.get("address"));
        }
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_icon));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // 按图片宽高比调整封面高度
        if (!item.get("img_width").equals("") && !item.get("img_height").equals("")) {
            // Width and height must be numeric strings, because parseFloat throws otherwise. trim
            // strips surrounding spaces first.
            float scale = Float.parseFloat(item.get("img_width").trim())/Float.parseFloat(item.get("img_height").trim());
            // Half the screen width minus 24 is divided by the ratio, and the half-width uses
            // integer division before the float divide. For example, on a 1080-pixel-wide screen a
            // 600x800 image gives a ratio of 0.75 and a height of (540-24)/0.75 = 688 pixels.
            int imgHeight = (int)((dm.widthPixels/2-24)/scale);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = imgHeight;
        } else {
            // the layout's height, which a recycled row may have lost
            imageView.getLayoutParams().height = UIUtil.dip2px(160);
        }
    }
}
