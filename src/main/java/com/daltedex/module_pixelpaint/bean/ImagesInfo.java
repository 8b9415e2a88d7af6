package com.daltedex.module_pixelpaint.bean;

import com.daltedex.module_pixelpaint.common.Constants;

import java.util.List;

/**
 * One library category as read from assets materials/material_data_source.json (a JSON array of
 * these): its type (sent with stats), display name and pictures.
 */
public class ImagesInfo {
    private String type;
    private String name;
    /**
     * Field names match the JSON keys, so renaming a field breaks reading.
     */
    private List<ImagesBean> images;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One row of a library list. unlock_type is also the row's view type: 0 free, 1 ad, 2
     * subscription (Constants.IMAGE_UNLOCK_TYPE_*), 3 ad slot, 4 check-in/lottery banner.
     */
    public static class ImagesBean {
        private String id;
        private int unlock_type;
        private String chapter_title;

        public ImagesBean(String id, int unlockType, String chapterTitle) {
            this.id = id;
            this.unlock_type = unlockType;
            this.chapter_title = chapterTitle;
        }

        public String getId() {
            return id;
        }

        public int getUnlock_type() {
            return unlock_type;
        }

        /**
         * Lets a row's type change after loading, e.g. into an ad slot.
         */
        public void setUnlock_type(int unlockType) {
            this.unlock_type = unlockType;
        }

        public String getChapter_title() {
            return chapter_title;
        }

        /**
         * Rows of type 3 or 4 answer false to isNormal, isAd and isSubscribe.
         */
        public boolean isNormal() {
            return unlock_type == Constants.IMAGE_UNLOCK_TYPE_NORMAL;
        }

        public boolean isAd() {
            return unlock_type == Constants.IMAGE_UNLOCK_TYPE_AD;
        }

        public boolean isSubscribe() {
            return unlock_type == Constants.IMAGE_UNLOCK_TYPE_SUBSCRIBE;
        }
    }
}
