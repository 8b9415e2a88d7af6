/*
 * Turns a user's image into a pixel-art grid and lets them tune it with two sliders before
 * drawing. onCreate decodes the bitmap named by the "path" extra and wires the sliders. Every
 * slider move rescales the original source to a size-by-size bitmap, passes its bytes and the
 * chosen colour count to the native library, and redraws the returned grid as one pixel per cell.
 * The latest native result is kept in a field. Tapping finish copies it into Image.getInstance()
 * and opens DrawActivity.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.view.UserUploadPreviewView;

import jni.util.ImageResultData;
import jni.util.JniUtil;

public class UserUploadActivity extends BaseAppCompatActivity {

    Bitmap sourceImage;//把原图的引用传入

    UserUploadActivity context;

    View btnBack;

    //初始化滑动条上下限
    int colorMin = 10;
    int colorMax = 30;
    int sizeMin = 60;
    int sizeMax = 200;

    //初始化颜色数和尺寸
    int colorNum = 20;
    int size = 100;

    //尺寸和颜色数数字显示
    TextView sizeTextView;
    TextView colorNumTextView;

    /**
     * Latest grid from the native call, replaced on every slider change; the finish button copies
     * from it, so it has to be set before that tap.
     */
    ImageResultData result;

    UserUploadPreviewView imageHolder;

    JniUtil jni = new JniUtil();
    /**
     * Preview bitmap with one pixel per grid cell, rebuilt by updateImageView on every update.
     */
    Bitmap tempPixelImage;

    static {
        // Runs once when the class loads, so the native library is loaded before any instance
        // makes a JniUtil call.
        System.loadLibrary("ImgPixel-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_upload);
        Intent intent = getIntent();
        // If the file cannot be decoded this is null, and the first updateImageData call then
        // finishes the activity instead of drawing.
        sourceImage = BitmapFactory.decodeFile(intent.getStringExtra("path"));

        imageHolder = (UserUploadPreviewView) findViewById(R.id.image_holder);
        imageHolder.setImage(sourceImage);

        // initSeekBar already renders the first preview through updateImageData, so imageHolder
        // and sourceImage must be set before it.
        initSeekBar();
        initEvents();
        jni.initImgStitcher();

        // -1 means no source type was passed; statistics are recorded only for the two known
        // types.
        int type = intent.getIntExtra("type", -1);
        if (type == -1) {
            return;
        }
        if (type == MainActivity.TYPE_TAKE_PHOTO) {
            StatRecorder.record(StatConst.MATRIX_PATH, "user_import_takephoto_setpixel", 1);
        }
        if (type == MainActivity.TYPE_CHOOSE_PHOTO) {
            StatRecorder.record(StatConst.MATRIX_PATH, "user_import_selectphoto_setpixel", 1);
        }
    }

    private void initEvents() {
        findViewById(R.id.btn_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制当前的ImageResultData
                ImageResultData result = new ImageResultData();
                result.row = UserUploadActivity.this.result.row;
                result.col = UserUploadActivity.this.result.col;
                // map gets its own array, filled element by element, while colors and used_colors
                // below are the same arrays as in the current result.
                result.map = new int[UserUploadActivity.this.result.map.length];
                for (int i = 0; i < result.map.length; i++) {
                    result.map[i] = UserUploadActivity.this.result.map[i];
                }
                result.colors = UserUploadActivity.this.result.colors;
                result.used_colors = UserUploadActivity.this.result.used_colors;
                result.colorNum = UserUploadActivity.this.result.colorNum;
                result.color_num = UserUploadActivity.this.result.color_num;

                // The copy is handed over through Image.getInstance() rather than through the
                // intent, together with the original bitmap.
                Image.getInstance().setImg(result);
                Image.getInstance().setOriginImg(sourceImage);

                startActivity(new Intent(UserUploadActivity.this, DrawActivity.class));
            }
        });

        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initSeekBar() {
        SeekBar sizeBar = (SeekBar) findViewById(R.id.size_seek_bar);
        SeekBar colorBar = (SeekBar) findViewById(R.id.color_seek_bar);

        //根据初始颜色数和初始尺寸（百分比）显示滑动条
        int colorProgress = (int) (((float) (colorNum - colorMin) / (float) (colorMax - colorMin)) * 100);
        // Example: colorNum 20 in 10..30 gives progress 50; size 100 in 60..200 gives 40/140*100 =
        // 28.57, truncated to 28.
        int sizeProgress = (int) (((float) (size - sizeMin) / (float) (sizeMax - sizeMin)) * 100);
        // Progress is set before the listeners below are attached, so this positioning triggers no
        // update; the first preview comes from the direct updateImageData call.
        colorBar.setProgress(colorProgress);
        sizeBar.setProgress(sizeProgress);

        //尺寸和颜色数数字显示
        sizeTextView = (TextView) findViewById(R.id.size_text);
        colorNumTextView = (TextView) findViewById(R.id.color_num_text);
        sizeTextView.setText(size + "");
        colorNumTextView.setText(colorNum + "");

        //显示图片
        updateImageData(colorNum, size, sourceImage);

        //拖动滑动条显示结果并设置尺寸和颜色数等于滑动条的结果
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //设置尺寸
                //尺寸的上下限
                size = (int) ((sizeMax - sizeMin) * (float) i / 100f) + sizeMin;
                //尺寸文字实时显示
                sizeTextView.setText(size + "");
                // Progress 0 maps to 60 and 100 to 200; the starting value 28 maps back to
                // (int)(140*0.28)+60 = 99, not 100, because both directions truncate.
                updateSize();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //设置颜色数num
                colorNum = (int) ((colorMax - colorMin) * (float) i / 100f) + colorMin;
                // Colour count maps progress 0..100 onto 10..30, e.g. 50 gives (int)(20*0.5)+10 =
                // 20.
                colorNumTextView.setText(colorNum + "");
                updateColorNum();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * 更新output图片的颜色数
     */
    final void updateColorNum() {
        // Colour and size changes both rebuild from the original source bitmap, so repeated moves
        // never compound the scaling.
        updateImageData(colorNum, size, sourceImage);
    }

    /**
     * 更新output图片的尺寸
     */
    final void updateSize() {
        updateImageData(colorNum, size, sourceImage);
    }

    /**
     * 刷新图片数据
     */
    private void updateImageData(int num, int size, Bitmap pic) {
        // A null source closes the screen and nothing is previewed.
        if (pic == null) {
            finish();
            return;
        }

        Bitmap sourcePicure;
        // If createBitmap throws an Exception, the previous result and preview stay as they were.
        try {
            sourcePicure = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Canvas canvas = new Canvas(sourcePicure);
        Matrix matrix = new Matrix();
        // Scale comes from the width only: a 400x300 source at size 100 scales by 0.25 to 100x75,
        // leaving the lower 25 rows of the square transparent, while a taller source is cut off at
        // the bottom.
        float scale = size / (float) pic.getWidth();
        matrix.postScale(scale, scale);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        canvas.drawBitmap(pic, matrix, paint);

        //用于传递无损的像素信息
        byte[] temp = jni.Bitmap2Bytes(sourcePicure);
        // The native call gets the raw bytes, the square's width and height and the colour count,
        // and returns the grid with its palette.
        result = jni.CrossStitchedImg(temp, sourcePicure.getWidth(), sourcePicure.getHeight(), num);
        updateImageView(result);
    }

    /**
     * 根据像素信息更新图片输出
     */
    private void updateImageView(ImageResultData image) {

        //创建一个图片
        tempPixelImage = Bitmap.createBitmap(image.col, image.row, Bitmap.Config.ARGB_4444);
        // The bitmap is col wide and row high, so a 100x100 grid yields a 100x100 bitmap with one
        // pixel per cell.
        Canvas c = new Canvas(tempPixelImage);
        Paint paint = new Paint();

        //逐格画格子
        for (int row = 0; row < image.row; row++) {
            for (int col = 0; col < image.col; col++) {
                // map is row-major and holds palette indexes: with col = 100, cell (row 2, col 3)
                // reads map[203], and colors[map[203]] becomes that pixel's colour.
                paint.setColor(image.colors[image.map[row * image.col + col]]);
                c.drawRect(col, row, col + 1, row + 1, paint);
            }
        }

        imageHolder.setImage(tempPixelImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
