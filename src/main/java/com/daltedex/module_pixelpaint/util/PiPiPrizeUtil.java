package com.daltedex.module_pixelpaint.util;

import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;

import java.util.Random;

/**
 * Draws the shaking butt's prize: which prop, and the roll that decides how many.
 */
public class PiPiPrizeUtil {

    /** The butt gives the same props as the lottery: 0 spray gun (bomb), 4 paint bucket. */
    private static final int[] PRIZES = {GamePropsCountHelper.PROP_BOMB, GamePropsCountHelper.PROP_PAINT_BUCKET};
    private static final Random sRandom = new Random();

    /** A number from 0 to bound - 1. */
    public static int getRandomInt(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return sRandom.nextInt(bound);
    }

    public static int getRandomPrize() {
        // Each prop is equally likely.
        return PRIZES[sRandom.nextInt(PRIZES.length)];
    }
}
