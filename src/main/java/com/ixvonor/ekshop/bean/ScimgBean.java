package com.ixvonor.ekshop.bean;

/** Event: the image at index was deleted in SzztAty. */
public class ScimgBean {
    private int index;

    public ScimgBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
