/*
 * Describes one file by path and byte size; Gson writes and reads these two fields, while the
 * transient progress stays local. toObject returns null instead of throwing on bad JSON.
 */
package com.syvolin.wifitool.FileShare.Bean;

import com.google.gson.Gson;

/**
 * 要传的一个文件：UDP通知和TCP每个文件的头都是它的JSON
 */
public class FileInfo {
    private String filePath;
    private long size;
    // 传输进度(百分比)，只在本机显示，不发送
    private transient int progress;

    public FileInfo(String filePath, long size) {
        this.filePath = filePath;
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 按已传字节数更新进度，百分比变了才返回true
     */
    public boolean setDone(long done) {
        // Example: size 20000 with 8192 bytes done gives 40; a size of 0 gives 100 without
        // dividing by zero.
        int p = size == 0 ? 100 : (int) (done * 100 / size);
        boolean changed = p != progress;
        progress = p;
        return changed;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * 不是FileInfo的JSON时返回null
     */
    public static FileInfo toObject(String json) {
        try {
            return new Gson().fromJson(json, FileInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
