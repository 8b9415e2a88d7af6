/*
 * Loads one painting round, builds the palette and prop buttons around the DrawView, and routes
 * picture taps through tapMode so the bomb and bucket act on the next tap instead of at once.
 * loadRoundData must run first: it sets roundData, opStream and possibly materialId, which every
 * init method and drawView.setData read. Prop stock lives in GamePropsCountHelper and is re-read
 * after every change. The super spray runs on sbmlTotalHandler through reward-video callbacks and
 * a timed end. onPause stores the prop total and writes the work to disk, and onResume compares
 * the total to announce lottery prizes.
 */
package com.daltedex.module_pixelpaint.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity_assist.DrawActAdSubsHelper;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.bean.ImageData;
import com.daltedex.module_pixelpaint.bean.Pixel;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.dialog.DialogManager;
import com.daltedex.module_pixelpaint.dialog.MorePropsDialog;
import com.daltedex.module_pixelpaint.manager.BitmapManager;
import com.daltedex.module_pixelpaint.manager.LotteryTaskUIManager;
import com.daltedex.module_pixelpaint.manager.ShowBubbleManager;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.OpStreamManager;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ColorItemView;
import com.daltedex.module_pixelpaint.view.DrawView;
import com.daltedex.module_pixelpaint.view.PaintProgressView;
import com.daltedex.module_pixelpaint.view.auto_draw.AutoDrawTimeView;
import com.daltedex.module_pixelpaint.view.butt.ShakingButtView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import jni.util.ImageResultData;

/**
 * The painting screen: a picture by numbers (drawView), its palette (colorGroup, and colorGroup2
 * in the expandable panel), the props, auto-draw, the super spray and the lottery tasks. The
 * drawing view reports to the DrawActivity$4 handler; the work is saved when the screen pauses.
 */
public class DrawActivity extends BaseAppCompatActivity implements DrawView.OnCellTapListener, IVideoRewardCallback {

    /**
     * The tool arrays are parallel and indexed by prop type: index i is the type passed to
     * useProp, getPropStorage and savePropStorage, so their order must match
     * GamePropsCountHelper's type numbers.
     */
    private static final int[] TOOL_BUTTONS = {R.id.btn_bomb, R.id.btn_eraser, R.id.btn_prompt, R.id.btn_protect, R.id.btn_bucket};
    private static final int[] TOOL_COUNTS = {R.id.count_bomb, R.id.count_eraser, R.id.count_prompt, R.id.count_protect, R.id.count_bucket};
    /**
     * Only four entries, so the paint bucket at index 4 gets no bubble; initTools checks i against
     * this length.
     */
    private static final int[] TOOL_BUBBLES = {R.id.bubble_bomb, R.id.bubble_eraser, R.id.bubble_prompt, R.id.bubble_protect};
    /**
     * Picked by type in useProp for the dialog shown when a prop runs out, so it needs all five
     * entries.
     */
    private static final int[] TOOL_ICONS = {R.drawable.draw_tool_bomb, R.drawable.draw_tool_eraser, R.drawable.draw_tool_prompt,
            R.drawable.draw_tool_protect, R.drawable.draw_tool_bucket};

    /**
     * Always this, assigned in onCreate; passed to the SoundManager calls.
     */
    DrawActivity context;
    /**
     * Null means the photo-import path, where imageFromUpload assigns an "up" plus timestamp id;
     * that id is then used for every save path.
     */
    String materialId;
    /** 0 for a normal picture, 1 for a story-line picture (no prop bubbles, no super spray). */
    int iStyle;
    boolean canJumpShare;
    RoundData roundData;
    DrawView drawView;
    /**
     * Assigned inside loadRoundData on both the resume and the fresh path, and handed to drawView
     * in onCreate.
     */
    OpStreamManager opStream;
    /**
     * drawView receives this handler through setData; its queued messages are removed in
     * onDestroy.
     */
    final Handler handler = new DrawActivity$4(this);

    ViewGroup colorGroup;
    ViewGroup colorGroup2;
    View palettePanel;
    PaintProgressView mNodeProgress;
    PaintProgressView mProgressView;
    /**
     * Read by onBackPressed, where any value below 1f counts as an unfinished picture.
     */
    float mProgress;
    int wrongCount;
    int paintCount;
    int switchColorCount;
    boolean hasInitProgress;
    boolean hasInitColorFinished;
    boolean hasPained;
    boolean hasJump;
    boolean paintComplete20, paintComplete50, paintComplete75, paintComplete100;

    Dialog showPropDialog;
    Dialog showUnlockFinishPaintDialog;
    Dialog showFinishPaintDialog;
    Dialog showExistDialog;
    Toast mToast;

    GamePropsCountHelper mPropsCountHelper;
    DrawActAdSubsHelper mAdSubsHelper;
    /**
     * Filled in initTools; refreshToolView writes each prop's stock into the matching entry.
     */
    TextView[] toolCounts = new TextView[TOOL_COUNTS.length];
    /** Prop stock when the screen was last paused, to notice props won meanwhile. */
    int pausedPropTotal = -1;

    View mIconAdContainer;
    ImageView mIconAdImage;
    InfoFlowAdHelper mIconAdHelper;
    View bannerADContainer;
    InfoFlowAdHelper bannerAdHelper;
    View mNotifyLayout;

    /** 0 paint, 1 super bomb, 2 bomb, 3 paint bucket: what a tap on the picture does. */
    int tapMode;
    boolean isSuperBomb;
    boolean isSbmlCirculation;
    /** Seconds until the next balloon. */
    int time = 120;
    int sbmlViewOffsideSign;
    /** Seconds the super bomb lasts. */
    int sbmlKeepTime = 30;
    /**
     * Carries both the balloon timer and the super bomb's end; onDestroy clears it so none of
     * these runnables run after the screen is gone.
     */
    final Handler sbmlTotalHandler = new Handler();
    View mSuperPenqiangLayout;
    View balloon;
    View maskGetSBML;
    View maskCountDown;
    LottieAnimationView sbmlLottie;
    LottieAnimationView sbmlCountDownLottie;
    TextView sbmlbuttonText;
    ShakingButtView mButtView;
    RewardVideoAdHelper sbmlAdHelper;

    /**
     * Reset to 0 when the auto-draw time view reports that its time has run out.
     */
    int currentSpeed;
    View mAutoDrawGuide;
    AutoDrawTimeView mAutoDrawTimeView;

    /**
     * A context that is not an Activity has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK there.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, DrawActivity.class).putExtra("id", id).putExtra("can_jump_share", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** showAd: the picture was unlocked by a fully watched video, so a backup interstitial follows. */
    public static void startActivity(Activity activity, String id, boolean showAd) {
        startActivity(activity, id, showAd, true, false);
    }

    /**
     * storyLine becomes the "style" extra 1, which onCreate reads into iStyle; false gives 0.
     */
    public static void startActivity(Activity activity, String id, boolean showAd, boolean canJumpShare, boolean storyLine) {
        activity.startActivity(new Intent(activity, DrawActivity.class).putExtra("id", id).putExtra("show_ad", showAd)
                .putExtra("can_jump_share", canJumpShare).putExtra("style", storyLine ? 1 : 0));
    }

    public static void startActivity2(Activity activity, String id, boolean canJumpShare) {
        startActivity(activity, id, false, canJumpShare, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called before the content view is set.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_draw);
        Intent intent = getIntent();
        materialId = intent.getStringExtra("id");
        canJumpShare = intent.getBooleanExtra("can_jump_share", true);
        iStyle = intent.getIntExtra("style", 0);
        // Must come before drawView.setData, because loading is what creates opStream.
        roundData = loadRoundData();
        // When loading fails, the screen finishes before EventBus registration and before any
        // helper exists; drawView stays null, which onResume, onPause and onDestroy use as the
        // sign to skip their work.
        if (roundData == null) {
            Toast.makeText(this, R.string.draw_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The isRegistered check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPropsCountHelper = GamePropsCountHelper.getInstance();
        mAdSubsHelper = new DrawActAdSubsHelper(this, materialId);

        mNodeProgress = findViewById(R.id.node_progress);
        mProgressView = findViewById(R.id.progress_view);
        drawView = findViewById(R.id.draw_view);
        drawView.setOnCellTapListener(this);
        drawView.setData(roundData, opStream, handler);
        // initPalette calls setActiveColor, which calls drawView.setCurId, so it must follow
        // drawView's setup.
        initPalette();
        initTools();
        initTopBar();
        initSuperSpray();
        initAds();
        if (intent.getBooleanExtra("show_ad", false)) {
            InteractionAdHelper.startInteractionAd(this, Constants.AD_BACKUP_INTERACTION_AD);
        }
    }

    /**
     * A saved work resumes from its cache.json; otherwise the picture comes from its data, or,
     * without an id, from the photo just converted (saved as a new user_upload work).
     */
    private RoundData loadRoundData() {
        ImageData image;
        // No id means the picture comes from a photo just converted in Image.
        if (materialId == null) {
            image = imageFromUpload();
        } else {
            String cache = Util.getAppRoot(this) + materialId + "/cache.json";
            // Resuming keeps the recorded op stream; only the fresh path below calls clear. If
            // cache.json parses to null, loading falls through to the picture's own data.
            if (Util.isFileExist(cache)) {
                RoundData saved = new Gson().fromJson(Util.readSdCardFile(cache), RoundData.class);
                if (saved != null) {
                    opStream = new OpStreamManager(this, materialId);
                    return saved;
                }
            }
            // Ids starting with "up" are imported photos, stored under user_upload; any other id
            // is looked up through ImageDataHelper.
            image = materialId.startsWith("up") ? new Gson().fromJson(Util.readSdCardFile(Util.getAppRoot(this)
                    + "user_upload/" + materialId + "/data.json"), ImageData.class) : ImageDataHelper.getImageData(materialId);
        }
        if (image == null) {
            return null;
        }
        opStream = new OpStreamManager(this, materialId);
        opStream.clear();
        RoundData data = new RoundData();
        data.row = image.row;
        data.col = image.col;
        data.colors = image.colors;
        data.map = new ArrayList<>();
        // Each number in the map becomes one Pixel whose id and curId start equal; for example a
        // line [0, 2] gives pixels with id and curId 0, then id and curId 2.
        for (int[] line : image.map) {
            List<Pixel> row = new ArrayList<>();
            for (int id : line) {
                Pixel pixel = new Pixel();
                pixel.id = id;
                pixel.curId = id;
                row.add(pixel);
            }
            data.map.add(row);
        }
        return data;
    }

    /** Turns the converted photo into picture data with a light gray template, saved as data.json and gray.png. */
    private ImageData imageFromUpload() {
        // With no converted photo this returns null, and onCreate then shows the load-failed toast
        // and finishes.
        ImageResultData result = Image.getInstance().getImg();
        if (result == null) {
            return null;
        }
        // Set before any file is written, so the folder below and every later save share this id.
        materialId = "up" + System.currentTimeMillis();
        ImageData image = new ImageData();
        image.row = result.row;
        image.col = result.col;
        image.colors = new ArrayList<>();
        for (int color : result.colors) {
            // Weighted brightness from 0 to 255. Pure red 0xff0000 gives 255 * 299 / 1000 = 76, so
            // gray = 170 + 76 / 3 = 195 and the template colour is "#c3c3c3". Since lum tops out
            // at 255, gray always stays between 170 and 255, a light shade.
            int lum = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
            int gray = 170 + lum / 3;
            // Each entry is {paint colour, template gray}; masking with 0xffffff drops alpha so
            // the hex string has exactly six digits.
            image.colors.add(new String[]{String.format("#%06x", color & 0xffffff), String.format("#%02x%02x%02x", gray, gray, gray)});
        }
        image.map = new ArrayList<>();
        // result.map is flat and row-major: with col 3, row 1 is copied from indices 3 to 5.
        for (int r = 0; r < result.row; r++) {
            int[] line = new int[result.col];
            System.arraycopy(result.map, r * result.col, line, 0, result.col);
            image.map.add(line);
        }
        Bitmap gray = image.getGrayBitmap();
        String dir = Util.getAppRoot(this) + "user_upload/" + materialId + "/";
        // Scaling with filtering off gives each cell a sharp 8 by 8 block. savePng creates the
        // folder, which saveJson on the next line relies on, since saveJson creates no folders.
        savePng(Bitmap.createScaledBitmap(gray, gray.getWidth() * 8, gray.getHeight() * 8, false), dir + "gray.png");
        saveJson(image, dir + "data.json");
        // Writes the new id into the launching intent, so later reads of its "id" extra get the
        // saved upload.
        getIntent().putExtra("id", materialId);
        return image;
    }

    private void initPalette() {
        colorGroup = findViewById(R.id.color_group);
        colorGroup2 = findViewById(R.id.color_group2);
        palettePanel = findViewById(R.id.palette_panel);
        findViewById(R.id.btn_palette).setOnClickListener(v ->
                palettePanel.setVisibility(palettePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        DrawActivity$25 colorListener = new DrawActivity$25(this);
        // Both palettes get a view for every colour index, with the index as the view id and i + 1
        // as its shown label; setActiveColor and setActiveColor2 match on that id.
        for (int i = 0; i < roundData.colors.size(); i++) {
            for (ViewGroup group : new ViewGroup[]{colorGroup, colorGroup2}) {
                ColorItemView item = new ColorItemView(this, roundData.colors.get(i)[0], i + 1);
                item.setId(i);
                item.setOnClickListener(colorListener);
                // White cells are never painted, so white has no button to show.
                if ("#ffffff".equals(roundData.colors.get(i)[0])) {
                    item.setVisibility(View.GONE);
                }
                group.addView(item);
            }
        }
        // Start with the lowest colour that still has cells to paint.
        int first = -1;
        // A pixel counts as done when it is selected and its curId equals its id. White pixels are
        // skipped, and the lowest id among the rest is kept.
        for (List<Pixel> line : roundData.map) {
            for (Pixel p : line) {
                if (!(p.selected && p.curId == p.id) && !"#ffffff".equals(roundData.colors.get(p.id)[0]) && (first == -1 || p.id < first)) {
                    first = p.id;
                }
            }
        }
        // If every cell is done, first stays -1, and the max falls back to colour 0.
        setActiveColor(Math.max(first, 0));
        setActiveColor2(Math.max(first, 0));
    }

    void setActiveColor(int colorId) {
        drawView.setCurId(colorId);
        for (int i = 0; i < colorGroup.getChildCount(); i++) {
            ColorItemView item = (ColorItemView) colorGroup.getChildAt(i);
            // Views hidden for white still count as children and are checked here; their id can
            // match but they stay invisible.
            item.setActive(item.getId() == colorId);
            if (item.getId() == colorId) {
                ((View) colorGroup.getParent()).scrollTo(Math.max(0, item.getLeft() - colorGroup.getWidth() / 4), 0);
            }
        }
        // Story-line pictures (iStyle 1) skip the protect-bubble calculation.
        if (iStyle == 0) {
            ShowBubbleManager.getShowBubbleManager().calcNeedProtectBubble(roundData, colorId);
        }
    }

    void setActiveColor2(int colorId) {
        for (int i = 0; i < colorGroup2.getChildCount(); i++) {
            ((ColorItemView) colorGroup2.getChildAt(i)).setActive(colorGroup2.getChildAt(i).getId() == colorId);
        }
        // Picking a colour closes the expanded panel; the call during initPalette also starts the
        // panel hidden.
        palettePanel.setVisibility(View.GONE);
    }

    private void initTools() {
        ShowBubbleManager bubbles = ShowBubbleManager.getShowBubbleManager();
        for (int i = 0; i < TOOL_BUTTONS.length; i++) {
            // A copy that the lambdas capture, since a lambda cannot capture the changing loop
            // index.
            final int type = i;
            View button = findViewById(TOOL_BUTTONS[i]);
            button.setOnClickListener(v -> useProp(type));
            toolCounts[i] = findViewById(TOOL_COUNTS[i]);
            if (i < TOOL_BUBBLES.length) {
                View bubble = findViewById(TOOL_BUBBLES[i]);
                // A bubble offers its prop for a reward video.
                bubble.setOnClickListener(v -> new MorePropsDialog(this, type).show());
                bubbles.setPropsViewMap(i, button);
                bubbles.setBubbleViewMap(i, bubble);
            }
        }
        refreshToolView();

        mAutoDrawGuide = findViewById(R.id.auto_draw_guide);
        // The guide shows only once, because the flag is stored as soon as it is shown.
        if (!PrefUtil.getKeyBoolean(Constants.GUIDE_DETAILS, false)) {
            PrefUtil.setKey(Constants.GUIDE_DETAILS, true);
            mAutoDrawGuide.setVisibility(View.VISIBLE);
        }
        mAutoDrawTimeView = findViewById(R.id.auto_draw_time_view);
        mAutoDrawTimeView.setOnClickListener(new DrawActivity$19(this));
        // When auto-draw time runs out, drawing stops, the speed display returns to 0 and the
        // screen may sleep again.
        mAutoDrawTimeView.setTimeListener(() -> {
            drawView.stopAutoDraw();
            currentSpeed = 0;
            mAutoDrawTimeView.updateSpeed(0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }

    public void refreshToolView() {
        for (int i = 0; i < toolCounts.length; i++) {
            int count = mPropsCountHelper.getPropStorage(i);
            // "+" marks an empty prop, matching useProp's offer-more path for a stock of 0 or
            // less.
            toolCounts[i].setText(count > 0 ? String.valueOf(count) : "+");
        }
    }

    /**
     * Uses one prop of the type (0 bomb, 1 magic eraser, 2 hint, 3 shield, 4 paint bucket), or
     * offers more when none is left. Bomb and bucket wait for a tap on the picture.
     */
    void useProp(int type) {
        int num = mPropsCountHelper.getPropStorage(type);
        // With none left nothing is used: the bucket opens the more-props dialog, and the other
        // types open the subscription and video dialog with their icon.
        if (num <= 0) {
            if (type == GamePropsCountHelper.PROP_PAINT_BUCKET) {
                new MorePropsDialog(this, type).show();
            } else {
                mAdSubsHelper.showSubsAndWatchAdDialog(getResources().getDrawable(TOOL_ICONS[type]), type, true, true);
            }
            return;
        }
        switch (type) {
            case GamePropsCountHelper.PROP_MAGIC_ERASER:
                // No stock is taken here; DrawActivity$26 receives the current count num for when
                // the user confirms.
                new AlertDialog.Builder(this).setMessage(R.string.draw_eraser_confirm)
                        .setPositiveButton(android.R.string.ok, new DrawActivity$26(this, num))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return;
            case GamePropsCountHelper.PROP_PROMPT:
                // When showHint returns false, the method returns before the deduction, so no hint
                // is used.
                if (!drawView.showHint()) {
                    toast(getString(R.string.draw_no_hint), false);
                    return;
                }
                SoundManager.getSoundManager(context).playShort(SoundManager.ITEM_HINT);
                break;
            case GamePropsCountHelper.PROP_PROTECT:
                drawView.protect = true;
                SoundManager.getSoundManager(context).playShort(SoundManager.ITEM_SHIELD);
                toast(getString(R.string.draw_shield_on), false);
                break;
            default:
                // Bomb and bucket only arm tapMode and return; their stock is taken in onCellTap
                // once a cell is tapped.
                tapMode = type == GamePropsCountHelper.PROP_BOMB ? 2 : 3;
                toast(getString(R.string.draw_tap_cell), false);
                return;
        }
        // Only hint and shield reach this deduction.
        mPropsCountHelper.savePropStorage(type, num - 1);
        refreshToolView();
    }

    @Override
    public boolean onCellTap(int row, int col) {
        // Set on every tap, even in paint mode.
        hasPained = true;
        // Paint mode returns false and changes nothing more; every other mode returns true.
        if (tapMode == 0) {
            return false;
        }
        SoundManager.getSoundManager(context).playShort(SoundManager.ITEM_BOMB);
        if (tapMode == 1) {
            // The super bomb uses radius 3, costs no prop and stays on for later taps until the
            // timer posted in startSuperBomb puts tapMode back to 0.
            drawView.bomb(row, col, 3);
            return true;
        }
        int type = tapMode == 2 ? GamePropsCountHelper.PROP_BOMB : GamePropsCountHelper.PROP_PAINT_BUCKET;
        if (type == GamePropsCountHelper.PROP_BOMB) {
            drawView.bomb(row, col, 1);
        } else {
            drawView.fill(row, col);
        }
        // Bomb and bucket are one-shot: the mode returns to paint and one prop is taken from the
        // stock read now.
        tapMode = 0;
        mPropsCountHelper.savePropStorage(type, mPropsCountHelper.getPropStorage(type) - 1);
        refreshToolView();
        return true;
    }

    private void initTopBar() {
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            // Saving first means the files on disk match the current state when the share screen
            // opens.
            saveWork();
            ShareActivity.startActivity(this, materialId);
        });
        View lottery = findViewById(R.id.btn_lottery);
        lottery.setVisibility(PixelPaintExpEntry.canShowLottery() ? View.VISIBLE : View.GONE);
        lottery.setOnClickListener(new DrawActivity$12(this));

        mNotifyLayout = findViewById(R.id.notify_layout);
        String notice = PrefUtil.getKeyString(Constants.KEY_NOTICE, "");
        ((TextView) findViewById(R.id.notify_tv)).setText(notice);
        // The notice strip shows only when the preference allows it and the stored notice text is
        // not empty.
        mNotifyLayout.setVisibility(PrefUtil.getKeyBoolean(Constants.KEY_SHOW_NOTIFY, true) && !notice.equals("") ? View.VISIBLE : View.GONE);
        findViewById(R.id.notify_close).setOnClickListener(new DrawActivity$10(this));
    }

    /**
     * The super spray: a balloon floats by every two minutes ($6); its reward (a video, or the
     * close button's free +15 s) shows the equip mask, and equipping makes taps bomb a wide area.
     */
    private void initSuperSpray() {
        mSuperPenqiangLayout = findViewById(R.id.layout_guide_super_penqiang);
        balloon = findViewById(R.id.balloon);
        balloon.setOnClickListener(new DrawActivity$17(this));
        findViewById(R.id.balloon_close).setOnClickListener(new DrawActivity$11(this));
        maskGetSBML = findViewById(R.id.mask_get_sbml);
        maskGetSBML.setOnClickListener(new DrawActivity$8(this));
        sbmlLottie = findViewById(R.id.sbml_lottie);
        sbmlbuttonText = findViewById(R.id.sbml_button_text);
        sbmlbuttonText.setOnClickListener(new DrawActivity$16(this));
        maskCountDown = findViewById(R.id.mask_count_down);
        maskCountDown.setOnClickListener(v -> startSuperBomb());
        sbmlCountDownLottie = findViewById(R.id.sbml_count_down_lottie);
        mButtView = findViewById(R.id.butt_view);
        mButtView.setup(false);
        mButtView.setOnDialogListener(new DrawActivity$18(this));
        sbmlAdHelper = new RewardVideoAdHelper(this, Constants.AD_SBML);
        sbmlAdHelper.setCallback(this);
        // Only normal pictures (iStyle 0) start with this flag set; the failed-video and
        // end-of-bomb paths restore it the same way.
        isSbmlCirculation = iStyle == 0;
        // The very first balloon comes early.
        if (!PrefUtil.getKeyBoolean(Constants.FIRST_SHOW_WUDIPENQIANG, false)) {
            PrefUtil.setKey(Constants.FIRST_SHOW_WUDIPENQIANG, true);
            time = 10;
        }
        // The first run of DrawActivity$6 is posted one second after setup.
        sbmlTotalHandler.postDelayed(new DrawActivity$6(this), 1000);
    }

    void playSBMLAd(View view) {
        sbmlAdHelper.startRewardAD(view, null);
    }

    @Override
    public void onVideoClosed(View view, List list) {
        // A closed video and a fully watched one both reset the offside sign and the 30-second
        // duration, then show the equip mask.
        sbmlViewOffsideSign = 0;
        sbmlKeepTime = 30;
        sbmlbuttonText.setText(R.string.draw_sbml_equip);
        maskGetSBML.setVisibility(View.VISIBLE);
        sbmlLottie.playAnimation();
    }

    @Override
    public void onVideoFull(View view, List list) {
        onVideoClosed(view, list);
    }

    @Override
    public void onVideoFailed(View view, List list) {
        // A failed video shows no equip mask; it only restores the flag for this picture's style.
        isSbmlCirculation = iStyle == 0;
    }

    /**
     * Tapping the countdown mask starts the super bomb for sbmlKeepTime seconds and counts one
     * use for the lottery's super-bomb task; finishing the task shows the task dialog ($3).
     */
    void startSuperBomb() {
        maskCountDown.setVisibility(View.GONE);
        // sbmlKeepTime * 1000L computes in long milliseconds: 30 gives 30000. When it fires, the
        // super bomb, the tap mode and the flag all return to their idle values.
        sbmlTotalHandler.postDelayed(() -> {
            isSuperBomb = false;
            tapMode = 0;
            isSbmlCirculation = iStyle == 0;
        }, sbmlKeepTime * 1000L);
        LotteryHelper.LotteryTaskType task = LotteryHelper.LotteryTaskType.TaskTypeUse3SuperBoom;
        // Every use counts toward the task; the dialog shows only when progress is exactly at its
        // target, so uses beyond the target show nothing.
        LotteryHelper.get().addTaskCount(task);
        int[] progress = LotteryHelper.get().getTaskProgress(task);
        if (progress[0] == progress[1] && PixelPaintExpEntry.canShowLottery()) {
            showPropDialog = LotteryTaskUIManager.getInstance().showCompleteDailyTaskDialog(0, 0, 0, task.ordinal(),
                    LotteryHelper.get().getExchangeCount(), progress[0], 1, this, new DrawActivity$3(this));
        }
    }

    private void initAds() {
        mIconAdContainer = findViewById(R.id.icon_ad_container);
        mIconAdImage = findViewById(R.id.icon_image);
        mIconAdHelper = new InfoFlowAdHelper(this, Constants.AD_DRAW_NAGA_ICON_TU);
        mIconAdHelper.setCallback(new DrawActivity$2(this));
        mIconAdHelper.fetchAd();

        bannerADContainer = findViewById(R.id.banner_ad_container);
        ImageView adImage = findViewById(R.id.banner_ad_image);
        FrameLayout adVideo = findViewById(R.id.banner_ad_video);
        TextView adTitle = findViewById(R.id.banner_ad_title);
        TextView adText = findViewById(R.id.banner_ad_text);
        TextView adLabel = findViewById(R.id.banner_ad_label);
        ImageView adClose = findViewById(R.id.banner_ad_close);
        adClose.setOnClickListener(new DrawActivity$23(this, adImage, adVideo, adTitle, adText, adLabel, adClose));
        bannerAdHelper = new InfoFlowAdHelper(this, Constants.AD_DRAW_BOTTOM_BANNER_TU);
        bannerAdHelper.setCallback(new DrawActivity$24(this, adLabel, adVideo, adTitle, adText, adClose, adImage));
        bannerAdHelper.fetchAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getSoundManager(context).playLongBgm(SoundManager.PAINT_BGM);
        // drawView is null when onCreate finished early, and then there are no views or helpers to
        // refresh.
        if (drawView == null) {
            return;
        }
        refreshToolView();
        // Props won on the lottery screen meanwhile are announced once back here.
        if (pausedPropTotal >= 0 && propTotal() > pausedPropTotal && mPropsCountHelper.getLastLotteryProp() >= 0) {
            DialogManager.showLotteryPropPrizeDialogPiPi(this, new DrawActivity$1(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getSoundManager(context).stopLongBgm(SoundManager.PAINT_BGM);
        if (drawView == null) {
            return;
        }
        // Taken before saving, so the next onResume can compare it against the stock then.
        pausedPropTotal = propTotal();
        saveWork();
    }

    private int propTotal() {
        int total = 0;
        // Sums the stock of all five prop types.
        for (int i = 0; i < TOOL_BUTTONS.length; i++) {
            total += mPropsCountHelper.getPropStorage(i);
        }
        return total;
    }

    /** Saves the work: cache.json, cache.png (also as the cached thumbnail) and the op stream. */
    void saveWork() {
        String dir = Util.getAppRoot(this) + materialId + "/";
        // Creates the folder first, because saveJson creates no folders itself.
        new File(dir).mkdirs();
        saveJson(roundData, dir + "cache.json");
        // Scales so the image is about 600 pixels wide: 50 columns give 12 per cell, and 800
        // columns give 0, which is raised to 1.
        Bitmap bitmap = drawView.render(Math.max(1, 600 / roundData.col));
        savePng(bitmap, dir + "cache.png");
        // Also stored in BitmapManager under this id, as the cached thumbnail.
        BitmapManager.bitmapList.put(materialId, bitmap);
        opStream.save();
    }

    private static void saveJson(Object data, String path) {
        // Exceptions are printed and swallowed, so callers get no sign that a save failed.
        try (Writer writer = new FileWriter(path)) {
            new Gson().toJson(data, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void savePng(Bitmap bitmap, String path) {
        // Makes the parent folder, which imageFromUpload needs before its first write.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void saveTodayPaint(String id) {
        DbHelper.saveTodayPaint(id);
    }

    void toast(String text, boolean longToast) {
        // The earlier toast is cancelled so a new message replaces it instead of waiting in the
        // queue.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
    }

    /** Leaving an unfinished picture asks first ($27: give up, or another picture). */
    @Override
    public void onBackPressed() {
        // The prompt needs a loaded picture, progress below 1f and lottery enabled; when the
        // dialog manager returns null, back works as usual.
        if (drawView != null && mProgress < 1f && PixelPaintExpEntry.canShowLottery()) {
            showExistDialog = LotteryTaskUIManager.getInstance().showUnfinishedExsitPaintDialog(this, new DrawActivity$27(this));
            if (showExistDialog != null) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("close_drawActivity".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every queued message and runnable keeps delayed work from touching a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        sbmlTotalHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The helpers exist only after a successful load, and drawView being set marks that case.
        if (drawView != null) {
            drawView.stopAutoDraw();
            mAdSubsHelper.destroy();
            sbmlAdHelper.onDestroy();
            mIconAdHelper.onDestroy();
            bannerAdHelper.onDestroy();
        }
    }
}
