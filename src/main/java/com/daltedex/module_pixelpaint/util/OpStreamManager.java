/*
 * Keeps a list of operations in memory, loaded lazily from the file on first use. addOp only
 * appends in memory, and nothing reaches disk until save writes the whole list. clear drops both
 * the memory list and the file.
 */
package com.daltedex.module_pixelpaint.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the order in which a picture's cells were painted, as {row, col, colorId} entries, in
 * op_stream.json beside the work's cache.json.
 */
public class OpStreamManager {
    private final File file;
    /**
     * Null means not yet loaded; getOps loads it once and returns the same list afterwards.
     */
    private List<int[]> ops;

    public OpStreamManager(Context context, String imgId) {
        file = new File(Util.getAppRoot(context) + imgId + "/op_stream.json");
    }

    public void addOp(int row, int col, int colorId) {
        getOps().add(new int[]{row, col, colorId});
    }

    public List<int[]> getOps() {
        if (ops == null) {
            ops = new ArrayList<>();
            if (file.exists()) {
                // A read or parse failure is logged, and the list starts empty.
                try (Reader reader = new FileReader(file)) {
                    List<int[]> read = new Gson().fromJson(reader, new TypeToken<List<int[]>>() {}.getType());
                    if (read != null) {
                        ops.addAll(read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ops;
    }

    public void save() {
        // The work's folder may not exist yet on the first save.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(getOps(), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // The memory list is replaced with an empty one, so getOps won't reload the deleted file.
        ops = new ArrayList<>();
        file.delete();
    }
}
