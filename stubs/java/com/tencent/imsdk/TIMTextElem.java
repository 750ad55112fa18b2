// Stand-in for Tencent IM SDK's TIMTextElem: the text part of a message.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
