package com.selmetix.im.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import cn.belrovio.okhttp.glide.GlideUtils;

import com.selmetix.im.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner page (the image url of a square banner) with Glide, filling the page.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.showGlideUrlImage(context, String.valueOf(path), R.mipmap.defult_image_small, imageView);
    }
}
