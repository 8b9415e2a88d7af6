// Stand-in for the maker's stat recorder: records a stat event (path, key, value) to the log.
package com.daltedex.dialer.base.stat;

import android.util.Log;

public class StatRecorder {
    public static void record(String path, String key, Object value) {
        Log.i("StatRecorder", path + " " + key + "=" + value);
    }
}
