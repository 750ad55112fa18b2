package com.ixvonor.ekshop.bean;

/** Event: the image at index was made the main image in SzztAty. */
public class ZtBean {
    private int index;

    public ZtBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
