/*
 * Describes one file in the PC transfer list: its name, its path, a size held as display text and
 * a FileType. The extra fields carry an app's name, package, version, icon and whether it is
 * installed. FileType maps file endings to a MIME type, used when opening the file, and to a
 * drawable, used as the list icon.
 */
package com.syvolin.wifitool.PcShare;

import android.graphics.drawable.Drawable;

import com.syvolin.wifitool.R;

/**
 * 电脑互传列表里的一个文件（APK 另带应用信息）
 */
public class FileBean {

    private String fileName;
    private String path;
    /**
     * Kept as display text, not as a byte count.
     */
    private String size;
    private FileType fileType;
    private String appName;
    private String packageName;
    private String version;
    private Drawable icon;
    private boolean installed;

    /**
     * endName lists the endings of a type, separated by commas; checkFileType also accepts an
     * ending contained in it.
     */
    public enum FileType {
        Apk("apk", "application/vnd.android.package-archive", R.drawable.pc_file_apk),
        Png("png,jpg,jpeg,bmp", "image/*", R.drawable.pc_file_png),
        Txt("txt", "text/plain", R.drawable.pc_file_txt),
        Pdf("pdf", "application/pdf", R.drawable.pc_file_pdf),
        /**
         * Word and Excel use the older Office MIME types for both endings, e.g. ".docx" is opened
         * as application/msword.
         */
        Word("doc,docx", "application/msword", R.drawable.pc_file_word),
        Excel("xls,xlsx", "application/vnd.ms-excel", R.drawable.pc_file_excel),
        Zip("zip,rar", "application/zip", R.drawable.pc_file_zip),
        Music("mp3,wav,wma", "audio/*", R.drawable.pc_file_music),
        Video("mp4,avi,rmvb", "video/*", R.drawable.pc_file_video),
        Fold("", "*/*", R.drawable.pc_file_fold),
        Uknow("", "*/*", R.drawable.pc_file_uknow);

        /**
         * Comma-separated endings without dots, e.g. "doc,docx".
         */
        private String endName;
        private String mime;
        /**
         * Drawable resource id shown as the list icon.
         */
        private int img;

        FileType(String endName, String mime, int img) {
            this.endName = endName;
            this.mime = mime;
            this.img = img;
        }

        public String getEndName() {
            return endName;
        }

        public String getMime() {
            return mime;
        }

        public int getImg() {
            return img;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
