/*
 * Binds one comment row with its like toggle and count, author info and an optional owner reply.
 * An adapter-wide is_self flag adds a 回复评论 action after the content. That action is added only
 * when the flag is "1" and the comment has no reply yet. Replies are shown with a 楼主回复: prefix
 * colored black.
 */
package com.ixvonor.ekshop.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.view.AppendViewAfterTextView;

import java.util.Map;

public class TzplAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {

    /**
     * Shared by all rows and read during each bind, so rows already on screen change only when
     * they are bound again.
     */
    private String is_self="0";

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public TzplAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,String> item) {
        AppendViewAfterTextView tv_context=helper.getView(R.id.tv_context);
        TextView hf_tv=helper.getView(R.id.hf_tv);
        // Taps on zan_tv and iv_icon are sent to the child-click listener; tv_context joins them
        // only for comments without a reply.
        helper.addOnClickListener(R.id.zan_tv);
        helper.addOnClickListener(R.id.iv_icon);
        tv_context.setText(item.get("content"));
        TextView zan_tv=helper.getView(R.id.zan_tv);
        // is_admire "0" leaves the like view unselected; any other value selects it.
        if(item.get("is_admire").equals("0")){
            zan_tv.setSelected(false);
        }else {
            zan_tv.setSelected(true);
        }
        helper.setText(R.id.zan_tv,item.get("praise_sum"));
        helper.setText(R.id.tv_name, item.get("nickname"));
        helper.setText(R.id.tv_time, item.get("past_time"));
        Glide.with(mContext).load(item.get("head_pic")).error(R.mipmap.eklogo).into((ImageView) helper.getView(R.id.iv_icon));
        // When a reply exists, this text is cleared again further down, so the action appears only
        // on unreplied comments.
        if(is_self.equals("1")){
            tv_context.setSpecialViewText("回复评论");
        }else {
            tv_context.setSpecialViewText("");
        }
        String reply_content=item.get("reply_content");
        if(reply_content.equals("")){
            hf_tv.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_context);
        }else {
            hf_tv.setVisibility(View.VISIBLE);
            // The prefix is added only when it is missing, so content that already carries it is
            // not doubled.
            if(item.get("reply_content").contains("楼主回复:")){
                hf_tv.setText(item.get("reply_content"));
            }else {
                hf_tv.setText("楼主回复:"+item.get("reply_content"));
            }
            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(hf_tv.getText().toString());
            ForegroundColorSpan foregroundColorSpan=
                    new ForegroundColorSpan(Color.BLACK);
            // Characters 0 to 5 cover exactly the five characters of 楼主回复:, which begin the text
            // here.
            spannableStringBuilder.setSpan(foregroundColorSpan,0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hf_tv.setText(spannableStringBuilder);
            tv_context.setSpecialViewText("");
        }
    }
}
