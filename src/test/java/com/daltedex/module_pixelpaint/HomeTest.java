/*
 * Exercises the home screen under Robolectric through its visible behaviour. This covers library
 * tabs and card taps, the works list and its dialog, the three kinds of locked pictures, the
 * effect of a purchase, the list ad slot, progress marks, the empty works state and photo import.
 * home() presets the guide flags so that MainActivity opens straight onto its lists, and keeps the
 * controller for later pause and resume. saveWork writes the database entry and files a painting
 * session leaves behind, and the works tab reads them back. EventBus events reach the events list
 * only in tests that register this class.
 */
package com.daltedex.module_pixelpaint;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.activity.*;
import com.daltedex.module_pixelpaint.adapter.LibraryCategoryAdapter;
import com.daltedex.module_pixelpaint.bean.*;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.common.*;
import com.daltedex.module_pixelpaint.data.*;
import com.daltedex.module_pixelpaint.dialog.*;
import com.daltedex.module_pixelpaint.fragment_assist.LibraryCountAssist;
import com.daltedex.module_pixelpaint.util.*;
import com.daltedex.module_pixelpaint.view.ImageCardView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets each category lay out all of its cards, because card() searches only attached
 * children.
 */
@Config(qualifiers = "w400dp-h1200dp")
public class HomeTest extends AppTestBase {
    /**
     * Holds each received event as "message:data", in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e.getMessage() + ":" + e.getData());
    }

    @After
    public void tearDown() {
        BillingStatus.get().updatePurchase(new ArrayList<>());
        AdPlatform.setVideoFails(false);
        // Unregistering after each test keeps a later test from collecting events.
        EventBus.getDefault().unregister(this);
    }

    private MainActivity home() {
        // Without these flags home would start the offer screen or a guide first, as it does for a
        // new install.
        Settings.setShowSubscribeGuide(false);
        PrefUtil.setKey(Constants.GUIDE_HOME, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Returns the row whose ImageCardView carries the id. An id that is not laid out fails with an
     * AssertionError naming it.
     */
    private static View card(Activity a, int listId, String id) {
        RecyclerView rv = a.findViewById(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View image = rv.getChildAt(i).findViewById(R.id.image);
            if (image instanceof ImageCardView && id.equals(((ImageCardView) image).getImageId())) return rv.getChildAt(i);
        }
        throw new AssertionError(id);
    }

    private static void tab(Activity a, int i) {
        click(((ViewGroup) a.findViewById(R.id.ll_category_tabs)).getChildAt(i));
    }

    private static int vis(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static void assertEmpty(Activity a, boolean empty) {
        // The empty text and the works list are always in opposite visibility states.
        assertEquals(empty ? View.VISIBLE : View.GONE, a.findViewById(R.id.tv_mywork_empty).getVisibility());
        assertEquals(empty ? View.GONE : View.VISIBLE, a.findViewById(R.id.rv_mywork).getVisibility());
    }

    private static void assertStarts(Activity a, Class<?> cls, String id) {
        // Consumes the next started intent. A null id skips the extra check, for screens that take
        // no id.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (id != null) assertEquals(id, i.getStringExtra("id"));
    }

    /** A work as DrawActivity saves it: progress, cache.json (first row painted) and its op stream. */
    private static void saveWork(String id, float progress) throws Exception {
        // Progress goes into the database, while the pixel map and operations go to files.
        DbHelper.saveOrUpdateImageProgress(id, progress);
        ImageData image = ImageDataHelper.getImageData(id);
        RoundData data = new RoundData();
        data.row = image.row;
        data.col = image.col;
        data.colors = image.colors;
        data.map = new ArrayList<>();
        OpStreamManager ops = new OpStreamManager(RuntimeEnvironment.getApplication(), id);
        for (int r = 0; r < image.row; r++) {
            List<Pixel> line = new ArrayList<>();
            for (int c = 0; c < image.col; c++) {
                Pixel p = new Pixel();
                p.id = p.curId = image.map.get(r)[c];
                // Only row 0 is painted, and each painted pixel adds one operation, so an image 10
                // columns wide stores 10 operations.
                p.selected = r == 0;
                if (p.selected) ops.addOp(r, c, p.id);
                line.add(p);
            }
            data.map.add(line);
        }
        ops.save();
        // Same path that the restart and delete checks later expect to be gone.
        try (Writer w = new FileWriter(Util.getAppRoot(RuntimeEnvironment.getApplication()) + id + "/cache.json")) {
            new Gson().toJson(data, w);
        }
    }

    @Test
    public void browseLibraryAndOpenPicture() {
        MainActivity a = home();
        // Love tab rows: lottery banner, heart, flower and ad slot.
        assertEquals(4, count(a, R.id.rv_library)); // Love: lottery banner, heart, flower, ad slot
        tab(a, 2);
        assertEquals(3, count(a, R.id.rv_library)); // Animal: cat, fish, ad slot
        // Resetting the free-picture tap counter makes the third tap below the one that brings the
        // interstitial.
        LibraryCountAssist.getInstance().resetClickNormalImageCount();
        int ads = AdPlatform.getInteractionCount();
        for (int i = 0; i < 3; i++) {
            card(a, R.id.rv_library, "c0082").performClick();
            assertStarts(a, DrawActivity.class, "c0082");
        }
        assertEquals(ads + 1, AdPlatform.getInteractionCount()); // every third free picture brings an interstitial
    }

    @Test
    public void myWorksActions() throws Exception {
        // Two works with different progress, so the list holds both cards.
        saveWork("c0079", 0.5f);
        saveWork("c0080", 0.3f);
        MainActivity a = home();
        click(a.findViewById(R.id.tab_mywork));
        assertEquals(2, count(a, R.id.rv_mywork));

        card(a, R.id.rv_mywork, "c0080").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MyworkDialog);
        d.findViewById(R.id.tv_continue).performClick();
        assertStarts(a, DrawActivity.class, "c0080");

        // Replay runs the share canvas from the saved work to its end.
        card(a, R.id.rv_mywork, "c0079").performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.img_play).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.img_play).getVisibility());
        // Advancing the main-looper clock by ten seconds lets the replay reach its end, and the
        // play button comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, d.findViewById(R.id.img_play).getVisibility());

        // Save lands in the media store once the permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The saved picture is expected as the media store's first row, id 1. Bytes written to
        // that Uri land in saved.
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        click(d.findViewById(R.id.tv_save));
        assertTrue(saved.size() > 0);

        card(a, R.id.rv_mywork, "c0079").performClick();
        // Restart keeps the work in the list but resets its progress to zero and deletes its
        // cache.json.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_restart));
        assertEquals(0f, DbHelper.getImageProgress("c0079"), 0f);
        assertFalse(new File(Util.getAppRoot(a) + "c0079/cache.json").exists());
        // A restarted work has no picture to save: the album gets nothing and the dialog says so.
        card(a, R.id.rv_mywork, "c0079").performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        assertEquals(a.getString(R.string.toast_save_to_album_fail), ShadowToast.getTextOfLatestToast());

        card(a, R.id.rv_mywork, "c0080").performClick();
        // Delete removes the card, the file and the progress. The other work stays.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(1, count(a, R.id.rv_mywork));
        card(a, R.id.rv_mywork, "c0079");
        assertFalse(new File(Util.getAppRoot(a) + "c0080/cache.json").exists());
        assertEquals(0f, DbHelper.getImageProgress("c0080"), 0f);
    }

    @Test
    public void cardTapsBeforeRelayoutFollowTheList() throws Exception {
        MainActivity a = home();
        List<ImagesInfo.ImagesBean> beans = new ArrayList<>(Arrays.asList(
                new ImagesInfo.ImagesBean("c0079", 0, null), new ImagesInfo.ImagesBean("c0080", 0, null)));
        // A separate list and adapter outside the home screen isolate how taps map to items.
        LibraryCategoryAdapter adapter = new LibraryCategoryAdapter(a, beans);
        List<String> taps = new ArrayList<>();
        adapter.setOnItemClickListener(new LibraryCategoryAdapter.OnItemClickListener() {
            public void onItemClick(int position, View view, ImagesInfo.ImagesBean bean) {
                taps.add(bean.getId());
            }

            public void onAdClick(int position, View view, AD ad) {
            }
        });
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new GridLayoutManager(a, 2));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        idle();
        // The views are captured before the removal, and nothing idles after notifyItemRemoved, so
        // the list is not laid out again.
        View removed = rv.getChildAt(0), kept = rv.getChildAt(1);
        beans.remove(0);
        adapter.notifyItemRemoved(0);
        removed.performClick();
        kept.performClick();
        // A tap must resolve the item's current position. The removed view's tap is dropped, and
        // the kept view, now at position 0, reports c0080.
        assertEquals(Collections.singletonList("c0080"), taps);

        // My works: a second delete tap on the row just removed deletes nothing more.
        saveWork("c0079", 0.5f);
        saveWork("c0080", 0.3f);
        a = home();
        click(a.findViewById(R.id.tab_mywork));
        View delete = card(a, R.id.rv_mywork, "c0080").findViewById(R.id.delete);
        delete.performClick();
        // Two taps on one delete button before the list updates.
        delete.performClick();
        idle();
        assertEquals(1, count(a, R.id.rv_mywork));
        // c0079 keeps its progress, so the second tap did not delete the work that moved into the
        // removed row.
        assertEquals(0.5f, DbHelper.getImageProgress("c0079"), 0f);
    }

    @Test
    public void unlockTypes() {
        // Registered before home opens, so every event the unlock posts is collected.
        EventBus.getDefault().register(this);
        MainActivity a = home();
        // Subscription picture: lock tag, opens the subscription screen.
        assertEquals(View.VISIBLE, vis(card(a, R.id.rv_library, "c0083"), R.id.tag_unlock));
        card(a, R.id.rv_library, "c0083").performClick();
        assertStarts(a, SubscribeActivity.class, null);
        // Free picture: no tag, opens directly.
        assertEquals(View.INVISIBLE, vis(card(a, R.id.rv_library, "c0079"), R.id.tag_unlock));
        card(a, R.id.rv_library, "c0079").performClick();
        assertStarts(a, DrawActivity.class, "c0079");

        // Ad picture: offers the video; a failed video unlocks nothing, a watched one unlocks and opens it.
        tab(a, 1);
        assertEquals(View.VISIBLE, vis(card(a, R.id.rv_library, "c0081"), R.id.tag_unlock));
        card(a, R.id.rv_library, "c0081").performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof UnlockPicDialog);
        // A failed video leaves the picture locked, the dialog open and no event posted.
        AdPlatform.setVideoFails(true);
        click(d.findViewById(R.id.btn_unlock));
        assertFalse(DbHelper.isImageUnlocked("c0081"));
        assertTrue(d.isShowing() && events.isEmpty());
        AdPlatform.setVideoFails(false);
        int chances = LotteryHelper.get().getExchangeCount();
        click(d.findViewById(R.id.btn_unlock));
        // A watched video also adds one lottery chance and shows the toast.
        assertEquals(chances + 1, LotteryHelper.get().getExchangeCount());
        assertEquals("恭喜获得一次抽奖机会", ShadowToast.getTextOfLatestToast());
        assertTrue(DbHelper.isImageUnlocked("c0081"));
        assertEquals(Collections.singletonList("unlock_ad_image:c0081"), events);
        assertFalse(d.isShowing());
        assertStarts(a, DrawActivity.class, "c0081");
        assertEquals(View.INVISIBLE, vis(card(a, R.id.rv_library, "c0081"), R.id.tag_unlock));

        // A subscriber sees no locks: the subscription picture opens directly.
        BillingStatus.get().updatePurchase(Collections.singletonList(new Purchase("pixel_unlimited_01")));
        tab(a, 0);
        assertEquals(View.INVISIBLE, vis(card(a, R.id.rv_library, "c0083"), R.id.tag_unlock));
        card(a, R.id.rv_library, "c0083").performClick();
        assertStarts(a, DrawActivity.class, "c0083");
    }

    @Test
    public void purchaseWhileHomeIsOpenDropsLocksAndAdRows() {
        MainActivity a = home();
        BillingStatus.get().updatePurchase(Collections.singletonList(new Purchase("pixel_unlimited_01")));
        // Pausing and resuming makes home reload with the purchase. The Love tab drops from four
        // rows to three because the ad slot is gone.
        controller.pause().resume();
        idle();
        assertEquals(3, count(a, R.id.rv_library)); // banner, heart, flower
        assertEquals(View.INVISIBLE, vis(card(a, R.id.rv_library, "c0083"), R.id.tag_unlock));
    }

    @Test
    public void listAdSlotTapReachesAd() {
        MainActivity a = home();
        int clicks = AdPlatform.getClickCount();
        // Position 3 is the Love tab's ad slot, the last of its four rows.
        click(((RecyclerView) a.findViewById(R.id.rv_library)).findViewHolderForAdapterPosition(3).itemView);
        assertEquals(clicks + 1, AdPlatform.getClickCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myWorksDialogLabelsFitOnOneLine() throws Exception {
        saveWork("c0079", 0.5f);
        MainActivity a = home();
        click(a.findViewById(R.id.tab_mywork));
        card(a, R.id.rv_mywork, "c0079").performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_continue, R.id.tv_save, R.id.tv_restart, R.id.tv_delete}) {
            assertEquals(1, ((TextView) d.findViewById(id)).getLineCount());
        }
    }

    @Test
    public void progressAndCompletedOnCards() throws Exception {
        // A work at progress 1 shows as completed, while 0.4 does not.
        saveWork("c0079", 1f);
        saveWork("c0083", 0.4f);
        MainActivity a = home();
        assertEquals(View.VISIBLE, vis(card(a, R.id.rv_library, "c0079"), R.id.completed));
        assertEquals(View.INVISIBLE, vis(card(a, R.id.rv_library, "c0083"), R.id.completed));
        // Finished while painting: back on the home screen the card is marked.
        DbHelper.saveOrUpdateImageProgress("c0083", 1f);
        // Pause and resume reload progress, so a picture finished elsewhere gets its mark.
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, vis(card(a, R.id.rv_library, "c0083"), R.id.completed));

        // The works tab reads progress when it opens, so c0079 at 0.7 loses its tick while c0083
        // at 1 keeps it.
        DbHelper.saveOrUpdateImageProgress("c0079", 0.7f);
        click(a.findViewById(R.id.tab_mywork));
        assertEquals(View.INVISIBLE, vis(card(a, R.id.rv_mywork, "c0079"), R.id.tick));
        assertEquals(View.VISIBLE, vis(card(a, R.id.rv_mywork, "c0083"), R.id.tick));
    }

    @Test
    public void emptyMyWorksShowsEmptyBackground() throws Exception {
        MainActivity a = home();
        click(a.findViewById(R.id.tab_mywork));
        assertEmpty(a, true);
        // A work shows when the tab comes back; deleting it from its card empties the list again.
        saveWork("c0082", 0.2f);
        click(a.findViewById(R.id.tab_library));
        click(a.findViewById(R.id.tab_mywork));
        assertEmpty(a, false);
        click(card(a, R.id.rv_mywork, "c0082").findViewById(R.id.delete));
        assertEmpty(a, true);
        assertTrue(DbHelper.getImageWorks().isEmpty());
    }

    @Test
    public void photoImportStartsUserUpload() throws Exception {
        MainActivity a = home();
        // An 8×8 PNG stands in for the photo the gallery returns.
        File photo = new File(a.getCacheDir(), "pick.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Item 0 takes a photo, with the bitmap in the "data" extra. Item 1 picks a file, returned
        // as the result's data Uri.
        for (int item = 0; item < 2; item++) {
            click(a.findViewById(R.id.btn_import));
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
            idle();
            Intent pick = shadowOf(a).getNextStartedActivity();
            assertEquals(item == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, item == 0
                    ? new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                    : new Intent().setData(Uri.fromFile(photo)));
            // Peeking first keeps the intent available for its extras, because assertStarts
            // consumes it.
            Intent upload = shadowOf(a).peekNextStartedActivity();
            assertStarts(a, UserUploadActivity.class, null);
            assertEquals(item == 0 ? MainActivity.TYPE_TAKE_PHOTO : MainActivity.TYPE_CHOOSE_PHOTO, upload.getIntExtra("type", -1));
            // Both sources end as a non-empty file whose path is handed to the upload screen.
            assertTrue(new File(upload.getStringExtra("path")).length() > 0);
        }
    }
}
