// Stand-in for the maker's permission library (not available): checks with ContextCompat, shows the
// reason in an AlertDialog, then makes the system request through a headless support Fragment.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static Context sContext;

    public interface OnClickResult {
        void result(boolean isSure);
    }

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasLocaton() {
        return has(sContext, LOCATION);
    }

    public static void locationThree(FragmentActivity activity, String reason, OnPerListener listener) {
        ask(activity, reason, LOCATION, listener);
    }

    public static void sdThree(FragmentActivity activity, String reason, OnPerListener listener) {
        ask(activity, reason, SD, listener);
    }

    private static boolean has(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void ask(final FragmentActivity activity, String reason, final String[] permissions,
                            final OnPerListener listener) {
        if (has(activity, permissions)) {
            listener.result(true, "已授权");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(reason)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "用户取消");
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PerFragment fragment = new PerFragment();
                        fragment.mListener = listener;
                        activity.getSupportFragmentManager().beginTransaction()
                                .add(fragment, "YYPerUtils").commitNow();
                        fragment.requestPermissions(permissions, PerFragment.CODE);
                    }
                })
                .show();
    }

    /** Headless fragment: receives the system's answer and passes it on to the listener. */
    public static class PerFragment extends Fragment {
        static final int CODE = 7301;
        OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CODE || mListener == null) {
                return;
            }
            boolean ok = grantResults.length > 0;
            for (int r : grantResults) {
                ok &= r == PackageManager.PERMISSION_GRANTED;
            }
            mListener.result(ok, ok ? "已授权" : "已拒绝");
            mListener = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
