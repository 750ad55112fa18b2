/*
 * Full-screen horizontal pager over a list passed in the Intent, with a position counter, a
 * per-item choice and a delete button. onCreate reads list and index, attaches the adapter and
 * PagerLayoutManager, then scrolls to index. onPageSelected keeps index and the counter in step
 * with the visible page. Choices and deletions are reported to other screens through EventBus as a
 * ZtBean or a ScimgBean carrying a position.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.SzztAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.ScimgBean;
import com.ixvonor.ekshop.bean.ZtBean;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.view.video.OnViewPagerListener;
import com.ixvonor.ekshop.view.video.PagerLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.aty_szzt)
@SwipeBack(true)
public class SzztAty extends BaseAty {
    @BindView(R.id.fan_img)
    ImageView fanImg;
    @BindView(R.id.sc_img)
    ImageView scImg;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.sy_tv)
    TextView syTv;
    /**
     * Items received through the Intent; the same list is given to the adapter and is the one the
     * delete button removes from.
     */
    private ArrayList<Map<String, String>> list;
    private ArrayList<Map<String, String>> data;

    private SzztAdapter szztAdapter;
    private PagerLayoutManager mLayoutManager;
    /**
     * Position of the page currently shown; it is set from the Intent, then updated by
     * onPageSelected and by deletes.
     */
    private int index=0;

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        list = (ArrayList<Map<String, String>>) intent.getSerializableExtra("list");
        // The cast unboxes an Integer extra, so the caller must pass "index" as an int.
        index = (int) intent.getSerializableExtra("index");
        szztAdapter = new SzztAdapter(R.layout.item_szzt);
        recy.setAdapter(szztAdapter);
        mLayoutManager = new PagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        recy.setLayoutManager(mLayoutManager);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete(View itemView) {

            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {



            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                index = position;

                // The counter is 1-based, so the first page shows "1/size".
                syTv.setText((position+1) + "/" + list.size());

            }
        });
        // Data is set before scrolling, so that scrollToPosition has an item at index to move to.
        szztAdapter.setNewData(list);
        recy.scrollToPosition(index);
        syTv.setText((index+1) + "/" + list.size());

        szztAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on szzt_tv change the choice.
                if (view.getId()==R.id.szzt_tv){

                    List<Map<String, String>> data = szztAdapter.getData();
                    // Sets "flag" to "0" on every item and then to "1" on the tapped one, so at
                    // most one item is marked; notifyDataSetChanged redraws all pages with the new
                    // marks.
                    for (int k=0;k<data.size();k++){
                        data.get(k).put("flag","0");
                    }
                    data.get(position).put("flag","1");
                    szztAdapter.notifyDataSetChanged();
                    // Subscribers receive the position of the chosen item.
                    EventBus.getDefault().post(new ZtBean(position));

                }

            }
        });


    }


    @OnClick({R.id.fan_img, R.id.sc_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fan_img:
                finish();
                break;
            case R.id.sc_img:
                // Delete is refused when one item is left, so the list never becomes empty through
                // this button.
                if (list.size()==1){
                    ToastUtil.show("最少一张图片");
                }else {
                    // Posted before the removal, so the position sent is the item's index before
                    // it is removed.
                    EventBus.getDefault().post(new ScimgBean(index));

                    // Deleting the last page moves index back by one; for example, with 3 items
                    // and index 2, the removal leaves size 2, the counter shows "2/2" and index
                    // becomes 1, the new last page.
                    if (index == list.size() - 1) {

                        // Removing from list and then calling notifyItemRemoved relies on the
                        // adapter showing this same list object, which setNewData(list) gave it.
                        list.remove(index);
                        szztAdapter.notifyItemRemoved(index);
                        syTv.setText(index + "/" + list.size());
                        index = index - 1;


                    } else {
                        // For any other page index stays the same and now points at the item that
                        // came after the removed one; for example, 3 items with index 0 gives
                        // "1/2".
                        list.remove(index);
                        szztAdapter.notifyItemRemoved(index);
                        syTv.setText((index+1) + "/" + list.size());

                    }

                }
                break;
        }
    }
}
