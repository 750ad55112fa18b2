/*
 * Shows a two-entry picker and, when the confirm button is tapped, passes the chosen entry's
 * display text, not its id, to SignListener.queding and dismisses. The picker's onSelect updates
 * the sex field each time the selection changes, and confirming reads that field. gb_img and
 * guan_li close without a callback.
 */
package com.ixvonor.ekshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.bean.Pickers;
import com.ixvonor.ekshop.view.PickerScrollView;

import java.util.ArrayList;
import java.util.List;

public class SexDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignListener signListener;
    private String type ="1";

    public SexDialog(Context context,  String type, SignListener signListener) {
        super(context, R.style.dialog_style);
        this.signListener = signListener;
        this.context = context;
        this.type =type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);


        pickerScrollView = findViewById(R.id.picker_scroll_view);
        textView = findViewById(R.id.tv_title);
        findViewById(R.id.btn_wc).setOnClickListener(this);
        findViewById(R.id.dia_li).setOnClickListener(this);
        findViewById(R.id.guan_li).setOnClickListener(this);
        findViewById(R.id.gb_img).setOnClickListener(this);

        list = new ArrayList<Pickers>();
        list.add(new Pickers("男","0"));
        list.add(new Pickers("女","1"));
        pickerScrollView.setData(list);
        // sex starts as the second entry's text, so confirming before any onSelect call still
        // sends the text of an entry set here.
        pickerScrollView.setSelected(1);
        pickerScrollView.setOnSelectListener(pickerListener);
    }

    private List<Pickers> list;
    private PickerScrollView pickerScrollView;
    private TextView textView;
    private String sex ="女";
    /**
     * Created by the field initializer during construction, so it is already set when onCreate
     * registers it.
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(Pickers pickers) {
            sex = pickers.getShowContent();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wc:
                // Example: a user who scrolls to the first entry and confirms sends "男"; its id
                // "0" is not passed.
                signListener.queding(sex);
                dismiss();
                break;
            case R.id.gb_img:
            case R.id.guan_li:
                dismiss();
                break;
        }

    }




    public interface SignListener {
        void yes();//是
        void queding(String sex);

    }
}
