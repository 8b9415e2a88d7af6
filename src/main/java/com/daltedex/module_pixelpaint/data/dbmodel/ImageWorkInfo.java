package com.daltedex.module_pixelpaint.data.dbmodel;

/**
 * A started or finished work: the picture id and its progress (0..1, 1 = every cell painted
 * correctly).
 */
public class ImageWorkInfo {
    private String imageId;
    private float progress;

    public ImageWorkInfo(String imageId, float progress) {
        this.imageId = imageId;
        this.progress = progress;
    }

    public String getImageId() {
        return imageId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isCompleted() {
        // Anything at or above 1 counts as finished, not only exactly 1.
        return progress >= 1f;
    }
}
