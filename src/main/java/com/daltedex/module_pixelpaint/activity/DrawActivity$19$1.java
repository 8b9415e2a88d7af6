/*
 * Listener for the auto-draw dialog. onShow pauses the countdown and stops auto drawing. onClose
 * raises the speed, keeps the screen on, restarts the countdown with the new speed, marks the
 * activity as painted and starts auto drawing at 200 divided by the speed.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.WindowManager;

import com.daltedex.module_pixelpaint.dialog.AutoDrawDialog;

class DrawActivity$19$1
  implements AutoDrawDialog.CloseAdListener
{
  final DrawActivity$19 this$1;

  DrawActivity$19$1(DrawActivity$19 param19) {
    this$1 = param19;
  }

  @Override
  public void onClose()
  {
    // speed steps 0 -> 1, then doubles, capped at 8
    if (this$1.this$0.currentSpeed == 0) {
      this$1.this$0.currentSpeed = this$1.this$0.currentSpeed + 1;
    } else {
      this$1.this$0.currentSpeed = this$1.this$0.currentSpeed * 2;
    }
    // Example: a speed of 5 doubles to 10 and is cut back to 8.
    if (this$1.this$0.currentSpeed >= 8) {
      this$1.this$0.currentSpeed = 8;
    }
    // FLAG_KEEP_SCREEN_ON keeps the screen on during auto drawing.
    this$1.this$0.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this$1.this$0.mAutoDrawTimeView.startCountDown();
    this$1.this$0.mAutoDrawTimeView.updateSpeed(this$1.this$0.currentSpeed);
    this$1.this$0.hasPained = true;
    // At speeds 1, 2, 4 and 8, the argument is 200, 100, 50 or 25.
    this$1.this$0.drawView.startAutoDraw(200 / this$1.this$0.currentSpeed);
  }

  @Override
  public void onShow()
  {
    this$1.this$0.mAutoDrawTimeView.pauseCountDown();
    this$1.this$0.drawView.stopAutoDraw();
  }
}
