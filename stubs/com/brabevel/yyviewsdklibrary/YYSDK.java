// Stand-in for the maker's view SDK (not available): dialogs as android.app.AlertDialog, toasts as
// android.widget.Toast, sharing through the system chooser. The signature check holds no key and fails.
package com.brabevel.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();
    private static Context sContext;

    public enum YToastEnum {
        info, success, warn, err
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** No digest of the maker's key is held here, so no signature can be confirmed. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void jumpShareList(Activity activity) {
        share(activity);
    }

    public void jumpShareSDK(Activity activity) {
        share(activity);
    }

    private void share(Activity activity) {
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, name + "：market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void showSure(Context context, String title, String content, String cancelText, String sureText,
                         boolean dismissOnBack, boolean dismissOnTouchOutside,
                         final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(dismissOnBack)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
    }

    /** A list dialog of the items; icons and the anchor view are not drawn in this stand-in. */
    public void showPopup(Context context, final String[] items, int[] icons, View anchor,
                          final OnSelectListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(which, items[which]);
                    }
                })
                .show();
    }

    public BasePopupView showLoading(Context context, String text) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(text)
                .setCancelable(false)
                .show();
        return new BasePopupView(dialog);
    }

    /** Shows the picture at path (or else what the view shows) in a dialog; a tap closes it. */
    public void showBigImg(Activity activity, ImageView srcView, String path, boolean isZxing) {
        ImageView big = new ImageView(activity);
        big.setAdjustViewBounds(true);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            big.setImageBitmap(bitmap);
        } else {
            big.setImageDrawable(srcView.getDrawable());
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(big).show();
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
