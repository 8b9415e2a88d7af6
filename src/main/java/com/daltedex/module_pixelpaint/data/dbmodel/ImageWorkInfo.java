package com.daltedex.module_pixelpaint.data.dbmodel;

/**
 * A started or finished work: the picture id, its progress (0..1, 1 = every cell painted
 * correctly) and when it was last saved (ms).
 */
public class ImageWorkInfo {
    private String imageId;
    private float progress;
    private long updateTime;

    public ImageWorkInfo(String imageId, float progress, long updateTime) {
        this.imageId = imageId;
        this.progress = progress;
        this.updateTime = updateTime;
    }

    public String getImageId() {
        return imageId;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isCompleted() {
        return progress >= 1f;
    }
}
