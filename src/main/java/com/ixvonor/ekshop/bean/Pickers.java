package com.ixvonor.ekshop.bean;

import java.io.Serializable;

/**
 * One picker entry. showConetnt is the text shown and showId is its id. index stays 0 unless the
 * three-argument constructor or setIndex sets it.
 */
public class Pickers implements Serializable {
    private static final long serialVersionUID = 1L;


    private String showConetnt;
    private String showId;

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }


    public Pickers(String showConetnt, String showId, int index) {
        this.showConetnt = showConetnt;
        this.showId = showId;
        this.index = index;
    }

    public Pickers() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;
}
