/*
 * Resolves the receive directory on external storage, creating it if needed, and gives the count
 * and the summed length of the entries directly inside it.
 */
package com.syvolin.wifitool.FileShare.utils;

import android.os.Environment;

import com.syvolin.wifitool.AD.ADSDK;

import java.io.File;

public class FileUtils {

    /**
     * 接收文件的目录：外部存储/ADSDK.appFlag，没有就建
     */
    public static String getRootDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), ADSDK.appFlag);
        // The mkdirs result is ignored: it is false when the directory already exists, and the
        // path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static File[] getReceiveFiles() {
        File[] files = new File(getRootDirPath()).listFiles();
        // listFiles gives null when the directory can't be listed, so callers get an empty array
        // and a count and total of 0.
        return files == null ? new File[0] : files;
    }

    public static int getReceiveFileCount() {
        return getReceiveFiles().length;
    }

    public static long getReceiveFileListTotalLength() {
        long total = 0;
        for (File file : getReceiveFiles()) {
            total += file.length();
        }
        return total;
    }
}
