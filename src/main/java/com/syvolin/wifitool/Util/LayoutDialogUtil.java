/*
 * Builds and shows Android dialogs from layout resources. Each create method makes a new Dialog,
 * drops the title bar, inflates the layout, and sets gravity, size and, for the system variants,
 * an overlay window type. It then shows the dialog and returns it; an exception is printed and the
 * dialog is still returned, possibly unshown. The system variants first ask CheckUtil whether
 * overlay permission is granted and open its settings screen if not, but go on building anyway.
 * showSureDialog keeps one static confirmation dialog, replacing any that is showing, and reports
 * the chosen button through OnResultClickListener.
 */
package com.syvolin.wifitool.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.R;

public class LayoutDialogUtil {
    /**
     * Written only by showSureDialog, so at most one dialog from it is on screen. Its button
     * handlers dismiss whatever this field holds.
     */
    private static   Dialog dialog;
    private static Intent intent;
    private static Dialog dialogQuestion;
    private static Dialog dialogLib;

    /**
     * Ordinary centered dialog sized to its content on the dialog_bg drawable. showSureDialog uses
     * it for every context that is not MyApp.
     */
    public static Dialog createDailog(Context context, int res){
        Dialog dialog= new Dialog(context);
        try {
            // requestWindowFeature must run before setContentView, or Android throws. That
            // exception would be caught below and the dialog returned without being shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(res);

            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width and height only take effect once params is written back through setAttributes.
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Overlay dialog that can appear without an activity window.
     */
    public static Dialog createSysDailog(Context context, int res){
        Dialog dialog= new Dialog(context);
        // A missing permission only opens the settings screen; building continues, so show may
        // fail and reach the catch.
        if(!CheckUtil.checkOp(context)){
            //申请权限
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(res);

            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            //设置dialog的布局在手机的状态栏以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            // A failed show, most often from the missing overlay permission, sends the user to the
            // permission settings a second time.
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

    /**
     * Same flow as createSysDailog, but themed with ActionSheetDialogStyle and without setting the
     * dialog_bg background.
     */
    public static Dialog createSysActionSheetDailog(Context context, int res){
        Dialog dialog= new Dialog(context,R.style.ActionSheetDialogStyle);
        if(!CheckUtil.checkOp(context)){
            //申请权限
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(res);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            //设置dialog的布局在手机的状态栏以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

    /**
     * Docks the dialog at the bottom at full width and content height. With showSys false it is an
     * ordinary dialog and skips the permission check. With showSys true it becomes an overlay, but
     * unlike createSysDailog a failure here does not open the settings.
     */
    public static Dialog createBottomDailog(Context context, int res,boolean showSys){
        Dialog dialog= new Dialog(context,R.style.ActionSheetDialogStyle);
        if(showSys) {
            if (!CheckUtil.checkOp(context)) {
                //申请权限
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(res);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if(showSys) {
                //设置dialog的布局在手机的状态栏以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // MATCH_PARENT width stretches the sheet edge to edge, while WRAP_CONTENT height keeps
            // it only as tall as its layout.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Identical to createBottomDailog except that the height is MATCH_PARENT too, so the window
     * takes the full screen size.
     */
    public static Dialog createBottomDailogNew(Context context, int res,boolean showSys){
        Dialog dialog= new Dialog(context,R.style.ActionSheetDialogStyle);
        if(showSys) {
            if (!CheckUtil.checkOp(context)) {
                //申请权限
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(res);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if(showSys) {
                //设置dialog的布局在手机的状态栏以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * result receives true from the sure button and false from the cancel button.
     */
    public interface OnResultClickListener{
        void result(boolean isSure);
    }



    /**
     * Fills a two-button confirmation dialog from dialog_xy_sure with the given title, content and
     * button labels. Each button vibrates, dismisses the dialog, then calls the listener when it
     * is not null. Any exception while building, such as a missing view id, is printed and leaves
     * the dialog as far as it got.
     */
    public static void showSureDialog(Context context, String title, String contentText,
                                      boolean isContentRed,boolean isContentCenter,
                                      String cannelText ,String sureText, OnResultClickListener onResultClickListener){

        try {
            // Closing the previous dialog first keeps it from staying on screen once the static
            // field points to the new one.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The application context cannot host an ordinary dialog, so it gets the overlay
            // variant; activity contexts get the plain one.
            if(context instanceof MyApp) {
                dialog = LayoutDialogUtil.createSysDailog(context,R.layout.dialog_xy_sure);
            }else {
                dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_xy_sure);
            }
            // Back presses and outside touches do not close it, so only the two buttons end it and
            // the listener always gets an answer.
            dialog.setCancelable(false);

            TextView tv_title = (TextView)dialog.findViewById(R.id.tv_title);
            TextView tv_content = (TextView)dialog.findViewById(R.id.id_content);
            TextView tv_cannel = (TextView)dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = (TextView)dialog.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(contentText);
            // Each call inflates a fresh layout, so when a flag is false the layout's own color
            // and gravity remain.
            if(isContentRed) {
                tv_content.setTextColor(Color.RED);
            }
            if(isContentCenter) {
                tv_content.setGravity(Gravity.CENTER);
            }
            tv_cannel.setText(cannelText);
            tv_sure.setText(sureText);

            tv_cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if(onResultClickListener!=null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if(onResultClickListener!=null){
                        onResultClickListener.result(true);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }



    /**
     * Full-screen overlay on a transparent background; otherwise it follows createSysDailog,
     * opening the permission settings both when the check fails and when showing fails.
     */
    public static Dialog createTestDailog(Context context, int res){
        Dialog dialog= new Dialog(context);
        if(!CheckUtil.checkOp(context)){
            //申请权限
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(res);

            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            //设置dialog的布局在手机的状态栏以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

}
