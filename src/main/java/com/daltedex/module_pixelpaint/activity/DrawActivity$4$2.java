/*
 * Runnable that, when run, makes val$nextActiveId the active color of the DrawActivity reached
 * through this$1.this$0; the id is fixed at construction.
 */
package com.daltedex.module_pixelpaint.activity;

class DrawActivity$4$2 implements Runnable {
    final DrawActivity$4 this$1;
    final int val$nextActiveId;

    DrawActivity$4$2(DrawActivity$4 outer, int nextActiveId) {
        this.this$1 = outer;
        this.val$nextActiveId = nextActiveId;
    }

    @Override
    public void run() {
        this.this$1.this$0.setActiveColor(this.val$nextActiveId);
    }
}
