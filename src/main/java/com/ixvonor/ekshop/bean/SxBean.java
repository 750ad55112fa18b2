package com.ixvonor.ekshop.bean;

/** A refresh event, posted on EventBus: type 1 services, 2 short videos, 3 Q&A posts. */
public class SxBean {
    private int type;

    public SxBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
