package com.ixvonor.ekshop.bean;

/**
 * Refresh event on EventBus: 1 services changed, 2 short videos changed, 3 Q&A posts changed.
 */
public class SxBean {
    private int type;

    public SxBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
