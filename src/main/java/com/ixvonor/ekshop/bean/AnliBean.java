/*
 * Describes one row of a mixed list whose type, WENZI (0) or TUPIAN (1), is fixed at construction
 * and returned by getItemType so the list adapter picks that row's layout.
 */
package com.ixvonor.ekshop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnliBean implements MultiItemEntity {

    private int fieldType;
    /** The row's text, or its picture's address. */
    private String content = "";


    public AnliBean(int fieldType) {
        this.fieldType = fieldType;
    }



    public final static int WENZI = 0;
    public final static int TUPIAN= 1;

    @Override
    public int getItemType() {
        return fieldType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
