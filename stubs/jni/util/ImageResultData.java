// Stand-in for the native pixel library's result (ImgPixel-lib): a reduced picture on a row x col grid.
package jni.util;

public class ImageResultData {
    public int row;
    public int col;
    /** row * col entries, row by row; each is an index into colors. */
    public int[] map;
    /** Opaque ARGB colours of the palette; every entry is used by map. */
    public int[] colors;
    public int[] used_colors;
    /** Number of colours in colors. */
    public int colorNum;
    public int color_num;
}
