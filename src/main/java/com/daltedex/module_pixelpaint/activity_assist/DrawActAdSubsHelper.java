/*
 * Decides how DrawActivity's tool props are obtained: a dialog offers a subscription or a rewarded
 * video, and subscribed users get up to ten free uses per tool per day. Daily use counts live in a
 * SharedPreferences file named after today's date, so each day starts from zero. A subscription
 * runs through showSubsDetailDialog, startSubsOperation and the billing listener. The flow end
 * stores the chosen SKU in mCurrentSku, and a purchase update with that SKU adds one of the prop
 * in currentBuyProp and sets buySuccess. Every grant goes through GamePropsCountHelper and ends
 * with DrawActivity.refreshToolView.
 */
package com.daltedex.module_pixelpaint.activity_assist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.billing.BillingManager;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.billing.Sku;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawActAdSubsHelper {
    DrawActivity context;
    AlertDialog mAlertDialog;
    private BillingManager mBillingManager;
    /**
     * Prop that a pending subscription or free use is for; set before the subscription dialog
     * opens and read by the purchase listener when the purchase arrives.
     */
    int currentBuyProp;
    /**
     * Formats today as yyyyMMdd to name the daily preferences file used by getTodaysToolUse and
     * setTodaysToolUse.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Maps each of the four prop constants to a lowercase name; filled in the constructor.
     */
    HashMap<Integer, String> recordMap = new HashMap<>();
    /**
     * Once true, showSubsAndWatchAdDialog takes the subscriber path for the life of this helper,
     * whatever Settings.isUnlimitedUser returns.
     */
    boolean buySuccess = false;
    private String materialId;
    /**
     * SKU of a purchase flow that ended with code 0; cleared when the next purchase update is
     * handled, so a later update does not grant again for it.
     */
    private String mCurrentSku;

    // 各工具的回调状态
    private boolean isBombRewarded;
    private boolean isEraserRewarded;
    private boolean isPromptRewarded;
    private boolean isShieldRewarded;
    private String currentToolId;

    public DrawActAdSubsHelper(DrawActivity context, String materialId) {
        this.context = context;
        this.materialId = materialId;
        checkAndShowEnterAds();
        requestBackToHomeAds();
        // The billing connection opens at construction; destroy releases it.
        initBilling();
        recordMap.put(GamePropsCountHelper.PROP_BOMB, "bomb");
        recordMap.put(GamePropsCountHelper.PROP_PROMPT, "prompt");
        recordMap.put(GamePropsCountHelper.PROP_PROTECT, "protect");
        recordMap.put(GamePropsCountHelper.PROP_MAGIC_ERASER, "magic_eraser");
    }

    private void initBilling() {
        mBillingManager = new BillingManager(context, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished(int responseCode) {

            }

            @Override
            public void onConsumeFinished(String token, int result) {

            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                if (BaseUtil.isDebugMode()) {
                    Log.i("DrawActivity", "onPurchasesUpdated: " + responseCode + " " + purchases);
                }
                // Only code 0 with a non-null list counts as success; each purchase whose SKU
                // equals mCurrentSku grants the prop in currentBuyProp, sets buySuccess and closes
                // the current dialog.
                if (responseCode == 0
                        && purchases != null) {
                    List purchasesCaches = BillingStatus.get().getPurchases();
                    if (BaseUtil.isDebugMode()) {
                        Log.i("DrawActivity", "onPurchasesUpdated: currentSku " + mCurrentSku);
                        Log.i("DrawActivity", "onPurchasesUpdated: purchasesCaches " + purchasesCaches);
                    }
                    if (!TextUtils.isEmpty(mCurrentSku)) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getSku().equals(mCurrentSku)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("sku", mCurrentSku);
                                map.put("image_id", materialId);
                                map.put("page", "draw");
                                SkuDetails skuDetail = BillingStatus.get().getSkuDetail(purchase.getSku(), "subs");
                                if (skuDetail != null) {
                                    map.put("price", skuDetail.getPrice());
                                }
                                subSuccessCallback(currentBuyProp);
                                buySuccess = true;
                                hideCurrentAd();
                                dismissDialog(mAlertDialog);
                            }
                        }
                        // Cleared after the loop whether or not any purchase matched.
                        mCurrentSku = null;
                    }
                    // The BillingStatus cache is refreshed on every successful update, including
                    // ones with no pending SKU.
                    BillingStatus.get().updatePurchase(purchases);
                } else {
                    // On failure the pending SKU is dropped, so a later update grants nothing for
                    // it.
                    if (!TextUtils.isEmpty(mCurrentSku)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("error_code", String.valueOf(responseCode));
                        map.put("sku", mCurrentSku);
                        map.put("page", "draw");
                        mCurrentSku = null;
                    }
                }
            }
        });
    }

    final void startSubsOperation(String sku) {
        mBillingManager.initiatePurchaseFlow(sku, "subs", new BillingManager.PurchaseFlowListener() {
            @Override
            public void onPurchaseFlowEnd(int resultCode) {
                // A non-zero result shows a billing error toast; zero only records the SKU, and
                // the grant follows in onPurchasesUpdated, which compares purchases against it.
                if (resultCode != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("sku", sku);
                    map.put("error_code", String.valueOf(resultCode));
                    if (mBillingManager != null) {
                        mBillingManager.errorToast(resultCode);
                    }
                } else {
                    mCurrentSku = sku;
                }
            }
        });
    }

    final void showSubsDetailDialog() {
        final View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_subscribe_detail, null, false);
        SkuDetails skuWeek = BillingStatus.get().getSkuDetail(Sku.UNLIMITED_01.getSku(), "subs");
        SkuDetails skuMonth = BillingStatus.get().getSkuDetail(Sku.UNLIMITED_02.getSku(), "subs");
        SkuDetails skuYear = BillingStatus.get().getSkuDetail(Sku.UNLIMITED_03.getSku(), "subs");
        // Prices and click listeners are set only when all three SKU details are cached; otherwise
        // the dialog opens with the layout's default content and no listeners on its buttons.
        if (skuWeek != null && skuMonth != null && skuYear != null) {
            TextView monthPrice = sheetView.findViewById(R.id.month_price);
            TextView yearPrice = sheetView.findViewById(R.id.year_price);
            TextView weekPrice = sheetView.findViewById(R.id.week_price);
            TextView realMonthPrice = sheetView.findViewById(R.id.real_month_price);
            TextView realYearPrice = sheetView.findViewById(R.id.real_year_price);
            TextView realWeekPrice = sheetView.findViewById(R.id.real_week_price);
            realMonthPrice.setText(skuMonth.getPrice());
            realYearPrice.setText(skuYear.getPrice());
            realWeekPrice.setText(skuWeek.getPrice());
            // Month and year plans are shown per week through Util.getWeekPriceFromDays with
            // period lengths of 30 and 365 days; the week plan shows its own price, and the real_*
            // fields show each full price.
            monthPrice.setText(Util.getWeekPriceFromDays(skuMonth.getPrice(), 30));
            yearPrice.setText(Util.getWeekPriceFromDays(skuYear.getPrice(), 365));
            weekPrice.setText(skuWeek.getPrice());
            View subYearBtn = sheetView.findViewById(R.id.sub_year_btn);
            View subWeekBtn = sheetView.findViewById(R.id.sub_week_btn);
            View subMonthBtn = sheetView.findViewById(R.id.sub_month_btn);
            subWeekBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSubsOperation(Sku.UNLIMITED_01.getSku());
                }
            });
            subMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSubsOperation(Sku.UNLIMITED_02.getSku());
                }
            });
            subYearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSubsOperation(Sku.UNLIMITED_03.getSku());
                }
            });
        }
        // Assigning mAlertDialog replaces the reference to the tool dialog, so a later
        // dismissDialog(mAlertDialog) closes this subscription dialog and leaves the tool dialog
        // showing.
        mAlertDialog = new AlertDialog.Builder(context)
                .setView(sheetView)
                .create();
        if (mAlertDialog.getWindow() != null) {
            mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mAlertDialog.show();
    }

    //用于显示是否应该去显示订阅或者广告。
    public void showSubsAndWatchAdDialog(Drawable resource, final int toolType, boolean showSubs, boolean showAd) {
        int id = 0;
        // toolType should be one of the four prop constants; any other value leaves id at 0, which
        // is still passed to setText as a resource id.
        switch (toolType) {
            case GamePropsCountHelper.PROP_BOMB:
                id = R.string.dialog_bomb;
                break;
            case GamePropsCountHelper.PROP_MAGIC_ERASER:
                id = R.string.dialog_magic_eraser;
                break;
            case GamePropsCountHelper.PROP_PROMPT:
                id = R.string.dialog_light;
                break;
            case GamePropsCountHelper.PROP_PROTECT:
                id = R.string.dialog_protect;
        }
        boolean unlimitedUser = Settings.isUnlimitedUser();
        final View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_subs_and_ad, null, false);
        ImageView image = sheetView.findViewById(R.id.image);
        TextView title = sheetView.findViewById(R.id.title);
        TextView message = sheetView.findViewById(R.id.message);
        View subscribeLayout = sheetView.findViewById(R.id.subscribe_layout);
        View adLayout = sheetView.findViewById(R.id.ad_layout);
        title.setText(id);
        // Subscribers, or anyone who bought through this helper, get a free-use button while under
        // 10 uses today, and after that only the ad option.
        if (unlimitedUser || buySuccess) {
            if (getTodaysToolUse(toolType) < 10) {
                message.setText("\u606d\u559c\u6210\u4e3aVIP\u7528\u6237\u3002\u83b7\u53d6 " + context.getResources().getString(id) + " \u6bcf\u5929\u514d\u8d3910\u6b21\u3002");
                //订阅
                subscribeLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                TextView subText1 = subscribeLayout.findViewById(R.id.subscribe_layout_text_1);
                TextView subText2 = subscribeLayout.findViewById(R.id.subscribe_layout_text_2);
                subText1.setText("\u514d\u8d39\u4f7f\u7528");
                // The remaining count is 10 minus today's uses, e.g. 3 used shows 7.
                subText2.setText((10 - getTodaysToolUse(toolType)) + " \u5269\u4f59\u65f6\u95f4");

                subscribeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only bomb and protect are counted and granted here; for the other two
                        // props the tap just closes the dialog.
                        if (toolType == GamePropsCountHelper.PROP_BOMB || toolType == GamePropsCountHelper.PROP_PROTECT) {
                            setTodaysToolUse(toolType, getTodaysToolUse(toolType) + 1);
                            currentBuyProp = toolType;
                            subSuccessCallback(toolType);
                            buySuccess = true;
                            hideCurrentAd();
                        }
                        dismissDialog(mAlertDialog);
                    }
                });
            } else {
                message.setText("You have run out today's free chance for " + context.getResources().getString(id));
                subscribeLayout.setVisibility(View.GONE);
                // In this branch the ad tap leaves the dialog open, unlike in the non-subscriber
                // branch below.
                adLayout.setVisibility(showAd ? View.VISIBLE : View.GONE);
                //广告
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //看广告
                        watchAdCallback(toolType);
                    }
                });
            }
        } else {
            int messagelD = R.string.dialog_get_tools;
            title.setText(id);
            message.setText(messagelD);
            subscribeLayout.setVisibility(showSubs ? View.VISIBLE : View.GONE);
            adLayout.setVisibility(showAd ? View.VISIBLE : View.GONE);
            subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //订阅界面
                    currentBuyProp = toolType;
                    showSubsDetailDialog();
                }
            });
            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    watchAdCallback(toolType);
                    dismissDialog(mAlertDialog);
                }
            });
        }
        // The ad labels are set in both branches because the ad layout is inflated either way.
        TextView adText1 = adLayout.findViewById(R.id.ad_layout_text1);
        TextView adText2 = adLayout.findViewById(R.id.ad_layout_text2);
        adText1.setText("\u89c2\u770b\u89c6\u9891");
        adText2.setText("\u8bbf\u95ee\u63a8\u8350");
        Glide.with(context).load(resource).into(image);
        mAlertDialog = new AlertDialog.Builder(context)
                .setView(sheetView)
                .create();
        if (mAlertDialog.getWindow() != null) {
            mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mAlertDialog.show();
    }

    /**
     * watchAd操作后续成功的callback
     */
    final void watchAdCallback(final int toolType) {
        // The switch has only a default branch, so every tool type takes the same reward-video
        // path.
        switch (toolType) {
            default:
                // The video's reward grants the prop.
                RewardVideoAdHelper adHelper = new RewardVideoAdHelper(context, Constants.AD_REWARD_PROPERTY_TU);
                adHelper.setCallback(new IVideoRewardCallback() {
                    @Override
                    public void onVideoFailed(View view, List records) {
                    }

                    @Override
                    public void onVideoFull(View view, List records) {
                        // A video reported as full is treated like a closed one and grants the
                        // prop, while a failed video grants nothing.
                        onVideoClosed(view, records);
                    }

                    @Override
                    public void onVideoClosed(View view, List records) {
                        GamePropsCountHelper.getInstance().sendAwardProp(toolType, 102);
                        context.refreshToolView();
                    }
                });
                adHelper.startRewardAD(null, null);
        }
    }

    /**
     * buyFinish操作后续成功的callback
     */
    final void subSuccessCallback(int toolType) {
        switch (toolType) {
            default:
                // Adds one by reading the stored count and saving it plus one; every tool type
                // goes through the default branch.
                GamePropsCountHelper.getInstance().savePropStorage(toolType, GamePropsCountHelper.getInstance().getPropStorage(toolType) + 1);
                context.refreshToolView();
        }
    }

    /*
        ADs service
     */

    private void checkAndShowEnterAds() {
    }

    private void requestBackToHomeAds() {
    }

    /*
        Dialog service
     */

    /**
     * @param dialog the dialog to dismiss
     */
    public void dismissDialog(DialogInterface dialog) {
        // Null dialogs are skipped, and any exception from dismiss is printed and swallowed, so
        // callers can pass mAlertDialog without checks.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏上一个广告
     */
    private void hideCurrentAd() {
    }

    /*
        Subscription & billing service
     */

    public void destroy() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    /*
        Tool Service
     */
    final int getTodaysToolUse(int toolType) {
        Date date = new Date();
        String time = simpleDateFormat.format(date);
        // The file name is today's date in yyyyMMdd form, so each day opens a new file whose
        // counts start at 0; an unknown tool type also returns 0.
        SharedPreferences sp = context.getSharedPreferences(time, Context.MODE_PRIVATE);
        switch (toolType) {
            case GamePropsCountHelper.PROP_BOMB:
                return sp.getInt("BOMB", 0);
            case GamePropsCountHelper.PROP_MAGIC_ERASER:
                return sp.getInt("MAGIC_ERASER", 0);
            case GamePropsCountHelper.PROP_PROMPT:
                return sp.getInt("PROMPT", 0);
            case GamePropsCountHelper.PROP_PROTECT:
                return sp.getInt("PROTECT", 0);
        }
        return 0;
    }

    final void setTodaysToolUse(int toolType, int count) {
        Date date = new Date();
        String time = simpleDateFormat.format(date);
        // Writes into the same dated file that getTodaysToolUse reads.
        SharedPreferences sp = context.getSharedPreferences(time, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        switch (toolType) {
            case GamePropsCountHelper.PROP_BOMB:
                editor.putInt("BOMB", count);
                break;
            case GamePropsCountHelper.PROP_MAGIC_ERASER:
                editor.putInt("MAGIC_ERASER", count);
                break;
            case GamePropsCountHelper.PROP_PROMPT:
                editor.putInt("PROMPT", count);
                break;
            case GamePropsCountHelper.PROP_PROTECT:
                editor.putInt("PROTECT", count);
                break;
        }
        // commit writes synchronously; for an unknown tool type the editor holds no change.
        editor.commit();
    }
}
