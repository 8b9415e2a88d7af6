/*
 * Animates a prize panel of eight slots around a start button. A tap on the button reaches the
 * listener only while no spin runs. startGame posts the step runnable with an open-ended count.
 * tryToStop then turns the distance to the target slot into a step count. Each step moves the
 * highlight by one slot. Once a count is set, every step also waits longer, and onPanelStateStop
 * fires when the count reaches zero.
 */
package com.daltedex.module_pixelpaint.view.lottery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;

/**
 * The prize panel: 8 slots around a start button (slot 0 top-left, then clockwise). A spin moves
 * the highlight slot by slot on the main looper until tryToStop names the slot to land on; it
 * then slows down, runs at least one more lap and reports onPanelStateStop.
 */
public class LuckyMonkeyPanelView extends FrameLayout {
    private static final int[] ITEM_IDS = {R.id.panel_item_0, R.id.panel_item_1, R.id.panel_item_2, R.id.panel_item_3,
            R.id.panel_item_4, R.id.panel_item_5, R.id.panel_item_6, R.id.panel_item_7};
    /** Slot contents, matching LotteryActivity's prize-code-to-slot map. */
    private static final int[] ICONS = {R.drawable.huodong_shoujisuipian_icon, R.drawable.huodong_shoujisuipian_icon,
            R.drawable.huodong_shoujisuipian_icon, R.drawable.huodong_shoujisuipian_icon, R.drawable.lottery_thanks_icon,
            R.drawable.huodong_youqitong_icon, R.drawable.huodong_penqiang_icon, R.drawable.huodong_shoujisuipian_icon};
    /**
     * ITEM_IDS, ICONS and LABELS are indexed together by slot, so all three must keep the same
     * length and order.
     */
    private static final String[] LABELS = {"1个碎片", "2个碎片", "0.5个碎片", "0.1个碎片", "谢谢参与", "油漆桶x2", "喷枪x2", "0.2个碎片"};
    private static final long FAST_STEP_MS = 60;

    private final View[] items = new View[ITEM_IDS.length];
    private final TextView startBtn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LotteryPanelStateListener mListener;
    private int current = 0;
    /**
     * -1 spins without end. A positive value counts the steps still to move before the spin stops.
     */
    private int stepsLeft = -1;
    private long stepDelay = FAST_STEP_MS;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            highlight((current + 1) % items.length);
            // Only a counted spin ends here. The step that brings stepsLeft to zero has just
            // highlighted the target, so nothing more is posted.
            if (stepsLeft > 0 && --stepsLeft == 0) {
                running = false;
                if (mListener != null) {
                    mListener.onPanelStateStop();
                }
                return;
            }
            if (stepsLeft > 0) {
                // Each counted step waits 25 ms longer. A 14-step stop waits 85 ms, then 110 ms,
                // and so on up to 385 ms before its last step.
                stepDelay += 25;
            }
            handler.postDelayed(this, stepDelay);
        }
    };

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lucky_monkey_panel, this);
        for (int i = 0; i < items.length; i++) {
            items[i] = findViewById(ITEM_IDS[i]);
            ((ImageView) items[i].findViewById(R.id.item_icon)).setImageResource(ICONS[i]);
            ((TextView) items[i].findViewById(R.id.item_text)).setText(LABELS[i]);
        }
        startBtn = findViewById(R.id.panel_start);
        startBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a spin are ignored. startGame also disables the button.
                if (!running && mListener != null) {
                    mListener.onPanelStateStart(v);
                }
            }
        });
        // current is already 0, so this only marks slot 0 as selected.
        highlight(0);
    }

    public void setPanelStateListener(LotteryPanelStateListener listener) {
        mListener = listener;
    }

    /** -1 means "watch a video to draw"; otherwise the chances held. */
    public void updateActionButton(int count) {
        startBtn.setText(count == -1 ? "看视频\n抽1次" : "抽奖\n剩余" + count + "次");
    }

    public void changeStartBtnStatus(boolean enabled) {
        startBtn.setEnabled(enabled);
    }

    /** Starts spinning until tryToStop is called. */
    public void startGame() {
        // Removing a pending step first keeps a second startGame from running two step chains at
        // the same time.
        handler.removeCallbacks(step);
        running = true;
        stepsLeft = -1;
        stepDelay = FAST_STEP_MS;
        changeStartBtnStatus(false);
        handler.postDelayed(step, stepDelay);
    }

    /** Lands on slot position after one more full lap. */
    public void tryToStop(int position) {
        if (!running) {
            return;
        }
        // This is the distance to the target plus one full lap. With current 3 and position 1, (1
        // - 3 + 8) % 8 = 6, so stepsLeft is 14 and the highlight moves from 3 to 17 mod 8 = 1. A
        // target equal to current gives exactly 8 steps.
        stepsLeft = items.length + (position - current + items.length) % items.length;
    }

    private void highlight(int index) {
        // The old slot's background is reset before current moves, so only one slot shows as
        // selected.
        items[current].setBackgroundResource(R.drawable.lottery_item_bg);
        current = index;
        items[current].setBackgroundResource(R.drawable.lottery_item_selected);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the main-looper step chain once the view leaves the window. Clearing running makes
        // a later tryToStop do nothing, and the listener gets no onPanelStateStop for the cut-off
        // spin.
        handler.removeCallbacks(step);
        running = false;
    }
}
