// Stand-in for the maker's permission library (not available): a notice with one button, as an AlertDialog.
package com.brabevel.yypermissionlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class YYTip {
    private static final YYTip sInstance = new YYTip();

    public static YYTip getInstance() {
        return sInstance;
    }

    /** The button answers result(true); leaving the dialog any other way (back) answers result(false). */
    public void showMsgTip(Context context, String msg, String sureText, boolean cancelable,
                           final YYPerUtils.OnClickResult onClickResult) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickResult.result(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onClickResult.result(false);
                    }
                })
                .show();
    }
}
