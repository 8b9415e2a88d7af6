package com.daltedex.module_pixelpaint.common;

/**
 * Stat paths (the first argument of StatRecorder.record).
 */
public class StatConst {
    /** The module's main stat path; some call sites write the same value literally. */
    public static final String MATRIX_PATH = "path_pixelpaint_1209";
}
