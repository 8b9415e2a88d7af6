/*
 * Splash screen that opens MainActivity after 2.5 seconds and then closes itself. Before that it
 * advances a first-open counter in preferences. It also starts a one-shot billing connection whose
 * purchases are written into BillingStatus and records the first show time once. If 19:00 today is
 * still ahead, it schedules a reminder broadcast for that time.
 */
package com.daltedex.module_pixelpaint.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.billing.BillingManager;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Preference key whose value goes from unset (-1) to 0 on the first launch and to 1 on the
     * second, then stays 1.
     */
    public static final String FIRST_OEPN_STATUS = "FIRST_OPEN_STATUS";

    private BillingManager mBillingManager;
    private boolean mShouldFinish;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate and before the mShouldFinish check, so the counter advances
        // even when the activity finishes straight away.
        handleFirstOpen();
        super.onCreate(savedInstanceState);
        if (mShouldFinish) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcom);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 添加windows透明通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        updateBillingInfo();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the splash has already closed the app; the home screen stays closed.
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, 2500);


        Settings.setCurrentShowAds(0);
        // Written only while still 0, so later launches keep the first timestamp.
        if (Settings.getFirstShowTime() == 0) {
            Settings.setFirstShowTime(System.currentTimeMillis());
        }
        //加本地消息
        // 获取当前时间，进行判断
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Targets 19:00:00 of today; set does not touch the millisecond field, so it keeps the
        // current value. A launch at 14:30 schedules for 19:00, while a launch at 20:00 schedules
        // nothing.
        calendar.set(year, month, day, 19, 0, 0);
        // 发送推送
        long pushTime = calendar.getTimeInMillis();
        if (System.currentTimeMillis() < pushTime) {
            AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.putExtra("from", 1);
            intent.setAction("pixel.draw.coloring.number.unicorn.art.ALARM_PUSH");
            // The request code is the day of the month and FLAG_UPDATE_CURRENT is used, so
            // launches on the same day reuse one PendingIntent, and setting the alarm again
            // replaces the earlier one instead of adding a second.
            PendingIntent sender = PendingIntent.getBroadcast(this, calendar.get(Calendar.DATE),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }

        getIntent().getIntExtra("from", -1);

    }

    public void handleFirstOpen() {
        int result = PrefUtil.getKeyInt(FIRST_OEPN_STATUS, -1);
        // Counts launches up to two: unset becomes 0, 0 becomes 1, and 1 or any other value is
        // left alone.
        if (result == -1) {
            PrefUtil.setKey(FIRST_OEPN_STATUS, 0);
        } else if (result == 0) {
            PrefUtil.setKey(FIRST_OEPN_STATUS, 1);
        }
    }

    /**
     * The connection exists only to refresh cached purchases: setup completion triggers
     * queryPurchases, and the purchase update that follows is stored in BillingStatus before the
     * manager is destroyed.
     */
    private void updateBillingInfo() {
        mBillingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished(int code) {
                mBillingManager.queryPurchases();
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                BillingStatus.get().updatePurchase(purchases);
                mBillingManager.destroy();
            }

            @Override
            public void onConsumeFinished(String token, int result) {

            }
        });
    }


}
