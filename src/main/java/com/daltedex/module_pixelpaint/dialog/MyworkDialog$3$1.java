/*
 * Handles the result of the storage permission request started by the save button. When the
 * permission is granted, it plays the save sound and then writes the dialog's rendered bitmap into
 * the device image library once, tracking this with the dialog's saved flag. It shows a toast for
 * every outcome. The dialog is dismissed only after a save attempt. Denial or an earlier save
 * leaves it open.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.provider.MediaStore;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.permission.checker.PermissionListener;

import java.util.List;

class MyworkDialog$3$1 implements PermissionListener {
    final MyworkDialog$3 this$1;

    MyworkDialog$3$1(MyworkDialog$3 clickListener) {
        this.this$1 = clickListener;
    }

    public void onPermissionGranted(String permission) {
        SoundManager.getSoundManager(this.this$1.this$0.getContext()).playShort(SoundManager.SHARE_SAVE);
        // A second save shows a notice and returns before dismiss, so the dialog stays open and no
        // duplicate image is written.
        if (this.this$1.this$0.saved) {
            this.this$1.this$0.toast(R.string.toast_already_save);
            return;
        }
        try {
            // The image id becomes the stored title and "Pixel Art" the description. A null URL
            // means the insert failed.
            String url = MediaStore.Images.Media.insertImage(this.this$1.this$0.getContext().getContentResolver(), this.this$1.this$0.bitmap, this.this$1.this$0.mImgId, "Pixel Art");
            this.this$1.this$0.toast(url != null ? R.string.toast_save_to_album : R.string.toast_save_to_album_fail);
            // The flag becomes true only when the insert returned a URL, so a failed save can be
            // retried.
            this.this$1.this$0.saved = url != null;
        } catch (Exception e) {
            e.printStackTrace();
            this.this$1.this$0.toast(R.string.toast_save_to_album_fail);
        }
        this.this$1.this$0.dismiss();
    }

    public void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions) {
    }

    public void onPermissionDenied(String permission) {
        this.this$1.this$0.toast(R.string.check_permission);
    }
}
