/*
 * Shows a full-screen guide popup over the library fragment: a sample image card with a hand
 * pointer that bobs up and down. Tapping the card closes the popup and opens the drawing screen
 * for the card's id. The isShow flag stops a second popup from stacking on the first; both
 * hideGuidePopup and the popup's own dismiss listener clear it. The bobbing animation is built
 * once in the constructor and reused by every showing.
 */
package com.daltedex.module_pixelpaint.fragment_assist;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.fragment.LibraryFragment;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ImageCardView;

public class LibraryGuideAssist {


    /**
     * The same id is set on the card view and passed to DrawActivity.startActivity when the card
     * is tapped.
     */
    String cardId = "c0079";
    ImageCardView imageCardView;
    /**
     * Card size in dp; converted through Util.dip2px, it sets both the hand's start offset and how
     * far the hand bobs.
     */
    int cardSize = 250;
    int duration = 500;
    boolean isShow = false;
    PopupWindow popupWindow;
    View mRootView;
    LibraryFragment libraryFragment;
    TranslateAnimation translateAnimation;

    public LibraryGuideAssist(LibraryFragment libraryFragment, View mRootView) {
        this.mRootView = mRootView;
        this.libraryFragment = libraryFragment;
        initAnimation();
    }

    /**
     * Returns at once while a guide is up, so repeated calls never stack popups.
     */
    public void showGuidePopup() {
        if (isShow) {
            return;
        }
        isShow = true;
        View contentView = LayoutInflater.from(libraryFragment.getContext())
                .inflate(R.layout.library_popup_guide, null);
        imageCardView = contentView.findViewById(R.id.image_card);
        imageCardView.setId(cardId);
        imageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuidePopup();
                // The activity start is posted 10 ms later on the main looper, so it runs after
                // this click handler and the dismiss have returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DrawActivity.startActivity(libraryFragment.getActivity(), cardId);
                    }
                }, 10);
            }
        });
        // The last argument makes the popup focusable, and MATCH_PARENT in both directions lets it
        // cover the whole fragment area.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(mRootView.<View>findViewById(R.id.fragment_library_root), Gravity.NO_GRAVITY, 0, 0);
        startAnimation(contentView);
        // Set after showing so that dismissals not going through hideGuidePopup also clear isShow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }

    /**
     * Nulling popupWindow makes a second call do nothing. If dismiss throws, the stack trace is
     * printed and popupWindow and isShow keep their values.
     */
    final void hideGuidePopup() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
                isShow = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startAnimation(View contentView) {
        int cardPx = Util.dip2px(libraryFragment.getContext(), cardSize);
        View handView = contentView.findViewById(R.id.lib_popup_hand);
        // Integer division places the hand. For example, if dip2px gives 750 px, x is 375 and y is
        // 375 + 150 = 525.
        handView.setX(cardPx / 2);
        handView.setY(cardPx / 2 + cardPx / 5);
        handView.startAnimation(translateAnimation);
    }

    private void initAnimation() {
        translateAnimation = new TranslateAnimation(0, 0,
                0, -Util.dip2px(libraryFragment.getContext(), cardSize) / 5);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // REVERSE with INFINITE repeat makes each 500 ms leg run up and then down, until the
        // view's animation is cleared.
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
    }

}
