// Stand-in for the maker's permission library: callbacks of PermissionUtil.requestPermission.
package com.daltedex.permission.checker;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions);
}
