package com.daltedex.module_pixelpaint.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File, size and price helpers.
 */
public class Util {
    private static final String WORKS_DIR = "pixelpaint";

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The folder holding the user's works ("<files dir>/pixelpaint/"), created if missing; ends with "/". */
    public static String getAppRoot(Context context) {
        // The application context keeps the path the same whatever context is passed.
        File dir = new File(context.getApplicationContext().getFilesDir(), WORKS_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static boolean isFileExist(String path) {
        // A directory at the path counts as not existing.
        return new File(path).isFile();
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readSdCardFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // copy closes the file stream itself.
            copy(new FileInputStream(file), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies the whole stream, then closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Decodes an image file (e.g. a picture template under the external files dir), or null. */
    public static Bitmap getBitmapFromExternalFilesDir(String path) {
        return isFileExist(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * The price per week of a subscription of the given length, in the same currency text, e.g.
     * ("$29.99", 30) gives "$7.00". The text comes back unchanged when it holds no number.
     */
    public static String getWeekPriceFromDays(String price, int days) {
        // Takes the first number in the text, digits with an optional "." or "," part. ("$29.99",
        // 30) gives 29.99 × 7 / 30 = 6.998, printed as "7.00".
        Matcher matcher = Pattern.compile("\\d+(?:[.,]\\d+)?").matcher(price);
        // days of 0 or less would divide by zero, so the text comes back as it is.
        if (!matcher.find() || days <= 0) {
            return price;
        }
        // A decimal comma is read as a point, so "4,99" is 4.99.
        double value = Double.parseDouble(matcher.group().replace(',', '.'));
        // Locale.US prints the result with a "." even when the input used ",".
        String weekPrice = String.format(Locale.US, "%.2f", value * 7 / days);
        // The text around the number, such as the currency sign, is kept.
        return price.substring(0, matcher.start()) + weekPrice + price.substring(matcher.end());
    }
}
