// Stand-in for ZoomPreviewPicture's IThumbViewInfo: one image of a preview, given by its URL.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
