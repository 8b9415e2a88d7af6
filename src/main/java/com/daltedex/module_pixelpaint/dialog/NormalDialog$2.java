package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

class NormalDialog$2 implements View.OnClickListener {
    private static a.a_2 ajc$tjp_0 = null;
    final NormalDialog this$0;

    static {
        ajc$preClinit();
    }

    NormalDialog$2(NormalDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        b factory = new b("NormalDialog.java", NormalDialog$2.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.daltedex.module_pixelpaint.dialog.NormalDialog$2", "android.view.View", "v", "", "void"), 72);
    }

    static final void onClick_aroundBody0(NormalDialog$2 normalDialog$2, View view, org.aspectj.lang.a joinPoint) {
        if (normalDialog$2.this$0.listener != null) {
            normalDialog$2.this$0.listener.onComnfirm(normalDialog$2.this$0);
        }
    }

    public void onClick(View view) {
        a joinPoint = b.a(ajc$tjp_0, (Object) this, (Object) this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        org.aspectj.lang.a linkClosureAndJoinPoint = new NormalDialog$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}
