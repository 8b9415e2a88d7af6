/*
 * Dialog listener for a ShakingButtView. showDialog opens the lottery prop prize dialog only when
 * PixelPaintExpEntry.canShowLottery allows it, passing a DrawActivity$18$1 for its click. showSBML
 * shows the get-sbml mask and plays its animation only while ContextUtil reports the activity
 * alive.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.dialog.DialogManager;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.view.butt.ShakingButtView;

class DrawActivity$18
  implements ShakingButtView.OnDialogListener
{
  final DrawActivity this$0;

  DrawActivity$18(DrawActivity paramDrawActivity) {
    this$0 = paramDrawActivity;
  }

  @Override
  public void showDialog()
  {
    if (PixelPaintExpEntry.canShowLottery()) {
      DialogManager.showLotteryPropPrizeDialogPiPi(this$0, new DrawActivity$18$1(this));
    }
  }

  @Override
  public void showSBML()
  {
    if (ContextUtil.activityIsAlive(this$0))
    {
      this$0.maskGetSBML.setVisibility(View.VISIBLE);
      this$0.sbmlLottie.playAnimation();
    }
  }
}
