package com.ixvonor.ekshop.bean;

import com.previewlibrary.enitity.IThumbViewInfo;

/** One image of the preview (GPreviewBuilder), by its URL. */
public class UserViewInfo implements IThumbViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
