package com.daltedex.module_pixelpaint.bean;

/**
 * One cell: id is its palette index, curId the colour painted on it. It is painted correctly
 * when selected and curId equals id.
 */
public class Pixel {
    /**
     * A new Pixel has id 0, curId 0 and selected false. It counts as painted correctly only once
     * selected.
     */
    public int id, curId;
    public boolean selected;
}
