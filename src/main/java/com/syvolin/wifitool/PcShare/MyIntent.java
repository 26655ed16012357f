/*
 * Opens a local file in another app through a FileProvider content URI, tagged with the MIME type
 * of its FileType.
 */
package com.syvolin.wifitool.PcShare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 用其它应用打开文件
 */
public class MyIntent {

    /** ACTION_VIEW through the file provider with the type's MIME; a toast when no app takes it. */
    public static void openFile(Context context, FileBean.FileType fileType, String path) {
        // The authority is the package name plus ".fileprovider". FileProvider throws
        // IllegalArgumentException for a path outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, fileType.getMime());
        // NEW_TASK lets a non-Activity context start the intent; the read grant lets the target
        // app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            YYSDK.toast(YYSDK.YToastEnum.err, "没有可以打开此文件的应用！");
        } else {
            context.startActivity(intent);
        }
    }
}
