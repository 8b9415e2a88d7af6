// Stand-in for the maker's permission library: checks a runtime permission and, when it is missing,
// asks for it from the resumed activity through a headless fragment that reports the answer.
package com.daltedex.permission.checker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtil {
    private static final String TAG = "permission_request";

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(String permission, PermissionListener listener) {
        Activity activity = BaseUtil.getTopActivity();
        Context context = activity != null ? activity : BaseUtil.getAppContext();
        if (isGranted(context, permission)) {
            report(permission, true, listener);
        } else if (activity == null || activity.isFinishing()) {
            report(permission, false, listener);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permission = permission;
            fragment.listener = listener;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
    }

    static void report(String permission, boolean granted, PermissionListener listener) {
        List<String> one = new ArrayList<>(Collections.singletonList(permission));
        List<String> none = new ArrayList<>();
        if (granted) {
            listener.onPermissionGranted(permission);
            listener.onRequestComplete(one, none);
        } else {
            listener.onPermissionDenied(permission);
            listener.onRequestComplete(none, one);
        }
    }

    /** Headless fragment that asks for one permission and reports the result once. */
    public static class RequestFragment extends Fragment {
        String permission;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{permission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            PermissionListener l = listener;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (l != null) {
                report(permission, granted, l);
            }
        }
    }
}
