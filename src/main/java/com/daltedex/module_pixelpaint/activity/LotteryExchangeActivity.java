/*
 * The prize counts are loaded once on creation and repainted through show. The exchange button
 * posts an exchange request whose reply goes through the same Callback class. mDisposable holds
 * the newest request: each new request is stored there, and onDestroy cancels it so no reply
 * reaches a destroyed activity.
 */
package com.daltedex.module_pixelpaint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.net.ApiSevice;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

import io.reactivex.disposables.Disposable;

/**
 * Exchanges 10 phone fragments for the phone (the button is enabled only at 10 or more), or with
 * extra "exchanged" = 1 shows the exchanges already made. Counts come from the lottery server.
 */
public class LotteryExchangeActivity extends BaseAppCompatActivity {
    /**
     * Used both as the denominator in the count text and as the threshold for enabling the
     * exchange button.
     */
    private static final int EXCHANGE_PRIZE_SUIPIAN_COUNT = 10;

    private Button btnExchange;
    private TextView txtSuiPian;
    private TextView txtExchanged;
    /**
     * Subscription of the request currently in flight.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_exchange);
        btnExchange = findViewById(R.id.btn_exchange);
        txtSuiPian = findViewById(R.id.tv_exchange_suipian);
        txtExchanged = findViewById(R.id.tv_exchanged);
        // Kept disabled until the first server reply shows a count.
        btnExchange.setEnabled(false);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before sending so repeated taps cannot send several exchanges, and any
                // pending request is cancelled so its reply cannot arrive after the newer one.
                btnExchange.setEnabled(false);
                DaltedexHttp.cancelSubscription(mDisposable);
                mDisposable = ApiSevice.getInstance().exchangePrize(new Callback(true));
            }
        });
        mDisposable = ApiSevice.getInstance().getLotteryPrize(new Callback(false));
    }

    private void show(PrizeInfo info, boolean exchangedView) {
        // The count is formatted with one decimal: a prize_count of 9.5 reads 9.5/10 and leaves
        // the button disabled, while 10 reads 10.0/10 and enables it.
        txtSuiPian.setText("当前已有" + new DecimalFormat("0.0").format(info.prize_count) + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");
        btnExchange.setEnabled(info.prize_count >= EXCHANGE_PRIZE_SUIPIAN_COUNT);
        // The exchange record line is shown only when asked for, but its text is always refreshed.
        txtExchanged.setVisibility(exchangedView ? View.VISIBLE : View.GONE);
        txtExchanged.setText(info.win_count > 0 ? "已兑换" + info.win_count + "台华为P30手机\n客服将在3个工作日内联系您" : "还没有兑换记录");
    }

    private class Callback extends SimpleCallBack<PrizeInfo> {
        /**
         * True for an exchange request, false for a plain count lookup; it picks the toasts and
         * the event after the reply.
         */
        private final boolean exchange;

        Callback(boolean exchange) {
            this.exchange = exchange;
        }

        @Override
        public void onError(CooHttpException e) {
            // Only a 409 on an exchange counts as a refusal for too few fragments; any other
            // error, including every error on a lookup, shows the network toast.
            boolean refused = exchange && e.getCode() == 409;
            Toast.makeText(LotteryExchangeActivity.this, refused ? "碎片不足，无法兑换" : "网络异常，请稍候重试~", Toast.LENGTH_SHORT).show();
            if (refused) {
                // After a refusal the counts are reloaded, so the button is enabled again only if
                // the server still reports at least 10.
                mDisposable = ApiSevice.getInstance().getLotteryPrize(new Callback(false));
            }
        }

        @Override
        public void onSuccess(PrizeInfo prizeInfo) {
            if (exchange) {
                Toast.makeText(LotteryExchangeActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                // Posts the refresh_lotterypage event on the default EventBus to any subscriber
                // listening for that key.
                EventBus.getDefault().post(new MessageEvent("refresh_lotterypage", ""));
            }
            // The exchange record is shown after an exchange, or when the screen was opened with
            // the extra exchanged equal to 1.
            show(prizeInfo, exchange || getIntent().getIntExtra("exchanged", 0) == 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DaltedexHttp.cancelSubscription(mDisposable);
    }
}
