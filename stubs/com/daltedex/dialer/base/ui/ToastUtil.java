// Stand-in for the maker's base library ToastUtil: shows a short toast.
package com.daltedex.dialer.base.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
