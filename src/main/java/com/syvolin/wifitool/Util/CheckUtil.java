/*
 * Answers permission questions through AppOpsManager and Settings, and opens the overlay
 * permission screen. The AppOps checks call hidden methods by reflection, so each wraps its work
 * in a try block and picks its own fallback: the overlay check treats failure as allowed, while
 * the numbered-op and notification checks treat it as denied. The methods share no state, and each
 * can be called on its own.
 */
package com.syvolin.wifitool.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.syvolin.wifitool.AD.MyApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CheckUtil {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /*******
     * 悬浮窗
     * @param context
     * @return
     */
    public static boolean checkOp(final Context context) {
        final int OP_SYSTEM_ALERT_WINDOW = 24; // see android.app.AppOpsManager.OP_SYSTEM_ALERT_WINDOW
        // Before KitKat there is no AppOps check here, so the method reports allowed; from KitKat
        // on, the hidden checkOp(int, int, String) is found by reflection on the runtime class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class c = Class.forName(manager.getClass().getName());
                Method m = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Binder.getCallingUid() gives the uid of the current binder caller, which outside
                // a binder transaction is this app's own uid.
                int result = (int) m.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /*********
     * 系统修改
     *
     * @param context
     * @return
     */
    public static boolean checkSystemSetting(Context context) {
        // True on every version below M, where writing settings needs no runtime grant; otherwise
        // asks Settings.System.canWrite using the MyApp context, not the argument.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(MyApp.getContext());
    }

    /***
     * 跳转悬浮窗
     */
    public static void gotoFloatPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****
     * 通过 AppOps 检测小米专有权限 10021
     *
     * @param context
     * @return
     */
    public static boolean checkXiaoMiOP(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = ops.getClass().getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            // Any failure, such as the method being absent, yields false.
            return (int) method.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /****
     * 检测推送权限
     */
    public static boolean checkNotic(Context context) {
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the argument passed to get is ignored and the op number is
            // read from the class.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
