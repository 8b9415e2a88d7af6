package com.daltedex.module_pixelpaint.activity_assist;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

/**
 * Stock of the painting props, kept in prefs per prop type: 0 bomb (spray gun), 1 magic eraser,
 * 2 prompt, 3 protect (shield), 4 paint bucket. A stock never goes below zero.
 */
public class GamePropsCountHelper {

    public static final int PROP_BOMB = 0;
    public static final int PROP_MAGIC_ERASER = 1;
    public static final int PROP_PROMPT = 2;
    public static final int PROP_PROTECT = 3;
    public static final int PROP_PAINT_BUCKET = 4;

    /** Stock a new player starts with, for each prop. */
    public static final int INIT_PROP_COUNT = 3;
    /** Props granted for one reward video, before the double-award multiplier. */
    public static final int AWARD_PROP_COUNT = 2;
    /**
     * The full key is this prefix plus the prop type, e.g. "game_prop_storage_2" for the prompt.
     * Renaming it drops every player's stock.
     */
    private static final String KEY_PROP_STORAGE = "game_prop_storage_";

    private static GamePropsCountHelper sInstance;
    /**
     * Kept in memory only, so a new process starts at 1 again.
     */
    private int mAwardMulti = 1;
    /**
     * -1 until the first lottery prize in this process.
     */
    private int mLastLotteryProp = -1;

    public static synchronized GamePropsCountHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GamePropsCountHelper();
        }
        return sInstance;
    }

    public int getPropStorage(int propType) {
        // A type never saved reads as INIT_PROP_COUNT, so a new player has 3 of each.
        return PrefUtil.getKeyInt(KEY_PROP_STORAGE + propType, INIT_PROP_COUNT);
    }

    public void savePropStorage(int propType, int count) {
        // Clamps here, so saving -1 stores 0.
        PrefUtil.setKey(KEY_PROP_STORAGE + propType, Math.max(0, count));
    }

    /** Grants the reward-video award (doubled while a double-award round runs); from names the source. */
    public void sendAwardProp(int propType, int from) {
        // 2 props normally, 2 * 2 = 4 during a double-award round.
        int count = AWARD_PROP_COUNT * mAwardMulti;
        savePropStorage(propType, getPropStorage(propType) + count);
        StatRecorder.record(StatConst.MATRIX_PATH, "send_award_prop_" + from, count);
    }

    /** Grants a lottery or butt prize as it is; the last one is kept for the prize dialog. */
    public void sendLotteryProp(int propType, int count) {
        savePropStorage(propType, getPropStorage(propType) + count);
        mLastLotteryProp = propType;
    }

    public int getLastLotteryProp() {
        return mLastLotteryProp;
    }

    public void startDoubleAward() {
        // Stays doubled until resetAwardMulti() is called.
        mAwardMulti = 2;
    }

    public void resetAwardMulti() {
        mAwardMulti = 1;
    }
}
