/*
 * On a fresh start both tab fragments are added to one container, with my works hidden, and the
 * tabs switch between them by show and hide, never by replace. After recreation the fragments are
 * found again by tag, and the tab colours follow whichever one is still visible. The photo import
 * writes each picked or taken photo to a single cache file, then passes its path and the request
 * code to UserUploadActivity.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.fragment.LibraryFragment;
import com.daltedex.module_pixelpaint.fragment.MyWorkFragment;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The home screen: the library and my works behind two tabs, the lottery entry, and the photo
 * import (take or choose a photo, then UserUploadActivity turns it into a pixel picture). The
 * subscription screen opens first while Settings says its guide is still to be shown.
 */
public class MainActivity extends BaseAppCompatActivity {
    /** Request codes, also the "type" extra UserUploadActivity reads. */
    public static final int TYPE_TAKE_PHOTO = 3;
    public static final int TYPE_CHOOSE_PHOTO = 4;
    /**
     * Fragment tags used to find the restored fragments again after recreation.
     */
    private static final String TAG_LIBRARY = "library";
    private static final String TAG_MYWORK = "mywork";

    private Fragment mLibraryFragment;
    private Fragment mMyWorkFragment;
    private TextView mTabLibrary;
    private TextView mTabMyWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called only for its side effect; the returned instance is not kept.
        ImageDataHelper.get();
        FragmentManager fm = getSupportFragmentManager();
        mLibraryFragment = fm.findFragmentByTag(TAG_LIBRARY);
        mMyWorkFragment = fm.findFragmentByTag(TAG_MYWORK);
        // After recreation the FragmentManager has already restored both tagged fragments, so
        // adding them again would stack duplicates in the container.
        if (mLibraryFragment == null) {
            mLibraryFragment = new LibraryFragment();
            mMyWorkFragment = new MyWorkFragment();
            fm.beginTransaction().add(R.id.main_container, mLibraryFragment, TAG_LIBRARY)
                    .add(R.id.main_container, mMyWorkFragment, TAG_MYWORK).hide(mMyWorkFragment).commit();
        }
        mTabLibrary = findViewById(R.id.tab_library);
        mTabMyWork = findViewById(R.id.tab_mywork);
        mTabLibrary.setOnClickListener(v -> showTab(true));
        mTabMyWork.setOnClickListener(v -> showTab(false));
        // Restores the tab that was visible before recreation; on a fresh start the library is
        // visible, so it is picked.
        showTab(!mLibraryFragment.isHidden());
        findViewById(R.id.btn_import).setOnClickListener(v -> showImportDialog());
        View lottery = findViewById(R.id.btn_lottery);
        // The lottery button is hidden unless PixelPaintExpEntry allows the lottery.
        lottery.setVisibility(PixelPaintExpEntry.canShowLottery() ? View.VISIBLE : View.GONE);
        lottery.setOnClickListener(v -> startActivity(new Intent(this, LotteryActivity.class)));

        // Only on a fresh launch, so a rotation or other recreation does not reopen the
        // subscription screen.
        if (savedInstanceState == null && Settings.isShowSubscribeGuide()) {
            startActivity(new Intent(this, SubscribeActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopLongBgm in onPause, so the home music plays only while this screen is in
        // the foreground.
        SoundManager.getSoundManager(this).playLongBgm(SoundManager.HOME_BGM);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getSoundManager(this).stopLongBgm(SoundManager.HOME_BGM);
    }

    /** Shows the library (true) or my works (false). */
    public void showTab(boolean library) {
        // Both fragments stay added; only their visibility changes, so each keeps its state across
        // switches.
        getSupportFragmentManager().beginTransaction()
                .show(library ? mLibraryFragment : mMyWorkFragment)
                .hide(library ? mMyWorkFragment : mLibraryFragment).commit();
        // The active tab is coloured accent and the other text_dark.
        mTabLibrary.setTextColor(ContextCompat.getColor(this, library ? R.color.accent : R.color.text_dark));
        mTabMyWork.setTextColor(ContextCompat.getColor(this, library ? R.color.text_dark : R.color.accent));
    }

    private void showImportDialog() {
        String[] items = {getString(R.string.home_take_photo), getString(R.string.home_choose_photo)};
        // Item 0 is take photo and item 1 is choose photo; the position picks both the intent and
        // the request code.
        new AlertDialog.Builder(this).setTitle(R.string.home_import_photo).setItems(items, (dialog, which) -> {
            Intent intent;
            if (which == 0) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
            try {
                // No installed app may handle the intent, in which case an
                // ActivityNotFoundException is thrown and a toast is shown instead.
                startActivityForResult(intent, which == 0 ? TYPE_TAKE_PHOTO : TYPE_CHOOSE_PHOTO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.home_no_photo_app, Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result does nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Every import overwrites the same cache file, so only the latest photo is kept.
        File file = new File(getCacheDir(), "import_photo.jpg");
        try {
            if (requestCode == TYPE_TAKE_PHOTO && data.getExtras() != null) {
                // Without EXTRA_OUTPUT the camera app returns a small thumbnail Bitmap in the data
                // extra; it is saved as JPEG at quality 95.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();
            } else if (requestCode == TYPE_CHOOSE_PHOTO && data.getData() != null) {
                // A chosen photo is copied byte for byte from the content URI, with no
                // re-encoding.
                Util.copy(getContentResolver().openInputStream(data.getData()), new FileOutputStream(file));
            } else {
                // Unknown request codes, or a result without the expected payload, stop here and
                // open nothing.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.home_import_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, UserUploadActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        // The request code doubles as the type extra, so UserUploadActivity can tell a taken photo
        // (3) from a chosen one (4).
        intent.putExtra("type", requestCode);
        startActivity(intent);
    }
}
