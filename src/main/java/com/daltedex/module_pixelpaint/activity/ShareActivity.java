/*
 * The finished picture is read from the cache.json saved under the app root for its id. The canvas
 * view replays the painting, with the play button hidden while it runs. Save and share both render
 * the same bitmap through createWorkBitmap: save puts it in the media store, and share writes a
 * PNG to the cache dir for a chooser. An info-flow ad fills the slot at the bottom.
 */
package com.daltedex.module_pixelpaint.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.Pixel;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.OpStreamManager;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ShareCanvasView;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Share screen of a finished picture: replays its painting, saves it to the album with the sign
 * watermark, shares it, and goes back home.
 */
public class ShareActivity extends BaseAppCompatActivity {

    /**
     * Left package-private so the click listeners in this package can reach these fields.
     */
    View mNotifyLayout;
    ShareCanvasView sv;
    InfoFlowAdHelper adHelper;
    private View btnPlay;
    private String mImgId;
    /**
     * Parsed from cache.json; it supplies the grid size, the pixels and the colour pairs for
     * createWorkBitmap.
     */
    private RoundData roundData;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mImgId = getIntent().getStringExtra("id");
        roundData = new Gson().fromJson(Util.readSdCardFile(Util.getAppRoot(this) + mImgId + "/cache.json"), RoundData.class);
        // A missing or unreadable cache.json yields null; the activity then finishes before any
        // view or the ad is set up.
        if (roundData == null) {
            finish();
            return;
        }

        mNotifyLayout = findViewById(R.id.notify_layout);
        String notice = PrefUtil.getKeyString(Constants.KEY_NOTICE, "");
        ((TextView) findViewById(R.id.notify_tv)).setText(notice);
        // The banner shows only when KEY_SHOW_NOTIFY is true (the default) and the stored notice
        // is non-empty.
        mNotifyLayout.setVisibility(PrefUtil.getKeyBoolean(Constants.KEY_SHOW_NOTIFY, true) && !notice.equals("") ? View.VISIBLE : View.GONE);
        findViewById(R.id.notify_close).setOnClickListener(new ShareActivity$1(this));

        sv = findViewById(R.id.share_canvas_view);
        btnPlay = findViewById(R.id.btn_play);
        // While the replay runs the play button is invisible rather than gone, so the layout does
        // not shift.
        sv.setData(roundData, new OpStreamManager(this, mImgId), new ShareCanvasView.CallBack() {
            @Override
            public void onStart() {
                btnPlay.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinish() {
                btnPlay.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new ShareActivity$2(this));
        btnPlay.setOnClickListener(new ShareActivity$3(this));
        findViewById(R.id.btn_save).setOnClickListener(new ShareActivity$4(this));
        findViewById(R.id.btn_home).setOnClickListener(new ShareActivity$5(this));

        initAd();
    }

    /**
     * Checks the WRITE_EXTERNAL_STORAGE permission.
     */
    boolean hasPermission() {
        return PermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void requestPermission() {
        // Once granted, the picture is saved straight away; a denial shows a toast and saves
        // nothing.
        PermissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
                saveMyWork();
            }

            @Override
            public void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions) {
            }

            @Override
            public void onPermissionDenied(String permission) {
                Toast.makeText(ShareActivity.this, R.string.check_permission, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Puts the picture with its watermark into the media store (the album). */
    void saveMyWork() {
        SoundManager.getSoundManager(this).playShort(SoundManager.SHARE_SAVE);
        // insertImage returns the new image's URL or null on failure, and that picks the toast.
        // The image id is the title and "Pixel Art" the description.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), createWorkBitmap(), mImgId, "Pixel Art");
        Toast.makeText(this, url != null ? R.string.toast_save_to_album : R.string.toast_save_to_album_fail, Toast.LENGTH_SHORT).show();
    }

    /** Writes the picture to the cache dir and offers it to other apps through the file provider. */
    void shareMyWork() {
        SoundManager.getSoundManager(this).playShort(SoundManager.SHARE_SHARE);
        File dir = new File(getCacheDir(), "share");
        // Ensures the share dir exists, since FileOutputStream does not create parent directories.
        dir.mkdirs();
        // One file per image id, so sharing the same picture again overwrites it.
        File file = new File(dir, mImgId + ".png");
        // Try-with-resources closes the stream even when compressing fails; on failure nothing is
        // shared.
        try (FileOutputStream out = new FileOutputStream(file)) {
            createWorkBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.toast_save_to_album_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    /** The picture drawn as MyworkDialog draws it: 1200 px wide, sign at the bottom right. */
    private Bitmap createWorkBitmap() {
        // Integer division keeps cells whole, and col must be nonzero. With col 32 the cell is 37
        // px and the bitmap 1184 px wide; with col 50 it is 24 px and exactly 1200 px.
        int size = 1200 / roundData.col;
        float w = roundData.col * size;
        float h = roundData.row * size;
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        for (int i = 0; i < roundData.row; i++) {
            for (int j = 0; j < roundData.col; j++) {
                Pixel p = roundData.map.get(i).get(j);
                // Unpainted cells use the second colour of their target at alpha 100 out of 255.
                // Painted cells use the first colour of the id actually painted, curId.
                if (!p.selected) {
                    paint.setColor(Color.parseColor(roundData.colors.get(p.id)[1]));
                    paint.setAlpha(100);
                } else {
                    // setColor also resets alpha from the parsed colour, so the earlier alpha 100
                    // does not carry over to painted cells.
                    paint.setColor(Color.parseColor(roundData.colors.get(p.curId)[0]));
                }
                canvas.drawRect(j * size, i * size, (j + 1) * size, (i + 1) * size, paint);
            }
        }
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.sign);
        Matrix matrix = new Matrix();
        // Scales the sign to 30 % of the picture width. At w 1184 it becomes about 355 px wide,
        // and its height keeps the same ratio.
        float rate = w * 0.3f / logo.getWidth();
        matrix.postScale(rate, rate);
        // Places the scaled sign with a 10 px margin from the right and bottom edges.
        matrix.postTranslate(w - (logo.getWidth() * rate) - 10, h - (logo.getHeight() * rate) - 10);
        canvas.drawBitmap(logo, matrix, null);
        return bitmap;
    }

    private void initAd() {
        adHelper = new InfoFlowAdHelper(this, Constants.AD_SHARE_DRAW_TU);
        View adViewContainer = findViewById(R.id.adviewcontainer);
        // Hidden until ShareActivity$6.onShow reveals it, so nothing shows while no ad is loaded.
        adViewContainer.setVisibility(View.GONE);
        adHelper.setCallback(new ShareActivity$6(this, adViewContainer, (FrameLayout) findViewById(R.id.adview), (ImageView) findViewById(R.id.adimage)));
        adHelper.fetchAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adHelper stays null when onCreate finished early for a missing cache.json.
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }
}
