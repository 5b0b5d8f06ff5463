/*
 * A single instance, made on first request, hands each PictureSelector image load to Glide. Full
 * images load as they are, grid thumbnails are center-cropped, and folder covers are decoded as
 * bitmaps and center-cropped.
 */
package com.taotao.lockscreenshow.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, over Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine sInstance;

    public static GlideEngine createGlideEngine() {
        // Made on the first call and reused afterwards; the private constructor leaves this as the
        // only way to get one.
        if (sInstance == null) {
            sInstance = new GlideEngine();
        }
        return sInstance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Long images are shown in the plain ImageView too; the loading callback brackets the load.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still frame, so an animated folder cover shows only its first
        // frame.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Center-crop fills the whole cell and cuts off whatever sticks out, so thumbnails keep
        // their proportions.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
