/*
 * Shows a fixed-size, non-cancelable prize popup with the prize image and text, an optional
 * fragment count, and an action button whose label reflects the remaining draw chances. All views
 * and the feed ad request are set up from the constructor through initDialog, so the content
 * exists before onCreate runs; onCreate only sizes and centers the window. A click on the action
 * button dismisses the dialog first and then notifies the registered listener. The feed ad fills
 * an initially hidden container only once it reports onShow, and dismiss releases the ad helper.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Only the action button is wired to the outside through OnLotteryResultListener; the close button
 * just dismisses.
 */
public class LotteryPrizeDialog extends Dialog {

    Context mContext;
    private int mDrawable;
    private String mText;
    private float mSuiPian;
    OnLotteryResultListener mListener;
    private TextView mSuiPianTv;
    private TextView mAwardTv;
	InfoFlowAdHelper adHelper;


    public LotteryPrizeDialog(Context context, int drawable, String mText, float suiPian, int count) {
        this(context, 0, drawable, mText, suiPian, count);
    }

    /**
     * The content view is built and the ad fetch starts here, so the dialog already makes a
     * network request when it is constructed, even if it is never shown.
     */
    public LotteryPrizeDialog(Context context, int type, int drawable, String mText, float suiPian, int count) {
        super(context, R.style.dialog_ad);
        mContext = context;
        this.mDrawable = drawable;
        this.mText = mText;
        this.mSuiPian = suiPian;
	    adHelper = new InfoFlowAdHelper(context, Constants.AD_LOTTERY_PRIZE_DIALOG_TU);

        initDialog(context, count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is fixed at 352 by 568 dp, converted to pixels through Util.dip2px, whatever
        // the screen size.
        lp.height = Util.dip2px(getContext(), 568);
        lp.width = Util.dip2px(getContext(), 352);
        getWindow().setAttributes(lp);
    }

    /**
     * The label depends on count: -1 asks the user to watch a video for one draw, 0 reads "0 left"
     * only when LotteryHelper reports all tasks done and otherwise points to the tasks, and any
     * other value shows the remaining count. Because it writes to mAwardTv, it must not run before
     * initDialog has assigned that view.
     */
    public void updateActionButton(int count) {
        if (count == -1){
            mAwardTv.setText("看视频抽1次");
        } else if (count == 0) {
            if (LotteryHelper.get().isCompleteAllTask()) {
                mAwardTv.setText("当前剩余0次机会");
            } else {
                mAwardTv.setText("机会不足,去做任务");
            }
        } else {
            mAwardTv.setText("当前剩余" + count + "次机会");
        }
    }

    public interface OnLotteryResultListener {
        void onBtnClick();
    }

    private void initDialog(final Context context, int count) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lottery_prize, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ImageView btnAct = view.findViewById(R.id.btn_act);
        final ImageView img = view.findViewById(R.id.img);
        TextView tvPrize = view.findViewById(R.id.tv_prize);
        mSuiPianTv = view.findViewById(R.id.suipian_count);
        // INVISIBLE rather than GONE keeps the fragment line's space, so the layout does not shift
        // when there are no fragments.
        if (mSuiPian > 0) {
            mSuiPianTv.setText("手机碎片*" + mSuiPian);
            mSuiPianTv.setVisibility(View.VISIBLE);
        } else {
            mSuiPianTv.setVisibility(View.INVISIBLE);
        }

        mAwardTv = view.findViewById(R.id.btn_award);
        // The label must be set after mAwardTv is assigned and before the dialog is shown.
        updateActionButton(count);
        mAwardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses before the listener runs, so the listener sees a closed
                // dialog, and its ad helper has already been destroyed.
                dismiss();
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });

	    ImageView adImage = findViewById(R.id.adimage);
	    FrameLayout adView = findViewById(R.id.adview);
	    RelativeLayout adViewContainer = findViewById(R.id.adviewcontainer);
	    // The ad container stays hidden until the callback's onShow makes it visible, so a failed
	    // ad leaves no empty gap.
	    adViewContainer.setVisibility(View.GONE);

        tvPrize.setText(mText);
        img.setImageDrawable(getContext().getResources().getDrawable(mDrawable));
        btnAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

	    adHelper.setCallback(new InfoFlowAdHelper.RequestAdCallback() {
		    @Override
		    public void onShow(View view, AD ad) {
			    adViewContainer.setVisibility(View.VISIBLE);
			    // Ads with an icon that are not download actions are shown as a single image;
			    // everything else shows the rendered ad view in the container instead.
			    if (ad.getIconImageUrl() != null && ad.getCTAType() != AD.CLICK_ACTION_DOWNLOAD) {
				    adImage.setVisibility(View.VISIBLE);
				    adView.setVisibility(View.GONE);
				    ImageLoader.getInstance().displayImage(ad.getIconImageUrl(), adImage);
				    adImage.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
						    adHelper.click(adImage, ad);
					    }
				    });
			    } else {
				    adImage.setVisibility(View.GONE);
				    adView.setVisibility(View.VISIBLE);
				    // Old children are cleared first, so a repeated onShow replaces the ad view
				    // instead of stacking another one.
				    adView.removeAllViews();
				    adView.addView(view);

				    adView.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
						    adHelper.click(adView, ad);
					    }
				    });
			    }
		    }

		    @Override
		    public void onShowFailed(View view, AD ad) {

		    }

		    @Override
		    public void onClick(View view, AD ad) {

		    }

		    @Override
		    public void onAdClosed(View view, AD ad) {

		    }
	    });
	    // The callback is registered before the fetch, so a result that arrives quickly still has
	    // a handler.
	    adHelper.fetchAd();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The ad helper is destroyed on every dismiss path: the close button, the action button,
        // and external calls.
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }

    public void setOnLotteryClickListener(OnLotteryResultListener lis) {
        this.mListener = lis;
    }


}
