/*
 * Provides static helpers for files on external storage: pruning a directory down to its newest
 * files, copying a file and checking whether storage is mounted.
 */
package com.daltetro.chatbooster.core.utils;

import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds static methods only; the private constructor prevents instances.
 */
public class SdCardHelper {

    private SdCardHelper() {}

    /**
     * Keeps the newest max files of the directory and deletes the rest. Hidden files such as
     * .nomedia are neither counted nor deleted.
     *
     * @return the number of files deleted
     */
    public static int deleteOldestFiles(File dir, int max) {
        // listFiles returns null when dir is not a directory or cannot be read, and then nothing
        // is deleted.
        File[] allFiles = dir.listFiles();
        if (allFiles == null) {
            return 0;
        }
        List<File> files = new ArrayList<File>();
        for (File file : allFiles) {
            if (file.isFile() && !file.getName().startsWith(".")) {
                files.add(file);
            }
        }
        // newest first
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Long.compareTo avoids the overflow that subtracting two long times and casting
                // to int could cause.
                return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
            }
        });
        int numDeleted = 0;
        // Files modified at times 5, 9 and 7 with max 2 sort as 9, 7, 5, so only the file at time
        // 5 is deleted. Only successful deletes are counted.
        for (int i = max; i < files.size(); i++) {
            if (files.get(i).delete()) {
                numDeleted++;
            }
        }
        return numDeleted;
    }

    public static void copyFile(File src, File dst) throws IOException {
        // Delegates to commons-io, which throws IOException when the copy fails.
        FileUtils.copyFile(src, dst);
    }

    public static boolean isSdCardWritableAndAvalaible() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
