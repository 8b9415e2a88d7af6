// Stand-in for the maker's log library TLog: formatted logging over android.util.Log.
package com.daltedex.base.tplog;

import android.util.Log;

public class TLog {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void i(Class<?> tag, String format, Object... args) {
        i(tag.getSimpleName(), format, args);
    }
}
