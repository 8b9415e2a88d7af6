/*
 * Shows the hint bubbles that point players to game props (protect, bomb, prompt, magic eraser) on
 * the paint screen. Views are registered per prop id into two maps: the bubble view, which is
 * shown and then hidden, and the prop view, which bounces. Every trigger does nothing unless
 * PixelPaintExpEntry.shouldShowAd() is true. The shared hasThingsPlaying flag lets only one bubble
 * run at a time: a busy trigger re-posts itself every 2 s, and a shown bubble is hidden and the
 * flag cleared after hintTime ms. Protect and prompt also have 30-second cooldowns.
 */
package com.daltedex.module_pixelpaint.manager;

import android.os.Handler;
import android.view.View;

import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.bean.Pixel;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;

public class ShowBubbleManager {

    /**
     * How long a bubble stays visible, in ms. It is a public mutable static, so a change affects
     * every later trigger.
     */
    public static int hintTime = 4000;
    private static ShowBubbleManager showBubbleManager;
    private int shrinkCount = 0;
    private long protectTimeStamp = 0;
    private boolean hasThingsPlaying = false;
    long promptStamp = 0;
    private HashMap<Integer, View> bubbleViewMap = new HashMap<>();
    private HashMap<Integer, View> propsViewMap = new HashMap<>();

    public static ShowBubbleManager getShowBubbleManager() {
        if (showBubbleManager == null) {
            showBubbleManager = new ShowBubbleManager();
        }
        return showBubbleManager;
    }

    protected ShowBubbleManager() {

    }

    /**
     * The next getShowBubbleManager call builds a fresh instance with empty maps and zeroed
     * stamps. Runnables still pending keep acting on the old instance.
     */
    public static void destroy() {
        showBubbleManager = null;
    }

    /**
     * A later call with the same index replaces the earlier view.
     */
    public void setBubbleViewMap(Integer index, View view) {
        bubbleViewMap.put(index, view);
    }

    public void setPropsViewMap(Integer index, View view) {
        propsViewMap.put(index, view);
    }


    /**
     * Does nothing within 30 s of the last protect trigger. Otherwise it scans every cell of the
     * row x col grid.
     */
    public void calcNeedProtectBubble(RoundData data, int readyChooseColor) {
        if (System.currentTimeMillis() - protectTimeStamp < 30000) {
            return;
        }
        int colorCount = data.colors.size();
        int canpaint = 0;
        int total = 0;
        //数一下如果选了这个颜色，还能涂多少块
        for (int i = 0; i < data.row; i++) {
            for (int j = 0; j < data.col; j++) {
                Pixel pixel = data.map.get(i).get(j);
                if (readyChooseColor == pixel.id && !pixel.selected) {
                    canpaint++;
                }
                // Cells whose gray color is white do not count towards total; colors maps id to
                // an array whose index 1 is the gray color.
                if (!data.colors.get(pixel.id)[1].equals("#ffffff")) {
                    total++;
                }
            }
        }
        //如果比例超过 1 / color num , 并且绝对量超过50
        if (canpaint > 50 && canpaint > (float) total / colorCount) {
            triggerProtect();
            // The cooldown starts even when triggerProtect returned early for ads or was deferred,
            // because the stamp is set after the call regardless.
            protectTimeStamp = System.currentTimeMillis();
        }
    }

    public void triggerProtect() {
        if (!PixelPaintExpEntry.shouldShowAd()) {
            return;
        }
        // While another bubble runs, this retries every 2000 ms with no limit, and each retry
        // checks shouldShowAd again.
        if (hasThingsPlaying) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerProtect();
                }
            }, 2000);
            return;
        }
        hasThingsPlaying = true;

        if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_PROTECT) != null) {
            View view = bubbleViewMap.get(GamePropsCountHelper.PROP_PROTECT);
            view.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.Bounce).
                    duration(600).
                    repeat(3).
                    playOn(propsViewMap.get(GamePropsCountHelper.PROP_PROTECT));
        }

        // The hide timer is scheduled even if no bubble view was registered, so the flag stays set
        // for hintTime either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_PROTECT) != null) {
                    View view = bubbleViewMap.get(GamePropsCountHelper.PROP_PROTECT);
                    view.setVisibility(View.GONE);
                }
                hasThingsPlaying = false;
            }
        }, hintTime);
    }

    public void triggerBomb(final int paintCount) {
        if (!PixelPaintExpEntry.shouldShowAd()) {
            return;
        }
        // Fires only at exactly 20 painted cells; for example, 19 or 21 return at once.
        if (paintCount != 20) {
            return;
        }
        // A deferred retry carries the same paintCount, so it passes the check for 20 again.
        if (hasThingsPlaying) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerBomb(paintCount);
                }
            }, 2000);
            return;
        }
        hasThingsPlaying = true;
        if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_BOMB) != null) {
            View view = bubbleViewMap.get(GamePropsCountHelper.PROP_BOMB);
            view.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.Bounce).
                    duration(600).
                    repeat(3).
                    playOn(propsViewMap.get(GamePropsCountHelper.PROP_BOMB));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_BOMB) != null) {
                    View view = bubbleViewMap.get(GamePropsCountHelper.PROP_BOMB);
                    view.setVisibility(View.GONE);
                }
                hasThingsPlaying = false;
            }
        }, hintTime);
    }

    public void triggerPrompt() {
        if (!PixelPaintExpEntry.shouldShowAd()) {
            return;
        }
        if (System.currentTimeMillis() - promptStamp < 30000) {
            return;
        }
        // Unlike the other triggers, a missing prompt bubble returns here without setting the busy
        // flag or scheduling a hide.
        if (bubbleViewMap == null || bubbleViewMap.get(GamePropsCountHelper.PROP_PROMPT) == null){
            return;
        }
        promptStamp = System.currentTimeMillis();
        if (hasThingsPlaying) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerPrompt();
                }
            }, 2000);
            return;
        }
        hasThingsPlaying = true;
        View view = bubbleViewMap.get(GamePropsCountHelper.PROP_PROMPT);
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Bounce).
                duration(600).
                repeat(3).
                playOn(propsViewMap.get(GamePropsCountHelper.PROP_PROMPT));
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_PROMPT) != null) {
                        View view = bubbleViewMap.get(GamePropsCountHelper.PROP_PROMPT);
                        view.setVisibility(View.GONE);
                    }
                    hasThingsPlaying = false;
                }
         }, hintTime);

    }


    /**
     * Shows the eraser hint only when more than 10 mistakes were made and progress is above 0.9.
     * For example, 11 mistakes at 0.95 shows it, but 10 mistakes at 0.99 does not.
     */
    public void triggerMagicEraser(final int wrongCount, final float progress) {
        if (!PixelPaintExpEntry.shouldShowAd()) {
            return;
        }
        // The busy wait comes before the thresholds, so a deferred call is judged on the values
        // captured when it was first made.
        if (hasThingsPlaying) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerMagicEraser(wrongCount, progress);
                }
            }, 2000);
            return;
        }
        // When the thresholds fail, nothing is scheduled and the busy flag is left untouched.
        if (wrongCount > 10 && progress > 0.9f) {
            hasThingsPlaying = true;
            if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_MAGIC_ERASER) != null) {
                View view = bubbleViewMap.get(GamePropsCountHelper.PROP_MAGIC_ERASER);
                view.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Bounce).
                        duration(600).
                        repeat(3).
                        playOn(propsViewMap.get(GamePropsCountHelper.PROP_MAGIC_ERASER));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bubbleViewMap != null && bubbleViewMap.get(GamePropsCountHelper.PROP_MAGIC_ERASER) != null) {
                        View view = bubbleViewMap.get(GamePropsCountHelper.PROP_MAGIC_ERASER);
                        view.setVisibility(View.GONE);
                    }
                    hasThingsPlaying = false;
                }
            }, hintTime);

        }
    }

}
