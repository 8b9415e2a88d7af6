/*
 * Plays the game's sound effects and two looping background tracks. The short effects are loaded
 * into a SoundPool once, when the singleton is built, and keyed by the type constants; playShort
 * looks up the pool's sound id for a type. The home and paint music each use their own
 * MediaPlayer, created on first play. stopLongBgm only pauses them, so a later play resumes where
 * they stopped. The static context is replaced on every getSoundManager call, and playLongBgm uses
 * it to create the players.
 */
package com.daltedex.module_pixelpaint.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.daltedex.module_pixelpaint.R;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SoundManager {
    MediaPlayer homeBgmPlayer = null;
    MediaPlayer drawBgmPlayer = null;

    /**
     * Overwritten by each getSoundManager call; the sounds in the pool were loaded with the
     * context from the very first call.
     */
    public static Context context;

    /**
     * HOME_BGM and PAINT_BGM are for playLongBgm and stopLongBgm only and have no entry in
     * soundMap. The other constants are soundMap keys.
     */
    public static final int HOME_BGM = 0;
    public static final int PAINT_BGM = 1;
    public static final int THROUGH = 2;
    //个数提示
    public static final int RIGHT_1 = 3;
    public static final int ITEM_BOMB = 4;
    public static final int ITEM_HINT = 5;
    public static final int ITEM_MAGICERASER = 6;
    public static final int ITEM_SHIELD = 7;
    //涂色
    public static final int PAINT_CHOOSE_COLOR = 8;
    public static final int PAINT_CHOOSE_ERASER = 9;
    public static final int PAINT_COLOR = 10;
    //个数提示
    public static final int RIGHT_2 = 11;
    public static final int RIGHT_3 = 12;
    public static final int RIGHT_4 = 13;
    //按键
    public static final int NORMAL_CLICK = 14;
    public static final int SPECIAL_CLICK = 15;
    //分享
    public static final int SHARE_SAVE = 16;
    public static final int SHARE_SHARE = 17;

    public static final int HOME_CHOOSE = 18;
    public static final int HOME_SCROLL = 19;

    SoundPool pool;

    private static SoundManager soundManager = null;

    /**
     * Only the first call's context loads sounds. If that context is null, the pool stays empty
     * for the life of the instance, because later calls reuse it.
     */
    public static SoundManager getSoundManager(Context context) {
        if (soundManager == null) {
            soundManager = new SoundManager(context);
        }
        SoundManager.context = context;
        return soundManager;
    }


    /**
     * Maps a type constant to the sound id returned by SoundPool.load.
     */
    HashMap<Integer, Integer> soundMap = new HashMap<>();

    SoundManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder1 = new SoundPool.Builder();
            // Up to 20 effects can play at the same time.
            builder1.setMaxStreams(20);
            pool = builder1.build();
        } else {
            // On older platforms the legacy constructor gives the same 20-stream limit.
            pool = new SoundPool(20, AudioManager.STREAM_VOICE_CALL, 5);
        }
        if (context == null) {
            return;
        }
        // SoundPool.load is asynchronous, so playShort called before a sound finishes loading may
        // play nothing.
        soundMap.put(SoundManager.THROUGH, pool.load(context, R.raw.paint_through, 1));
        soundMap.put(SoundManager.RIGHT_1, pool.load(context, R.raw.paint_colour1, 1));
        soundMap.put(SoundManager.RIGHT_2, pool.load(context, R.raw.paint_colour2, 1));
        soundMap.put(SoundManager.RIGHT_3, pool.load(context, R.raw.paint_colour3, 1));
        soundMap.put(SoundManager.RIGHT_4, pool.load(context, R.raw.paint_colour4, 1));

        soundMap.put(SoundManager.ITEM_BOMB, pool.load(context, R.raw.item_bomb, 1));
        soundMap.put(SoundManager.ITEM_HINT, pool.load(context, R.raw.item_hint, 1));
        soundMap.put(SoundManager.ITEM_MAGICERASER, pool.load(context, R.raw.item_magiceraser, 1));
        soundMap.put(SoundManager.ITEM_SHIELD, pool.load(context, R.raw.item_shield, 1));

        soundMap.put(SoundManager.PAINT_CHOOSE_COLOR, pool.load(context, R.raw.paint_choosecolor, 1));
        soundMap.put(SoundManager.PAINT_CHOOSE_ERASER, pool.load(context, R.raw.paint_chooseeraser, 1));
        soundMap.put(SoundManager.PAINT_COLOR, pool.load(context, R.raw.paint_colour, 1));

        soundMap.put(SoundManager.NORMAL_CLICK, pool.load(context, R.raw.common_click, 1));
        soundMap.put(SoundManager.SPECIAL_CLICK, pool.load(context, R.raw.special_click, 1));

        soundMap.put(SoundManager.HOME_CHOOSE, pool.load(context, R.raw.home_choosepic, 1));
        soundMap.put(SoundManager.HOME_SCROLL, pool.load(context, R.raw.home_scroll, 1));

        soundMap.put(SoundManager.SHARE_SAVE, pool.load(context, R.raw.share_save, 1));
        soundMap.put(SoundManager.SHARE_SHARE, pool.load(context, R.raw.share_share, 1));
    }


    public void playShort(int type) {
        // type must be one of the constants loaded in the constructor; soundMap.get returning null
        // would fail when unboxed. Volume is 0.8 on both sides, priority 1, loop 0 (plays once),
        // rate 1 (normal speed).
        pool.play(soundMap.get(type), 0.8f, 0.8f, 1, 0, 1f);
    }

    public void playLongBgm(int type) {
        if (context == null) {
            return;
        }
        switch (type) {
            case HOME_BGM:
                // A track already playing is left alone, so repeated calls never restart it.
                if (homeBgmPlayer != null && homeBgmPlayer.isPlaying())
                    return;
                if (homeBgmPlayer == null) {
                    homeBgmPlayer = MediaPlayer.create(
                            context, R.raw.home_bgm);
                    // The home music runs at half volume; the paint music below runs at full
                    // volume.
                    homeBgmPlayer.setVolume(0.5f, 0.5f);
                    homeBgmPlayer.setLooping(true);
                    homeBgmPlayer.start();
                } else {
                    // Resumes a player paused by stopLongBgm from where it stopped.
                    homeBgmPlayer.start();
                }
                break;
            case PAINT_BGM:
                if (drawBgmPlayer != null && drawBgmPlayer.isPlaying())
                    return;
                if (drawBgmPlayer == null) {
                    drawBgmPlayer = MediaPlayer.create(
                            context, R.raw.paint_bgm2);
                    drawBgmPlayer.setVolume(1f, 1f);
                    drawBgmPlayer.setLooping(true);
                    drawBgmPlayer.start();
                } else {
                    drawBgmPlayer.start();
                }
                break;
        }
    }

    /**
     * Pauses only, keeping the player and its position; nothing here releases the players.
     */
    public void stopLongBgm(int type) {
        switch (type) {
            case HOME_BGM:
                if (homeBgmPlayer != null) {
                    homeBgmPlayer.pause();
                }
                break;
            case PAINT_BGM:
                if (drawBgmPlayer != null) {
                    drawBgmPlayer.pause();
                }
                break;
        }
    }

}
