/*
 * Click listener that hides six ad views at once: the image, the video frame, the title, the text,
 * the label and the close button. onClick packs the listener, the clicked view and a join point
 * into an Object array, wraps it in DrawActivity$23$AjcClosure1 and passes that to tracer.a. The
 * hiding itself lives in the static onClick_aroundBody0, which takes the listener as an explicit
 * argument.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$23 implements View.OnClickListener {
    /**
     * Static join-point description for onClick. ajc$preClinit fills it once from the static
     * initializer, before any instance exists, and makeJP reads it on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity activity;
    final ImageView adImage;
    final FrameLayout adVideo;
    final TextView adTitle;
    final TextView adText;
    final TextView adLabel;
    final ImageView adClose;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$23.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$23", "android.view.View", "v",
                        "", "void"), 1591);
    }

    DrawActivity$23(DrawActivity activity, ImageView finalAdImage, FrameLayout finalAdVideo, TextView finalAdTitle, TextView finalAdText, TextView finalAdLabel, ImageView finalAdClose) {
        this.activity = activity;
        this.adImage = finalAdImage;
        this.adVideo = finalAdVideo;
        this.adTitle = finalAdTitle;
        this.adText = finalAdText;
        this.adLabel = finalAdLabel;
        this.adClose = finalAdClose;
    }

    /**
     * GONE rather than INVISIBLE, so the six views also give up their layout space. The order of
     * the calls does not change the result, and v and joinPoint are not used here.
     */
    static final void onClick_aroundBody0(DrawActivity$23 listener, View v, JoinPoint joinPoint) {
        listener.adImage.setVisibility(View.GONE);
        listener.adVideo.setVisibility(View.GONE);
        listener.adTitle.setVisibility(View.GONE);
        listener.adText.setVisibility(View.GONE);
        listener.adLabel.setVisibility(View.GONE);
        listener.adClose.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        // The array order (listener, view, join point) is the order in which a closure's run reads
        // the values back by index, as in the other AjcClosure1 classes here.
        Object[] args = {this, v, joinPoint};
        tracer.a(new DrawActivity$23$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}
