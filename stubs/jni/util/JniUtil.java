// Stand-in for the native pixel library (ImgPixel-lib) in Java: reduces a bitmap to at most N colours
// (median cut over its pixels, transparent parts taken as white), one grid cell per pixel.
package jni.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JniUtil {

    public void initImgStitcher() {
    }

    /** The bitmap's pixels, lossless, as 4 bytes each (A, R, G, B), row by row. */
    public byte[] Bitmap2Bytes(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            out[i * 4] = (byte) (px[i] >>> 24);
            out[i * 4 + 1] = (byte) (px[i] >> 16);
            out[i * 4 + 2] = (byte) (px[i] >> 8);
            out[i * 4 + 3] = (byte) px[i];
        }
        return out;
    }

    /** Reduces the w x h pixels in bytes (as Bitmap2Bytes gives them) to at most colorNum colours. */
    public ImageResultData CrossStitchedImg(byte[] bytes, int w, int h, int colorNum) {
        int n = w * h;
        int[] rgb = new int[n];
        for (int i = 0; i < n; i++) {
            int a = bytes[i * 4] & 0xff;
            int[] c = new int[3];
            for (int k = 0; k < 3; k++) {
                // composite over white
                c[k] = ((bytes[i * 4 + 1 + k] & 0xff) * a + 255 * (255 - a)) / 255;
            }
            rgb[i] = (c[0] << 16) | (c[1] << 8) | c[2];
        }
        // median cut: split the box with the widest channel range at its median until colorNum boxes
        List<int[]> boxes = new ArrayList<>();
        int[] all = new int[n];
        for (int i = 0; i < n; i++) all[i] = i;
        boxes.add(all);
        // widest channel range of each box, as {range, channel}
        List<int[]> ranges = new ArrayList<>();
        ranges.add(widest(all, rgb));
        while (boxes.size() < Math.max(1, colorNum)) {
            int best = -1, bestRange = 0, bestCh = 0;
            for (int b = 0; b < boxes.size(); b++) {
                if (ranges.get(b)[0] > bestRange) {
                    bestRange = ranges.get(b)[0];
                    bestCh = ranges.get(b)[1];
                    best = b;
                }
            }
            if (best < 0) break; // every box holds a single colour
            int[] box = boxes.get(best);
            final int shift = 16 - 8 * bestCh;
            long[] keyed = new long[box.length];
            for (int i = 0; i < box.length; i++) {
                keyed[i] = ((long) ((rgb[box[i]] >> shift) & 0xff) << 32) | box[i];
            }
            Arrays.sort(keyed);
            // split at the median, moved so that equal values stay together
            int mid = box.length / 2;
            long midVal = keyed[mid] >>> 32;
            int lo = mid, hi = mid;
            while (lo > 0 && (keyed[lo - 1] >>> 32) == midVal) lo--;
            while (hi < box.length && (keyed[hi] >>> 32) == midVal) hi++;
            int cut = lo > 0 ? lo : hi;
            int[] left = new int[cut], right = new int[box.length - cut];
            for (int i = 0; i < box.length; i++) {
                int idx = (int) keyed[i];
                if (i < cut) left[i] = idx; else right[i - cut] = idx;
            }
            boxes.set(best, left);
            ranges.set(best, widest(left, rgb));
            boxes.add(right);
            ranges.add(widest(right, rgb));
        }
        ImageResultData result = new ImageResultData();
        result.row = h;
        result.col = w;
        result.map = new int[n];
        result.colors = new int[boxes.size()];
        for (int b = 0; b < boxes.size(); b++) {
            long r = 0, g = 0, bl = 0;
            int[] box = boxes.get(b);
            for (int idx : box) {
                r += (rgb[idx] >> 16) & 0xff;
                g += (rgb[idx] >> 8) & 0xff;
                bl += rgb[idx] & 0xff;
                result.map[idx] = b;
            }
            int len = box.length;
            result.colors[b] = 0xff000000 | (int) ((r / len) << 16 | (g / len) << 8 | (bl / len));
        }
        result.colorNum = result.colors.length;
        result.color_num = result.colors.length;
        return result;
    }

    private static int[] widest(int[] box, int[] rgb) {
        int[] best = {0, 0};
        for (int ch = 0; ch < 3 && box.length > 1; ch++) {
            int shift = 16 - 8 * ch, min = 255, max = 0;
            for (int idx : box) {
                int v = (rgb[idx] >> shift) & 0xff;
                if (v < min) min = v;
                if (v > max) max = v;
            }
            if (max - min > best[0]) {
                best[0] = max - min;
                best[1] = ch;
            }
        }
        return best;
    }
}
