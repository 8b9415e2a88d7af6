/*
 * Process-wide holder for the last converted photo and its source bitmap; DrawActivity reads
 * getImg, where null means there is nothing to import.
 */
package com.daltedex.module_pixelpaint.activity;

import android.graphics.Bitmap;

import jni.util.ImageResultData;

/**
 * Holds the picture made from an imported photo, handed from UserUploadActivity to DrawActivity.
 */
public class Image {
    /**
     * Created eagerly with the class, so getInstance always returns this one object.
     */
    private static final Image INSTANCE = new Image();

    private ImageResultData img;
    private Bitmap originImg;

    public static Image getInstance() {
        return INSTANCE;
    }

    public void setImg(ImageResultData img) {
        this.img = img;
    }

    public ImageResultData getImg() {
        return img;
    }

    public void setOriginImg(Bitmap originImg) {
        this.originImg = originImg;
    }

    public Bitmap getOriginImg() {
        return originImg;
    }
}
