package com.daltedex.module_pixelpaint;

import android.app.Application;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * Sets the base library's app context before anything reads Constants.
 */
public class PixelPaintApplication extends Application {
    @Override
    public void onCreate() {
        // The app context is set before super.onCreate(), so code that runs during startup already
        // finds it when it reads Constants.
        BaseUtil.setAppContext(this);
        super.onCreate();
    }
}
