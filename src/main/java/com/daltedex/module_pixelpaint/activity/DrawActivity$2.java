/*
 * Callback for the activity's info-flow icon ad. For an image ad it shows the container, loads the
 * ad's icon into mIconAdImage with Glide, sets a DrawActivity$2$1 click listener for that ad and
 * reports the exposure. For a video ad it hides the container. Both paths do nothing once the
 * activity is not alive.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.util.ContextUtil;

class DrawActivity$2
  implements InfoFlowAdHelper.ICallback
{
  final DrawActivity this$0;

  DrawActivity$2(DrawActivity paramDrawActivity) {
    this$0 = paramDrawActivity;
  }

  @Override
  public void onImageSuccess(AD paramAD)
  {
    if (ContextUtil.activityIsAlive(this$0))
    {
      this$0.mIconAdContainer.setVisibility(View.VISIBLE);
      Glide.with(this$0).load(paramAD.getIconUrl()).into(this$0.mIconAdImage);
      // A View holds one click listener, so this replaces any earlier one and a click always
      // refers to the latest image ad.
      this$0.mIconAdContainer.setOnClickListener(new DrawActivity$2$1(this, paramAD));
      this$0.mIconAdHelper.expose(this$0.mIconAdContainer, paramAD);
    }
  }

  @Override
  public void onVideoSuccess(AD paramAD, View paramView)
  {
    if (ContextUtil.activityIsAlive(this$0)) {
      this$0.mIconAdContainer.setVisibility(View.GONE);
    }
  }
}
