package com.daltedex.module_pixelpaint.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyWorkAdapter$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final RecyclerView.ViewHolder holder;
    final MyWorkAdapter adapter;

    MyWorkAdapter$3(MyWorkAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Routes the click through the auto-track tracer, which then runs onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        com.cloud.autotrack.tracer.aspect.b.a().a(new MyWorkAdapter$3$AjcClosure1(new Object[]{this, v, Factory.makeJP(ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the refresh-click logic after the tracer. With no listener registered, the click does
     * nothing.
     */
    static final void onClick_aroundBody0(MyWorkAdapter$3 self, View v, JoinPoint joinPoint) {
        if (self.adapter.mOnItemClickListener != null) {
            // The adapter position is read at click time, so it indexes mImageWorkInfos as it is
            // now, even before the next layout; a row being removed reports nothing.
            int adapterPosition = self.holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            self.adapter.mOnItemClickListener.onRefreshClick(adapterPosition, self.adapter.mImageWorkInfos.get(adapterPosition).getImageId());
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyWorkAdapter.java", MyWorkAdapter$3.class);
        // Builds the join point that describes onClick for the tracer. It is created once, in the
        // static initializer.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.adapter.MyWorkAdapter$3", "android.view.View", "v", "", "void"), 104);
    }
}
