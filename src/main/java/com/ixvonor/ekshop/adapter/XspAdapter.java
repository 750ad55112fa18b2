/*
 * Binds one card of a two-column post grid. The cover height keeps the image's aspect ratio at
 * half the screen width, and the cover comes from "img_url" or from "video" when the URL is empty.
 * For the user's own posts a status badge marks review progress. The favorites icon follows
 * "is_admire" and the count shows "praise_sum".
 */
package com.ixvonor.ekshop.adapter;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;

import java.util.Map;

public class XspAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {


    public XspAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        ImageView img_bg=helper.getView(R.id.img_bg);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Half the screen width less 24 pixels: 1080 gives 516.
        int coverWidth = dm.widthPixels/2-24;
        // The height is set only when both dimensions are non-empty; 1000×500 gives scale 2.0 and
        // 516 / 2.0 = 258 pixels.
        if(!item.get("img_width").equals("")&&!item.get("img_height").equals("")){
            float imgWidth=Float.parseFloat(item.get("img_width").trim());
            float imgHeight=Float.parseFloat(item.get("img_height").trim());
            float scale=imgWidth/imgHeight;
            int coverHeight=(int)(coverWidth/scale);
            img_bg.getLayoutParams().height=coverHeight;
        }
        // An empty img_url makes Glide load the "video" value as the cover.
        if(item.get("img_url").equals("")){
            Glide.with(mContext).load(item.get("video")).into(img_bg);
        }else {
            Glide.with(mContext).load(item.get("img_url")).into(img_bg);
        }
        helper.setText(R.id.title_tv,item.get("content"));
        // is_self "0" hides the badge. Otherwise status "0" shows icon_shenhezhong, "1" hides the
        // badge, and "2" shows icon_shenheshibai. Any other status leaves zt_img as it was.
        if(item.get("is_self").equals("0")){
            helper.setGone(R.id.zt_img,false);
        }else {
            switch (item.get("status")){
                case "0":
                    helper.setGone(R.id.zt_img,true);
                    helper.setImageResource(R.id.zt_img, R.mipmap.icon_shenhezhong);
                    break;
                case "1":
                    helper.setGone(R.id.zt_img,false);
                    break;
                case "2":
                    helper.setGone(R.id.zt_img,true);
                    helper.setImageResource(R.id.zt_img, R.mipmap.icon_shenheshibai);
                    break;
            }
        }
        helper.setText(R.id.zan_tv,item.get("praise_sum"));
        // is_admire "0" shows the empty favorites icon; any other value shows the filled one.
        if(item.get("is_admire").equals("0")){
            helper.setImageResource(R.id.zan_img,R.mipmap.icon_shoucang_false);
        }else {
            helper.setImageResource(R.id.zan_img,R.mipmap.icon_shoucang_true);
        }
    }

}
