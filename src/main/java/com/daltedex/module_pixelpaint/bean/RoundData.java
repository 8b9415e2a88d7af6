package com.daltedex.module_pixelpaint.bean;

import java.util.List;

/**
 * The state of one picture being painted, saved as a work's cache.json: colors holds
 * [colour "#rrggbb", gray "#rrggbb"] per palette index, map holds row lists of cells.
 */
public class RoundData {
    public int row, col;
    /**
     * Indexed by the palette index that Pixel.id and Pixel.curId hold.
     */
    public List<String[]> colors;
    public List<List<Pixel>> map;
}
