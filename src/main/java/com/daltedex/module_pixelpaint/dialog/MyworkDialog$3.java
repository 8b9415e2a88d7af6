/*
 * Click handler for the dialog's save button. It first reports onSave to the ClickListener, and
 * then asks for permission to write to external storage. MyworkDialog$3$1 carries out the actual
 * write to the image library when the permission result arrives. onClick wraps the body in
 * MyworkDialog$3$AjcClosure1 together with a JoinPoint from the static part made at class load,
 * and hands it to a() on b.a().
 */
package com.daltedex.module_pixelpaint.dialog;

import android.Manifest;
import android.view.View;

import com.daltedex.permission.checker.PermissionUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyworkDialog$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyworkDialog this$0;

    static {
        ajc$preClinit();
    }

    MyworkDialog$3(MyworkDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyworkDialog.java", MyworkDialog$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.MyworkDialog$3", "android.view.View", "v", "", "void"), 131);
    }

    static final void onClick_aroundBody0(MyworkDialog$3 myworkDialog$3, View view, JoinPoint joinPoint) {
        // The listener hears about the save before the permission result is known, so onSave also
        // fires when the permission is later denied.
        if (myworkDialog$3.this$0.listener != null) {
            myworkDialog$3.this$0.listener.onSave(myworkDialog$3.this$0.mPositon, myworkDialog$3.this$0.mImgId);
        }
        // The inner listener keeps a reference to this handler, which gives it access to the
        // dialog's bitmap, saved flag and toast.
        PermissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new MyworkDialog$3$1(myworkDialog$3));
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        ProceedingJoinPoint linkClosureAndJoinPoint = new MyworkDialog$3$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}
