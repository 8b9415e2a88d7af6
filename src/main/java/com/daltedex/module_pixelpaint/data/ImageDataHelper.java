/*
 * Builds the picture catalogue once and keeps it in a singleton: the constructor compares the
 * version text in assets with the copy written beside the unpacked data, re-extracts data.zip when
 * the copy is missing or differs, then parses the category JSON with Gson. The random pickers walk
 * every bean across all categories, filter by lock state from DbHelper and by progress from
 * ImageWorkInfoHelper, and choose uniformly with one shared Random. getImageData calls get() first
 * so the unpacked files exist before data.json is read.
 */
package com.daltedex.module_pixelpaint.data;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.bean.ImageData;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.util.Util;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The shipped picture catalogue. On first use (or when assets carry a newer material_version.json)
 * it unpacks assets materials/data.zip to Constants.BASE_PATH + "data/", so each picture has
 * data/<id>/gray.png and data/<id>/data.json; categories come from material_data_source.json.
 */
public class ImageDataHelper {
    private static final String VERSION_FILE = "material_version.json";
    private static ImageDataHelper sInstance;
    private final List<ImagesInfo> mCategories;
    private final Random mRandom = new Random();

    /** The catalogue; unpacks the pictures again if their folder has gone. */
    public static synchronized ImageDataHelper get() {
        // The version file is written only after unzip returns, so a failed extraction leaves it
        // absent and the next get() builds a new instance that tries again.
        if (sInstance == null || !new File(Constants.BASE_PATH + VERSION_FILE).exists()) {
            sInstance = new ImageDataHelper(BaseUtil.getAppContext());
        }
        return sInstance;
    }

    private ImageDataHelper(Context context) {
        List<ImagesInfo> categories = new ArrayList<>();
        try {
            String version = readAll(context.getAssets().open(Constants.VERSION_PATH));
            File versionFile = new File(Constants.BASE_PATH + VERSION_FILE);
            // When the version file is missing its contents are never read; otherwise any textual
            // difference re-extracts over the existing files, and files absent from the new zip
            // are left in place.
            if (!versionFile.exists() || !version.equals(readAll(new FileInputStream(versionFile)))) {
                unzip(context.getAssets().open(Constants.DATA_PATH), new File(Constants.BASE_PATH + "data/"));
                write(versionFile, version);
            }
            String json = readAll(context.getAssets().open(Constants.INIT_JSON_PATH));
            categories.addAll(Arrays.asList(new Gson().fromJson(json, ImagesInfo[].class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCategories = categories;
    }

    public List<ImagesInfo> getCategories() {
        return mCategories;
    }

    public List<ImagesInfo.ImagesBean> getAllImageBeans() {
        List<ImagesInfo.ImagesBean> beans = new ArrayList<>();
        for (ImagesInfo category : mCategories) {
            beans.addAll(category.getImages());
        }
        return beans;
    }

    /** A picture that still has to be unlocked: not free and not yet unlocked. */
    public static boolean isLocked(ImagesInfo.ImagesBean bean) {
        return !bean.isNormal() && !DbHelper.isImageUnlocked(bean.getId());
    }

    public ImagesInfo.ImagesBean getRandomImageBean(boolean locked) {
        return getRandomImageBean(locked, null);
    }

    /**
     * A random picture other than exceptId that is locked (locked true) or can be opened now
     * (locked false), preferring unfinished ones; null if there is none.
     */
    public ImagesInfo.ImagesBean getRandomImageBean(boolean locked, String exceptId) {
        List<ImagesInfo.ImagesBean> unfinished = new ArrayList<>();
        List<ImagesInfo.ImagesBean> all = new ArrayList<>();
        for (ImagesInfo.ImagesBean bean : getAllImageBeans()) {
            // equals on a null exceptId is false, so the one-argument overload excludes nothing.
            if (isLocked(bean) == locked && !bean.getId().equals(exceptId)) {
                all.add(bean);
                // A picture never opened reads as progress 0 and counts as unfinished.
                if (ImageWorkInfoHelper.getImageProgress(bean.getId()) < 1f) {
                    unfinished.add(bean);
                }
            }
        }
        // With five matching beans of which two are unfinished, only those two can be returned; if
        // all five are finished, any of the five can.
        return pick(unfinished.isEmpty() ? all : unfinished);
    }

    /** A random ad-unlock picture not unlocked yet; null if there is none. */
    public ImagesInfo.ImagesBean getRandomImageBeanWithNeedUnlock() {
        List<ImagesInfo.ImagesBean> beans = new ArrayList<>();
        for (ImagesInfo.ImagesBean bean : getAllImageBeans()) {
            // isLocked is false for a free picture, so an ad picture that is also free is never
            // offered here.
            if (bean.isAd() && isLocked(bean)) {
                beans.add(bean);
            }
        }
        return pick(beans);
    }

    private ImagesInfo.ImagesBean pick(List<ImagesInfo.ImagesBean> beans) {
        // nextInt(size) yields 0..size-1, giving each entry the same chance; the isEmpty guard
        // matters because nextInt(0) throws.
        return beans.isEmpty() ? null : beans.get(mRandom.nextInt(beans.size()));
    }

    /** The picture's data.json, or null if it cannot be read. */
    public static ImageData getImageData(String id) {
        get();
        try {
            // Any read or parse error becomes null, so callers must handle a missing or malformed
            // data.json.
            return new Gson().fromJson(Util.readSdCardFile(Constants.BASE_PATH + "data/" + id + "/data.json"), ImageData.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Util.copy(in, out);
        return out.toString("UTF-8");
    }

    private static void write(File file, String text) throws IOException {
        // Creates the base folder on the very first run, before anything has been unpacked there.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are resolved under dir, so the zip's own folder layout is
                // reproduced.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are made here too because a file entry may come without a directory
                // entry before it.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the current entry, so the loop stops there and the
                // next getNextEntry moves on.
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
        } finally {
            zip.close();
        }
    }
}
