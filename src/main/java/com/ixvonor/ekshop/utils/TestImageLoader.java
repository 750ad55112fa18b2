/*
 * Loads each zoom-preview image from its path into the given view with Glide, serving as the
 * preview library's media loader.
 */
package com.ixvonor.ekshop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvonor.ekshop.R;
import com.previewlibrary.loader.IZoomMediaLoader;

/** The image preview's loader: Glide. */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // If the load fails, the view shows R.mipmap.eklogo instead.
        Glide.with(context).load(path).error(R.mipmap.eklogo).into(imageView);
    }
}
