package com.daltedex.module_pixelpaint.dialog;

import android.Manifest;
import android.view.View;

import com.daltedex.permission.checker.PermissionUtil;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

class MyworkDialog$3 implements View.OnClickListener {
    private static a.a_2 ajc$tjp_0 = null;
    final MyworkDialog this$0;

    static {
        ajc$preClinit();
    }

    MyworkDialog$3(MyworkDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        b factory = new b("MyworkDialog.java", MyworkDialog$3.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.daltedex.module_pixelpaint.dialog.MyworkDialog$3", "android.view.View", "v", "", "void"), 131);
    }

    static final void onClick_aroundBody0(MyworkDialog$3 myworkDialog$3, View view, org.aspectj.lang.a joinPoint) {
        if (myworkDialog$3.this$0.listener != null) {
            myworkDialog$3.this$0.listener.onSave(myworkDialog$3.this$0.mPositon, myworkDialog$3.this$0.mImgId);
        }
        PermissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new MyworkDialog$3$1(myworkDialog$3));
    }

    public void onClick(View view) {
        a joinPoint = b.a(ajc$tjp_0, (Object) this, (Object) this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        org.aspectj.lang.a linkClosureAndJoinPoint = new MyworkDialog$3$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}
