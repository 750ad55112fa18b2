package com.ixvonor.ekshop.bean;

import java.io.Serializable;

/**
 * One picker entry. showContent is the text shown and showId is its id. index stays 0 unless the
 * three-argument constructor or setIndex sets it.
 */
public class Pickers implements Serializable {
    private static final long serialVersionUID = 1L;


    private String showContent;
    private String showId;

    public String getShowContent() {
        return showContent;
    }

    public String getShowId() {
        return showId;
    }

    public Pickers(String showContent, String showId) {
        this.showContent = showContent;
        this.showId = showId;
    }


    public Pickers(String showContent, String showId, int index) {
        this.showContent = showContent;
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
