/*
 * Lottery screen with a prize panel, a task list that earns draw chances, two ads and a notice
 * bar. The panel's start callback offers the normal-or-VIP dialog when LotteryHelper has chances,
 * plays a reward video while the watch-video task is unfinished, and otherwise scrolls to the
 * tasks or shows an end-of-day tip. A chosen draw goes through getLotteryProbability, which
 * fetches a prize from the server, spins the panel and stops it three seconds later at the mapped
 * slot; onPanelStateStop applies the prize and its dialog leads on via updateClickPrizeDialog.
 * setupData re-reads LotteryHelper on create, resume and new intent.
 */
package com.daltedex.module_pixelpaint.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.dialog.LotteryPrizeDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryTipDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryVipDialog;
import com.daltedex.module_pixelpaint.dialog.UnlockPicDialog;
import com.daltedex.module_pixelpaint.manager.WatchvideoCountDownManager;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.daltedex.module_pixelpaint.util.DensityUtil;
import com.daltedex.module_pixelpaint.view.LotteryScrollView;
import com.daltedex.module_pixelpaint.view.lottery.LotteryPanelStateListener;
import com.daltedex.module_pixelpaint.view.lottery.LuckyMonkeyPanelView;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LotteryActivity extends BaseAppCompatActivity {

    /**
     * Prize panel; updateActionButton gets -1 while the watch-video task is unfinished and no
     * chance is left, otherwise the chance count, the same rule as getLotteryCount.
     */
    LuckyMonkeyPanelView luckPan;
    /**
     * Request for the fragment total; getLotteryPrize cancels the previous one before replacing
     * it, and onDestroy cancels the last.
     */
    private Disposable mdPrizeisposable;
    /**
     * Set only in getLotteryProbability's success path, just before the spin starts;
     * onPanelStateStop shows no dialog while it is still null.
     */
    private PrizeInfo currentPrizeResult;  //记录中奖结果
    private Button btnExchangePhone;
    /**
     * Read by LotteryActivity$7 and LotteryActivity$8, which scroll it.
     */
    LotteryScrollView mScrollView;
    private TextView txtExchanged;
    private TextView txtSuiPian;
    /**
     * Fragments needed to exchange: shown as the "/10" in the count text and compared in
     * getLotteryPrize to enable btnExchangePhone.
     */
    private final int EXCHANGE_PRIZE_SUIPIAN_COUNT = 10;
    /**
     * Seeded from the server's prize_count in getLotteryPrize, then raised locally by each
     * fragment prize in onPanelStateStop; the exchange button's state is recomputed only from the
     * server value.
     */
    private float currentPrizeCount = 0.0f;

    /**
     * One decimal place, so float sums print cleanly: 0.1f plus 0.2 stored as a float prints
     * "0.3", and 3f prints "3.0".
     */
    DecimalFormat df = new DecimalFormat("0.0");
    Button btnCheckInExTicket;

    LinearLayout mMoreLinearLayout;

    /**
     * Prize code to panel slot for tryToStop; rebuilt on every setupData call, which onCreate
     * makes before any draw can start.
     */
    private HashMap<Integer, Integer> prizePositionMap;

    //记录今天日期
    private String strToday;

    /**
     * True between onResume and onPause; IconAdTask skips its fetch while false.
     */
    private boolean isVisible;

    /**
     * Reward video for the watch-video task; showVideoAd installs a fresh callback before each
     * play.
     */
    private RewardVideoAdHelper exchangeAdHelper;
    /**
     * Reward video that comes before a VIP draw; see showVipVideoAd.
     */
    private RewardVideoAdHelper mVipAdHelper;

    /**
     * Task buttons; all five share the LotteryActivity$3 listener, but setupData gives text and
     * enabled state to btnPaint1, btnPaint2 and btnPaint10 only.
     */
    private Button btnPaint1ExTicket, btnPaint2ExTicket, btnPaint4ExTicket, btnPaint7ExTicket, btnPaint10ExTicket;
    /**
     * Package-private; LotteryActivity$17 reads its text for a stat.
     */
    Button btnWatchVideoExTicket;

    /**
     * Latest unlock dialog; the unlock video callbacks dismiss it after a reward.
     */
    private UnlockPicDialog unlockPicDialog;
    /**
     * Image to unlock, written by showUnlockDialog and read by the unlock video callbacks; an
     * empty or null value makes those callbacks do nothing.
     */
    private String clickLockedImageId;
    /**
     * Draw request; getLotteryProbability cancels it before each new draw, so at most one draw
     * subscription is held.
     */
    private Disposable mProdisposable;
    private RewardVideoAdHelper mRewardVideoHelper;
    /**
     * Rebuilt on each setupData call and used only there to attach the shared listener.
     */
    private ArrayList<Button> exchangeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery);

        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_show", 1);

        // trigger_from defaults to -1 here, so only an explicit 1001 records
        // key_notification_click.
        if (getIntent().getIntExtra("trigger_from", -1) == 1001) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_notification_click", 1);
        }

        // EventBus throws if the same subscriber registers twice, so this check guards the single
        // register call; onDestroy unregisters under the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // setupViews must come first: setupData calls luckPan and the task buttons, which stay
        // null until setupViews finds them.
        setupViews();
        setupData();

        // The ad helpers are created after the views; each method using them either checks for
        // null first or runs only after this point.
        exchangeAdHelper = new RewardVideoAdHelper(this, Constants.AD_LOTTERY_EXCHANGE_TU);
        mVipAdHelper = new RewardVideoAdHelper(this, Constants.AD_LOTTERY_VIP_TU);

        mInfoFlowAdHelper = new InfoFlowAdHelper(this, Constants.AD_LOTTERY_PAN_TU);

        mIconAdHelper = new InfoFlowAdHelper(this, Constants.AD_LOTTERY_NAGA_ICON_TU);

        // Must follow the mIconAdHelper assignment above: showNagaIconAd sets its callback and
        // starts the timer, whose first run has no delay.
        showNagaIconAd();

        showInfoFlowAd(this);

        // Stores today's local date as the foreground-active day and sets the OPEN_APP key
        // formatted with today's date to true.
        PrefUtil.setKey(Constants.FOREGROUND_ACTIVE, CheckInUtil.getTodayDateLocal());
        PrefUtil.setKey(String.format(Constants.OPEN_APP, DateUtil.today()), true);

        // Sets up the unlock video callback before any unlock dialog can open.
        initUnlockAd();

        // Clears any task type a task button set before this screen was created.
        LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypeNone;
        // This check defaults to 0, unlike the one above, and compares against
        // WatchvideoCountDownManager.NOTIFICATION_FROM.
        if (getIntent().getIntExtra("trigger_from", 0) == WatchvideoCountDownManager.NOTIFICATION_FROM) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_notification_click", 1);
        }

        // Fetches the fragment total and exchange count; until the response arrives,
        // btnExchangePhone keeps its initial state.
        getLotteryPrize();
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN), so views are touched directly; the three event
     * names are checked independently and any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("show_notify_close".equals(event.event)) {
            if (mNotifyCloseIv != null) {
                mNotifyCloseIv.setVisibility(View.VISIBLE);
            }
        }

        if ("auto_close_notify".equals(event.event)) {
            if (mNotifyLayout != null) {
                mNotifyLayout.setVisibility(View.GONE);
            }
        }

        // refresh_lotterypage re-fetches the fragment total only; it does not call setupData.
        if ("refresh_lotterypage".equals(event.event)) {
            getLotteryPrize();
        }

    }

    /**
     * Package-private; LotteryActivity$1$1 and LotteryActivity$1$2 report ad clicks through it.
     */
    InfoFlowAdHelper mInfoFlowAdHelper;

    /**
     * Icon ad helper; LotteryActivity$2$1 reports clicks and refetches through it, and IconAdTask
     * fetches through it every five minutes.
     */
    InfoFlowAdHelper mIconAdHelper;

    /**
     * The callback is set before fetchAd so a loaded ad has a callback to reach.
     */
    private void showInfoFlowAd(Activity activity) {
        mInfoFlowAdHelper.setCallback(new LotteryActivity$1(this, activity));

        mInfoFlowAdHelper.fetchAd();
    }

    /**
     * Set true once the timer is scheduled; onResume fetches an icon ad only after that.
     */
    private boolean readyToFetchIconAd = false;

    /**
     * Runs IconAdTask on its own background thread; finish cancels it and sets it to null.
     */
    private Timer adTimer = new Timer();
    private IconAdTask adTask = new IconAdTask();

    /**
     * Runs on the Timer thread, so it posts to iconHandler and does the fetch on the main thread;
     * a dead or hidden screen skips that round, leaving the next fetch to the following run or to
     * onResume.
     */
    private class IconAdTask extends TimerTask {
        @Override
        public void run() {
            iconHandler.post(new Runnable() {
                @Override
                public void run() {
                    TLog.i("lottery_icon", "IconAdTask lottery run!!!");
                    if (ContextUtil.activityIsAlive(LotteryActivity.this)) {
                        if (isVisible) {
                            mIconAdHelper.fetchAd();
                        }
                    }
                }
            });
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper.
     */
    private Handler iconHandler = new Handler();

    private void showNagaIconAd() {
        mIconAdHelper.setCallback(new LotteryActivity$2(this));

        // 每5分钟刷新一次图标广告
        if (adTimer != null) {
            readyToFetchIconAd = true;
            // The 300000 ms period is five minutes and the first run has no delay; Timer.schedule
            // throws IllegalStateException for a task already scheduled or cancelled, or for a
            // cancelled timer, so this may run only once.
            adTimer.schedule(adTask, 0, 300000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes buttons and task state each time the screen returns to the foreground.
        setupData();

        isVisible = true;
        if (readyToFetchIconAd && mIconAdHelper != null) {
            // Each resume after the timer was scheduled also fetches an icon ad right away.
            mIconAdHelper.fetchAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        isVisible = false;
    }

    /**
     * Runs when an intent reaches this existing instance: refreshes data, clears the task type and
     * scrolls to the top; any positive trigger_from records key_task_notification_show.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setupData();
        LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypeNone;

        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }

        if (intent.getIntExtra("trigger_from", 0) > 0) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_notification_show", 1);
        }
    }

    /**
     * Rebuilds button state from LotteryHelper and today's check-in status; it relies on
     * setupViews having run.
     */
    private void setupData() {
        strToday = DateUtil.today();

        // Progress arrays are read as done count at [0] against target at [1]. Example: progress
        // {2, 5} with 0 chances gives -1, with 3 chances gives 3, and progress {5, 5} with 0
        // chances gives 0.
        int[] watchVideoCount = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
        if (watchVideoCount[0] < watchVideoCount[1] && LotteryHelper.get().getExchangeCount() == 0) {
            luckPan.updateActionButton(-1);
        } else {
            luckPan.updateActionButton(LotteryHelper.get().getExchangeCount());
        }

        // The list and a new shared listener are rebuilt on every call, replacing the listener set
        // by the previous call.
        exchangeBtn = new ArrayList<>();
        exchangeBtn.add(btnPaint1ExTicket);
        exchangeBtn.add(btnPaint2ExTicket);
        exchangeBtn.add(btnPaint4ExTicket);
        exchangeBtn.add(btnPaint7ExTicket);
        exchangeBtn.add(btnPaint10ExTicket);

        View.OnClickListener clickListener = new LotteryActivity$3(this);

        for (int i = 0; i < exchangeBtn.size(); i++) {
            exchangeBtn.get(i).setOnClickListener(clickListener);
        }

        //指定每个奖励的显示位置
        prizePositionMap = new HashMap<Integer, Integer>();
        // Eight codes map to eight distinct slots 0 to 7: code 40 stops at slot 7 and code 8, the
        // no-prize result, at slot 4. A code not in the map is never passed to tryToStop.
        prizePositionMap.put(10, 0);
        prizePositionMap.put(20, 1);
        prizePositionMap.put(30, 2);
        prizePositionMap.put(40, 7);
        prizePositionMap.put(50, 3);
        prizePositionMap.put(60, 6);
        prizePositionMap.put(70, 5);
        prizePositionMap.put(8, 4);

        // Check-in state is re-read on each call, so a check-in done elsewhere shows here on the
        // next resume.
        if (CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString())) {
            btnCheckInExTicket.setText("已签到");
            btnCheckInExTicket.setEnabled(false);
        } else {
            btnCheckInExTicket.setText("签到");
            btnCheckInExTicket.setEnabled(true);
        }

        // The paint1 and paint2 tasks are always reset to 去完成 and enabled, with no progress shown.
        btnPaint1ExTicket.setText(TITLE_GOTO_COMPLETE);
        btnPaint1ExTicket.setEnabled(true);

        btnPaint2ExTicket.setText(TITLE_GOTO_COMPLETE);
        btnPaint2ExTicket.setEnabled(true);

        int[] temp = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeUse3SuperBoom);
        // Three states from progress: {0, 3} shows 去完成, {2, 3} shows "2/3" and stays enabled, {3,
        // 3} shows 已领取 and is disabled.
        if (temp[0] <= 0) {
            btnPaint10ExTicket.setText(TITLE_GOTO_COMPLETE);
            btnPaint10ExTicket.setEnabled(true);
        } else if (temp[0] > 0 && temp[0] < temp[1]) {
            btnPaint10ExTicket.setText(String.format("%d/%d", temp[0], temp[1]));
            btnPaint10ExTicket.setEnabled(true);
        } else {
            btnPaint10ExTicket.setText(TITLE_HAS_LINGQU);
            btnPaint10ExTicket.setEnabled(false);
        }

        resetWatchVideoButtonStatus();
    }

    private final String KEY_CHECKIN = "cj_checkin";
    private final String KEY_PAINT1 = "cj_paint1";
    private final String KEY_PAINT2 = "cj_paint2";
    private final String KEY_PAINT4 = "cj_paint4";
    private final String KEY_PAINT7 = "cj_paint7";
    private final String KEY_PAINT10 = "cj_paint10";
    private final String KEY_WATCHVIDEO = "cj_watchvideo";

    private final String TITLE_LINGQU = "领取";
    /**
     * Labels shared by setupData and resetWatchVideoButtonStatus; a disabled task button other
     * than check-in shows TITLE_HAS_LINGQU.
     */
    private final String TITLE_HAS_LINGQU = "已领取";
    private final String TITLE_GOTO_COMPLETE = "去完成";

    /**
     * Enabled with 去完成 until progress reaches its target: {0, 5} and {4, 5} both show 去完成, while
     * {5, 5} shows 已领取 and disables the button; updateAfterVideo calls this 100 ms after crediting
     * a video.
     */
    private void resetWatchVideoButtonStatus() {
        int[] watchVideoPorgress = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
        if (watchVideoPorgress[0] <= 0) {
            btnWatchVideoExTicket.setText(TITLE_GOTO_COMPLETE);
            btnWatchVideoExTicket.setEnabled(true);
        } else if (watchVideoPorgress[0] > 0 && watchVideoPorgress[0] < watchVideoPorgress[1]) {
            btnWatchVideoExTicket.setText(TITLE_GOTO_COMPLETE);
            btnWatchVideoExTicket.setEnabled(true);
        } else {
            btnWatchVideoExTicket.setText(TITLE_HAS_LINGQU);
            btnWatchVideoExTicket.setEnabled(false);
        }
    }

     /**
      * Called by LotteryActivity$3 for the unlock-paint task. The id is stored before the alive
      * check, so it is updated even when no dialog opens.
      */
     final void showUnlockDialog(String id, boolean showNextHint) {

        clickLockedImageId = id;

        if (!ContextUtil.activityIsAlive(this)) {
            return;
        }

        StatRecorder.record(StatConst.MATRIX_PATH, "key_task_unlockpaint_dialog_show", 1);

        unlockPicDialog = new UnlockPicDialog(LotteryActivity.this);
        unlockPicDialog.setId(id);
        unlockPicDialog.show();
        // Listeners are attached after show(); the unlock button plays mRewardVideoHelper's video,
        // whose callbacks in initUnlockAd finish the unlock.
        unlockPicDialog.showNextHint(showNextHint);

        unlockPicDialog.setListener(new UnlockPicDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAdVideo(v);

                StatRecorder.record(StatConst.MATRIX_PATH, "key_task_unlockpaint_dialog_unlockclick", 1);
            }
        });

        unlockPicDialog.setCloseClickListener(new UnlockPicDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(StatConst.MATRIX_PATH, "key_task_unlockpaint_dialog_close", 1);
            }
        });
    }

    /**
     * Does nothing when mRewardVideoHelper is null, which happens only before initUnlockAd runs in
     * onCreate.
     */
    private void showRewardAdVideo(View v) {
        if (null != mRewardVideoHelper) {
            mRewardVideoHelper.startRewardAD(v, null);
        }
    }

    /**
     * Saves the unlock first, then posts unlock_ad_image with the id as payload.
     */
    private void notifyImageUnlock(String id) {
        DbHelper.saveUnlockImageInfo(id);
        EventBus.getDefault().post(new MessageEvent("unlock_ad_image", id));
    }

    private void initUnlockAd() {
        mRewardVideoHelper = new RewardVideoAdHelper(this, Constants.AD_FILTER_REWARD_VIDEO_TU);

        // Used by the unlock dialog. A closed or fully played video unlocks clickLockedImageId,
        // grants one draw chance and opens the image for drawing.
        mRewardVideoHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoClosed(View view, List rewardInfo) {
                if (!ContextUtil.activityIsAlive(LotteryActivity.this)) {
                    return;
                }

                // An empty id, as when no dialog ever opened, ends the callback with no reward and
                // leaves the dialog as is.
                if (!TextUtils.isEmpty(clickLockedImageId)) {
                    notifyImageUnlock(clickLockedImageId);
                    // The chance, toast and DrawActivity launch run 10 ms later on this thread's
                    // looper, after the dismiss below has run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LotteryHelper.get().addExchangeCount();
                            ToastUtil.showMessage(LotteryActivity.this, "恭喜获得一次抽奖机会");
                            // A closed video opens DrawActivity with the id alone; a fully played
                            // one in onVideoFull passes an extra true.
                            DrawActivity.startActivity(LotteryActivity.this, clickLockedImageId);
                        }
                    }, 10);

                    if (unlockPicDialog != null) {
                        unlockPicDialog.dismiss();
                    }
                }
            }

            @Override
            public void onVideoFull(View view, List rewardInfo) {

                if (!ContextUtil.activityIsAlive(LotteryActivity.this)) {
                    return;
                }

                if (!TextUtils.isEmpty(clickLockedImageId)) {
                    notifyImageUnlock(clickLockedImageId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LotteryHelper.get().addExchangeCount();
                            ToastUtil.showMessage(LotteryActivity.this, "恭喜获得一次抽奖机会");
                            DrawActivity.startActivity(LotteryActivity.this, clickLockedImageId, true);
                        }
                    }, 10);

                    // Unlike onVideoClosed, this path dismisses only a dialog that is still
                    // showing.
                    if (unlockPicDialog != null && unlockPicDialog.isShowing()) {
                        unlockPicDialog.dismiss();
                    }
                }
            }

            // A failed video gives no unlock and no chance, and the dialog stays open.
            @Override
            public void onVideoFailed(View view, List rewardInfo) {

            }
        });
    }

    /**
     * Ad views are package-private: mAdView and mInfoFlowView are passed on clicks by
     * LotteryActivity$1$1 and LotteryActivity$1$2, mIconAdContainer by LotteryActivity$2$1.
     */
    FrameLayout mAdView;
    ConstraintLayout mInfoFlowContainer;
    ImageView mInfoFlowView;

    private ImageView mLotteryMoreIv;
    private ImageView mScrollGuide;

    /**
     * Package-private; LotteryActivity$9 hides it when the close icon is tapped.
     */
    ConstraintLayout mNotifyLayout;
    private ImageView mNotifyCloseIv;
    private TextView mNotifyTv;

    RelativeLayout mIconAdContainer;
    ImageView mIconAdImage;

    /**
     * Finds views and attaches listeners; onCreate calls it once, before setupData, which depends
     * on the views found here.
     */
    private void setupViews() {

        mLotteryMoreIv = findViewById(R.id.lottery_more);
        mLotteryMoreIv.setOnClickListener(new LotteryActivity$7(this));

        mScrollGuide = findViewById(R.id.scroll_guide);
        mScrollGuide.setOnClickListener(new LotteryActivity$8(this));

        //抽奖提示start
        mNotifyLayout = findViewById(R.id.notify_layout);

        // The close icon and text are looked up inside mNotifyLayout, so the layout must be found
        // first.
        mNotifyCloseIv = mNotifyLayout.findViewById(R.id.notify_close);
        mNotifyTv = mNotifyLayout.findViewById(R.id.notify_tv);

        // updateNotice needs mNotifyTv and mNotifyCloseIv, assigned just above.
        updateNotice();

        mNotifyCloseIv.setOnClickListener(new LotteryActivity$9(this));
        //抽奖提示end

        luckPan = (LuckyMonkeyPanelView) findViewById(R.id.luckpan);

        // Panel callbacks: onPanelStateStart decides how a draw begins and onPanelStateStop
        // handles the result once the spin ends.
        luckPan.setPanelStateListener(new LotteryPanelStateListener() {
            @Override
            public void onPanelStateStop() {
                if (!ContextUtil.activityIsAlive(LotteryActivity.this)) {
                    return;
                }

                // The start button is re-enabled before the null check, so it comes back even when
                // no prize is stored.
                luckPan.changeStartBtnStatus(true);
                if (currentPrizeResult == null) {
                    return;
                }

                final int result = currentPrizeResult.prize;
                // The follow-up type is read when the panel stops, after useExchangeCount has
                // already run in getLotteryProbability; if one chance is left then, type is 1 and
                // the dialog's button starts another normal draw.
                final int type = getLotteryCount();
                // Codes 10, 20, 30, 40 and 50 add 1, 2, 0.5, 0.2 and 0.1 fragments; 60 and 70
                // grant two props each; 8 is no prize. Any other code shows no dialog but is still
                // recorded below.
                switch (result) {

                    case 10: {
                        // Example: a total of 9.0 becomes 10.0 and the text reads
                        // "当前已有10.0/10个碎片"; btnExchangePhone is not re-enabled here.
                        currentPrizeCount = currentPrizeCount + 1;
                        String prizeCountText = df.format(currentPrizeCount);

                        txtSuiPian.setText("当前已有" + prizeCountText + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_shoujisuipian_icon,
                                "恭喜抽到1个华为P30手机碎片！当前累积获得" + prizeCountText + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个即可兑换手机！",
                                1f, type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    case 20: {
                        currentPrizeCount = currentPrizeCount + 2;
                        String prizeCountText = df.format(currentPrizeCount);

                        txtSuiPian.setText("当前已有" + prizeCountText + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_shoujisuipian_icon,
                                "恭喜抽到2个华为P30手机碎片！当前累积获得" + prizeCountText + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个即可兑换手机！",
                                2f, type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    case 30: {
                        // The sum is computed in double and cast back to float, e.g. 3.2f plus 0.5
                        // gives 3.7f, printed as "3.7".
                        currentPrizeCount = (float) (currentPrizeCount + 0.5);
                        String prizeCountText = df.format(currentPrizeCount);

                        txtSuiPian.setText("当前已有" + prizeCountText + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_shoujisuipian_icon,
                                "恭喜抽到0.5个华为P30手机碎片！当前累积获得" + prizeCountText + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个即可兑换手机！",
                                0.5f, type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    case 40: {
                        currentPrizeCount = (float) (currentPrizeCount + 0.2);
                        String prizeCountText = df.format(currentPrizeCount);

                        txtSuiPian.setText("当前已有" + prizeCountText + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_shoujisuipian_icon,
                                "恭喜抽到0.2个华为P30手机碎片！当前累积获得" + prizeCountText + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个即可兑换手机！",
                                0.2f, type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    case 50: {
                        currentPrizeCount = (float) (currentPrizeCount + 0.1);
                        String prizeCountText = df.format(currentPrizeCount);

                        txtSuiPian.setText("当前已有" + prizeCountText + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_shoujisuipian_icon,
                                "恭喜抽到0.1个华为P30手机碎片！当前累积获得" + prizeCountText + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个即可兑换手机！",
                                0.1f, type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    case 60: {
                        // The props are granted at once, and the dialog's fragment argument is
                        // 0.0f.
                        GamePropsCountHelper.getInstance().sendLotteryProp(GamePropsCountHelper.PROP_BOMB, 2);

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_penqiang_icon,
                                "恭喜抽到2个喷枪道具\n已经自动生效，赶快去涂色吧~",
                                0.0f ,type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    case 70: {
                        GamePropsCountHelper.getInstance().sendLotteryProp(GamePropsCountHelper.PROP_PAINT_BUCKET, 2);

                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(LotteryActivity.this,
                                R.drawable.huodong_youqitong_icon,
                                "恭喜抽到2个油漆桶道具\n已经自动生效，赶快去涂色吧~",
                                0.0f ,type);

                        dialog.setOnLotteryClickListener(new LotteryPrizeDialog.OnLotteryResultListener() {
                            @Override
                            public void onBtnClick() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;

                    // Only onAction continues to updateClickPrizeDialog; onClose does nothing, so
                    // closing ends the flow until the next tap.
                    case 8: {
                        LotteryTipDialog dialog = new LotteryTipDialog(LotteryActivity.this,
                                "没有抽到奖品,\n下次中奖概率更高哦~",
                                "我知道了",type);

                        dialog.setCallBack(new LotteryTipDialog.callback() {

                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onAction() {
                                updateClickPrizeDialog(luckPan,type);
                            }
                        });

                        dialog.show();
                    }
                    break;
                }

                // Recorded with the raw prize code for every stop that had a prize stored.
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_get_prize_success", result);
            }

            @Override
            public void onPanelStateStart(View view) {
                // Marks today as a lottery day under the LOTTERY key formatted with today's date.
                PrefUtil.setKey(String.format(Constants.LOTTERY, DateUtil.today()), true);

                int[] watchVideoPorgress = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_draw", 1);
                int exchangeCount = LotteryHelper.get().getExchangeCount();
                // Order matters: chances first, then the video task, then tasks or the day's end.
                // Example: 0 chances and progress {2, 5} plays a video unless the watch-video
                // countdown is running, in which case the page scrolls to the task list instead.
                if (exchangeCount > 0) {
                    if (ContextUtil.activityIsAlive(LotteryActivity.this)) {
                        showLotteryVipDialog(view);
                    }
                } else if (watchVideoPorgress[0] < watchVideoPorgress[1]) {
                    // While the countdown runs the scroll happens directly, not posted, and no
                    // video or stat follows.
                    if (WatchvideoCountDownManager.getInstance().isRunning()) {
                        mScrollView.scrollTo(0, mMoreLinearLayout.getTop() - DensityUtil.dp2px(30));
                        return;
                    }

                    showVideoAd(view);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_luckpan_show_video", 1);
                } else {
                    // With the video task done and no chances: unfinished tasks scroll the page to
                    // them, and all tasks done shows the end-of-day tip with type -2.
                    if (!LotteryHelper.get().isCompleteAllTask()) {

                        // The scroll is posted to the scroll view's queue here, unlike the direct
                        // scroll in the countdown branch.
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.scrollTo(0, mMoreLinearLayout.getTop() - DensityUtil.dp2px(30));
                            }
                        });

                    } else {
                        // Type -2 goes to the tip dialog; its action only records
                        // key_click_tomorrow_know, so no draw follows.
                        LotteryTipDialog dialog = new LotteryTipDialog(LotteryActivity.this,
                                "今日机会已用完\n明天再来哦～",
                                "我知道了",-2);

                        dialog.setCallBack(new LotteryTipDialog.callback() {

                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onAction() {
                                StatRecorder.record(StatConst.MATRIX_PATH, "key_click_tomorrow_know", 1);
                            }
                        });

                        dialog.show();

                        StatRecorder.record(StatConst.MATRIX_PATH, "key_show_tomorrow_dialog", 1);
                    }
                }
            }
        });

        // Shows the exchanged count as underlined text; LotteryActivity$11 opens
        // LotteryExchangeActivity with exchanged=1 from it.
        txtExchanged = (TextView) findViewById(R.id.btnexchanged);
        txtExchanged.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtExchanged.getPaint().setAntiAlias(true);
        txtExchanged.setOnClickListener(new LotteryActivity$11(this));

        btnCheckInExTicket = (Button) findViewById(R.id.btn_checkin_exchange);
        btnPaint1ExTicket = (Button) findViewById(R.id.btn_paint1_exchange);
        btnPaint2ExTicket = (Button) findViewById(R.id.btn_paint2_exchange);
        btnPaint4ExTicket = (Button) findViewById(R.id.btn_paint4_exchange);
        btnPaint7ExTicket = (Button) findViewById(R.id.btn_paint7_exchange);

        TextView txtWatchVideoAddOne = (TextView) findViewById(R.id.hd_renwu_watchvideo_subtitle);
        TextView txtPaint1 = (TextView) findViewById(R.id.hd_renwu_paint1_title);
        TextView txtPaint2 = (TextView) findViewById(R.id.hd_renwu_paint2_title);

        ViewGroup vgGroup2 = (ViewGroup) findViewById(R.id.paint_2_task_container);
        ViewGroup vgGroup4 = (ViewGroup) findViewById(R.id.paint_4_task_container);

        // Task labels are set in code, and the paint_2 and paint_4 task containers are hidden.
        txtWatchVideoAddOne.setText("(每天不限机会)每看一次抽奖机会+1");
        txtPaint1.setText("每完成1幅画");
        txtPaint2.setText("每解锁1幅作品");

        vgGroup2.setVisibility(View.GONE);
        vgGroup4.setVisibility(View.GONE);

        btnPaint10ExTicket = (Button) findViewById(R.id.btn_paint10_exchange);
        btnWatchVideoExTicket = (Button) findViewById(R.id.btn_watchvideo_exchange);
        btnExchangePhone = (Button) findViewById(R.id.btnexchange);
        txtSuiPian = (TextView) findViewById(R.id.cj_suipian);

        mScrollView = findViewById(R.id.scroll);

        // The scroll guide shows only at y <= 0 and is hidden once scrolled; key_show_scroll_guide
        // is recorded on every such callback, not once.
        mScrollView.setOnScrollListener(new LotteryScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                if (mScrollGuide != null) {
                    if (y <= 0) {
                        mScrollGuide.setVisibility(View.VISIBLE);
                        StatRecorder.record(StatConst.MATRIX_PATH, "key_show_scroll_guide", 1);
                    } else {
                        mScrollGuide.setVisibility(View.GONE);
                    }
                }
            }
        });

        mMoreLinearLayout = findViewById(R.id.moreexchange);

        // The back button goes through LotteryActivity$13, which calls finish.
        findViewById(R.id.btn_back).setOnClickListener(new LotteryActivity$13(this));

        ImageView btnGuize = findViewById(R.id.lottery_guize);
        btnGuize.setOnClickListener(new LotteryActivity$14(this));

        btnExchangePhone.setOnClickListener(new LotteryActivity$15(this));

        // The check-in and watch-video buttons have their own listeners, LotteryActivity$16 and
        // LotteryActivity$17, apart from the shared task listener.
        btnCheckInExTicket.setOnClickListener(new LotteryActivity$16(this));

        btnWatchVideoExTicket.setOnClickListener(new LotteryActivity$17(this));

        mInfoFlowView = findViewById(R.id.lottery_ad);

        mInfoFlowContainer = findViewById(R.id.ad_container);

        mAdView = findViewById(R.id.adview);

        mIconAdContainer = findViewById(R.id.icon_ad_container);
        mIconAdImage = findViewById(R.id.icon_image);
    }

    /**
     * type is 0 for a normal draw and 1 for a VIP draw after its video. The previous draw request
     * is cancelled first. On error only a toast shows: no chance is used and the panel does not
     * spin.
     */
    private void getLotteryProbability(int type) {

        DaltedexHttp.cancelSubscription(mProdisposable);

        mProdisposable = ApiSevice.getInstance().drawLottery(type, new SimpleCallBack<PrizeInfo>() {
            @Override
            public void onError(CooHttpException e) {
                Toast.makeText(LotteryActivity.this, "网络异常，请稍候重试~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PrizeInfo prizeInfo) {

                // useExchangeCount runs only in this success path, then the start button is
                // updated with the same -1 rule as setupData.
                LotteryHelper.get().useExchangeCount();

                int[] watchVideoPorgress = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
                if (watchVideoPorgress[0] < watchVideoPorgress[1] && LotteryHelper.get().getExchangeCount() == 0) {
                    luckPan.updateActionButton(-1);
                } else {
                    luckPan.updateActionButton(LotteryHelper.get().getExchangeCount());
                }

                currentPrizeResult = prizeInfo;
                // The spin starts at once and is stopped 3000 ms later at the slot mapped for the
                // prize; an unmapped code never calls tryToStop.
                luckPan.startGame();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (prizePositionMap.containsKey(currentPrizeResult.prize)) {
                            luckPan.tryToStop(prizePositionMap.get(currentPrizeResult.prize));
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * Loads the fragment total and exchange count. On error btnExchangePhone is disabled; a null
     * response changes nothing.
     */
    private void getLotteryPrize() {

        DaltedexHttp.cancelSubscription(mdPrizeisposable);
        mdPrizeisposable = ApiSevice.getInstance().getLotteryPrize(new SimpleCallBack<PrizeInfo>() {
            @Override
            public void onError(CooHttpException e) {
                btnExchangePhone.setEnabled(false);
            }

            @Override
            public void onSuccess(PrizeInfo prizeInfo) {

                if (prizeInfo != null) {
                    currentPrizeCount = prizeInfo.prize_count;
                    String result = df.format(prizeInfo.prize_count);
                    txtSuiPian.setText("当前已有" + result + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");

                    // Enabled at 10 or more: 10.0 enables it, 9.9 does not.
                    if (currentPrizeCount >= EXCHANGE_PRIZE_SUIPIAN_COUNT) {
                        btnExchangePhone.setEnabled(true);
                    } else {
                        btnExchangePhone.setEnabled(false);
                    }

                    // The exchanged link appears only when win_count is above 0, e.g. "已兑换2次" for
                    // 2.
                    if (prizeInfo.win_count > 0) {
                        txtExchanged.setVisibility(View.VISIBLE);
                        txtExchanged.setText("已兑换" + prizeInfo.win_count + "次");
                    } else {
                        txtExchanged.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each ad helper is released when it exists, and both request subscriptions go through the
        // same cancel call used before new requests.
        if (exchangeAdHelper != null) {
            exchangeAdHelper.onDestroy();
        }

        DaltedexHttp.cancelSubscription(mdPrizeisposable);
        DaltedexHttp.cancelSubscription(mProdisposable);

        if (null != mVipAdHelper) {
            mVipAdHelper.onDestroy();
        }

        if (null != mInfoFlowAdHelper) {
            mInfoFlowAdHelper.onDestroy();
        }

        if (null != mIconAdHelper) {
            mIconAdHelper.onDestroy();
        }

        if (null != mRewardVideoHelper) {
            mRewardVideoHelper.onDestroy();
        }

        // A screen destroyed without finish (a configuration change) stops its icon-ad timer here.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The icon-ad timer stops in finish as well as in onDestroy, so showNagaIconAd cannot reschedule
     * after the screen is closing. Both fields are nulled so the checks elsewhere see it stopped.
     */
    @Override
    public void finish() {
        super.finish();

        // Calling cancel on an already cancelled Timer has no effect, and a cancelled Timer
        // accepts no new tasks.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }

        // Cancelling adTask stops future runs, but a Runnable it already posted to iconHandler
        // still runs and depends on its alive check.
        if (null != adTask) {
            adTask.cancel();
            adTask = null;
        }
    }

    /**
     * A closed or fully played video credits the watch-video task, shows the count and then offers the
     * normal-or-VIP draw. The callback is reset on each call, so only the latest caller's handler
     * runs.
     */
    final void showVideoAd(View v) {
        if (null == exchangeAdHelper) {
            return;
        }

        exchangeAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoClosed(View view, List rewardInfo) {

                // Both finished paths scroll back to the top before crediting; a failed video
                // credits nothing.
                if (mScrollView != null) {
                    mScrollView.scrollTo(0, 0);
                }

                updateAfterVideo(view);
            }

            @Override
            public void onVideoFull(View view, List rewardInfo) {
                if (mScrollView != null) {
                    mScrollView.scrollTo(0, 0);
                }

                updateAfterVideo(view);
                // A video played to its end also triggers an interaction ad.
                InteractionAdHelper.startInteractionAd(LotteryActivity.this, Constants.AD_BACKUP_INTERACTION_AD);
            }

            @Override
            public void onVideoFailed(View view, List rewardInfo) {

            }
        });

        // startRewardAD comes after setCallback, so the callback for this play is in place.
        exchangeAdHelper.startRewardAD(v, null);
    }

    /**
     * Credits the watch-video task, updates the start button with the raw chance count, and after
     * 100 ms refreshes the watch-video button, which turns to 已领取 and disabled once progress
     * reaches its target, e.g. {5, 5}. It ends by opening the draw dialog.
     */
    private void updateAfterVideo(View v) {
        LotteryHelper.get().addTaskCount(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_video_acquire", 1);
        luckPan.updateActionButton(LotteryHelper.get().getExchangeCount());
        Toast.makeText(LotteryActivity.this, "收获1次抽手机机会", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetWatchVideoButtonStatus();
            }
        }, 100);

        showLotteryVipDialog(v);
    }

    /**
     * Opens the normal-or-VIP dialog only for a live activity; a normal choice draws at once with
     * type 0, a VIP choice first plays mVipAdHelper's video.
     */
    private void showLotteryVipDialog(View view) {
        if (ContextUtil.activityIsAlive(this)) {
            LotteryVipDialog dialog = new LotteryVipDialog(LotteryActivity.this);
            dialog.show();

            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_dialog_show", 1);

            dialog.setOnLotteryClickListener(new LotteryVipDialog.OnLotteryClickListener() {
                @Override
                public void onLotteryNormal() {
                    getLotteryProbability(0);
                }

                @Override
                public void onLotteryVip() {
                    showVipVideoAd(view);
                }
            });
        }
    }

    /**
     * A VIP draw happens after the video ends whether it was closed or played to its end; a failed video
     * gives no draw.
     */
    private void showVipVideoAd(View view) {
        if (null == mVipAdHelper) {
            return;
        }

        mVipAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoClosed(View view, List rewardInfo) {
                getLotteryProbability(1);
            }

            @Override
            public void onVideoFull(View view, List rewardInfo) {
                getLotteryProbability(1);

                InteractionAdHelper.startInteractionAd(LotteryActivity.this, Constants.AD_BACKUP_INTERACTION_AD);
            }

            @Override
            public void onVideoFailed(View view, List rewardInfo) {

            }
        });

        mVipAdHelper.startRewardAD(view, null);
    }

    /**
     * Notice text comes from KEY_NOTICE. A hidden close icon is INVISIBLE rather than GONE,
     * keeping its space. An empty notice hides the bar last, overriding KEY_SHOW_NOTIFY, after
     * key_show_notice may already have been recorded.
     */
    private void updateNotice() {
        String notice = PrefUtil.getKeyString(Constants.KEY_NOTICE, "");
        mNotifyTv.setText(notice);

        if (PrefUtil.getKeyBoolean(Constants.KEY_SHOW_NOTIFY_CLOSE, false)) {
            mNotifyCloseIv.setVisibility(View.VISIBLE);
        } else {
            mNotifyCloseIv.setVisibility(View.INVISIBLE);
        }

        if (PrefUtil.getKeyBoolean(Constants.KEY_SHOW_NOTIFY, true)) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_show_notice", 1);
            mNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            mNotifyLayout.setVisibility(View.GONE);
        }

        if (notice.equals("")) {
            mNotifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns -1 while the watch-video task is unfinished and no chance remains, else the chance
     * count: {1, 5} with 0 chances gives -1, {5, 5} with 0 gives 0.
     */
    private int getLotteryCount() {
        int count = 0;
        int[] watchVideoPorgress = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
        if (watchVideoPorgress[0] < watchVideoPorgress[1] && LotteryHelper.get().getExchangeCount() == 0) {
            count = -1;
        } else {
            count = LotteryHelper.get().getExchangeCount();
        }

        return count;
    }

    /**
     * Follow-up after a prize dialog, given getLotteryCount's value at panel stop: -1 plays the
     * watch-video ad, 0 sends the user to unfinished tasks or shows the end-of-day tip, and any
     * other value starts a normal draw directly, e.g. 2 calls getLotteryProbability(0) without the
     * VIP dialog.
     */
    private void updateClickPrizeDialog(View view, int type) {
        if (type == -1) {
            // 看视频得机会
            showVideoAd(view);
        } else if (type == 0) {
            // 任务完成得机会
            if (!LotteryHelper.get().isCompleteAllTask()) {

                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, mMoreLinearLayout.getTop() - DensityUtil.dp2px(30));
                    }
                });

            } else {
                LotteryTipDialog dialog = new LotteryTipDialog(LotteryActivity.this,
                        "今日机会已用完\n明天再来哦～",
                        "我知道了",-2);

                dialog.setCallBack(new LotteryTipDialog.callback() {

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onAction() {
                        StatRecorder.record(StatConst.MATRIX_PATH, "key_click_tomorrow_know", 1);
                    }
                });

                dialog.show();

                StatRecorder.record(StatConst.MATRIX_PATH, "key_show_tomorrow_dialog", 1);
            }
        } else {
            // 已经领取任务结束获得了非0张抽奖券
            getLotteryProbability(0);
        }
    }



}
