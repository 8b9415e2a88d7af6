/*
 * Preview dialog for one saved picture. The constructor inflates the layout, attaches the six
 * click handler classes, and reads the picture's cached round data. From that data it paints a
 * finished image with a logo into a bitmap, which is used for saving, and then resets the data so
 * the canvas view can replay it from blank. The handlers read the package-private fields listener,
 * sv, bitmap, saved, mPositon, mImgId and toast directly. When no cache can be parsed, a default
 * image card replaces the canvas view.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.util.OpStreamManager;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ImageCardView;
import com.daltedex.module_pixelpaint.view.ShareCanvasView;
import com.google.gson.Gson;

public class MyworkDialog extends Dialog {
    private TextView continueBtn;
    private TextView saveBtn;
    private TextView deleteBtn;
    private TextView restartBtn;
    private ImageView close;
    /**
     * The handlers read this at click time, so it may be set after construction. closeListener is
     * never assigned here.
     */
    ClickListener listener;
    private ClickListener closeListener;


    private boolean isPlay;
    private OpStreamManager opStreamManager;
    private RoundData roundData;
    ShareCanvasView sv;
    private Canvas canvas;
    Bitmap bitmap;

    private int size;
    /**
     * Set by the save permission handler once an image insert succeeds, which blocks repeat saves
     * while the dialog lives.
     */
    boolean saved = false;

    int mPositon;
    String mImgId;
    private ImageView imgPlay;
    private ImageCardView ivDefault;

    public MyworkDialog(Context context, int position, String imgId) {
        this(context, 0, position, imgId);
    }

    /**
     * themeResId is not used; the style is always dialog_ad. The position and image id must be set
     * before initDialog, because genAnimData reads mImgId.
     */
    public MyworkDialog(Context context, int themeResId, int position, String imgId) {
        super(context, R.style.dialog_ad);
        this.mPositon = position;
        this.mImgId = imgId;
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Fixed height of 446 dp. The width is 13/20 of the display width with the multiply done
        // first, for example 1080 px × 13 / 20 = 702 px.
        p.height = Util.dip2px(getContext(), 446.0F);
        p.width = d.getWidth() * 13 / 20;   //宽度为屏幕的0.65倍
        getWindow().setAttributes(p);     //设置生效
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mywork, null);
        setContentView(view);
        close = view.findViewById(R.id.close);
        continueBtn = view.findViewById(R.id.tv_continue);
        saveBtn = view.findViewById(R.id.tv_save);
        restartBtn = view.findViewById(R.id.tv_restart);
        deleteBtn = view.findViewById(R.id.tv_delete);
        sv = view.findViewById(R.id.share_canvas_view);
        imgPlay = view.findViewById(R.id.img_play);
        ivDefault = view.findViewById(R.id.iv_no_option);


        close.setOnClickListener(new MyworkDialog$1(this));

        continueBtn.setOnClickListener(new MyworkDialog$2(this));

        saveBtn.setOnClickListener(new MyworkDialog$3(this));

        restartBtn.setOnClickListener(new MyworkDialog$4(this));

        deleteBtn.setOnClickListener(new MyworkDialog$5(this));

        imgPlay.setOnClickListener(new MyworkDialog$6(this));

        // Runs last because it needs sv and ivDefault to already be found.
        genAnimData();

    }

    private void genAnimData() {
        opStreamManager = new OpStreamManager(getContext(), mImgId);
        // The cache path is the app root, then the image id, then /cache.json, so the root string
        // must end with a separator.
        String cacheJson = Util.readSdCardFile(Util.getAppRoot(getContext()) + mImgId + "/cache.json");
        roundData = new Gson().fromJson(cacheJson, RoundData.class);
        // No parsable cache: show the default card for this id, hide the canvas view and leave
        // bitmap null.
        if (roundData == null) {
            ivDefault.setId(mImgId);
            ivDefault.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
            return;
        }


        // Integer division fits the width to at most 1200 px. For example, col 50 gives size 24
        // and width 1200, while col 70 gives size 17 and width 1190. A col of 0 throws
        // ArithmeticException.
        size = 1200 / roundData.col;

        //画色块
        float w = roundData.col * size;
        float h = roundData.row * size;
        // ARGB_4444 keeps memory at 2 bytes per pixel, so a 1200×1200 image takes about 2.9 MB.
        bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#ffffff"));//画布背景颜色
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        for (int i = 0; i < roundData.row; i++) {
            for (int j = 0; j < roundData.col; j++) {
                // An unfilled cell is drawn with the second color string of its target id at alpha
                // 100. A filled cell is drawn with the first color string of its current id at
                // full alpha. setAlpha must follow setColor, because setColor replaces the alpha.
                if (!roundData.map.get(i).get(j).selected) {
                    paint.setColor(Color.parseColor(roundData.colors.get(roundData.map.get(i).get(j).id)[1]));
                    paint.setAlpha(100);
                } else {
                    paint.setColor(Color.parseColor(roundData.colors.get(roundData.map.get(i).get(j).curId)[0]));
                    paint.setAlpha(255);
                }
                // Column j maps to x and row i maps to y. The cell is a size×size square.
                canvas.drawRect(j * size, i * size, (j + 1) * size, (i + 1) * size, paint);
            }
        }

        //加上水印
        Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sign);
        Matrix matrix = new Matrix();
        // The logo is scaled so its width is 30% of the bitmap width. For example, a 1200 px
        // bitmap and a 200 px logo give a rate of 1.8, so the logo is drawn 360 px wide. Scaling
        // is done before translating, so the 10 px inset from the bottom-right corner is not
        // scaled.
        float rate = roundData.col * size * 0.3f / logo.getWidth();
        matrix.postScale(rate, rate);
        matrix.postTranslate(w - (logo.getWidth() * rate) - 10, h - (logo.getHeight() * rate) - 10);
        canvas.drawBitmap(logo, matrix, null);

        // Clears every cell back to unfilled with its target color, so the view replays from
        // blank. This must come after the drawing loop, which reads selected and curId.
        for (int i = 0; i < roundData.row; i++) {
            for (int j = 0; j < roundData.col; j++) {
                roundData.map.get(i).get(j).selected = false;
                roundData.map.get(i).get(j).curId = roundData.map.get(i).get(j).id;
            }
        }

        // The callbacks keep the play icon hidden while a replay runs and show it when the replay
        // ends.
        sv.setData(roundData, opStreamManager, new ShareCanvasView.CallBack() {
            @Override
            public void onStart() {
                imgPlay.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                imgPlay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A single Toast is reused, so a new message replaces the text of the one on screen instead of
     * queuing another.
     */
    Toast toast;

    final void toast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.show();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the position and image id the dialog was built with.
     */
    public interface ClickListener {
        void onClose(int position, String imgId);

        void onSave(int position, String imgId);

        void onContinue(int position, String imgId);

        void onDelete(int position, String imgId);

        void onRestart(int position, String imgId);

    }
}
