// Stand-in for the maker's file picker (not available): a multi-choice AlertDialog of the files whose
// names end in "." + one of the given endings (case ignored) under external storage (recursively, hidden
// folders skipped); the sure button returns the ticked paths (at most max).
package com.brabevel.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YYPickSDK {
    private final Context mContext;

    public interface OnPickListener {
        void result(boolean success, String resultMsg, List<String> result);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /** isOne: a flag of the original picker whose meaning the caller does not show; it has no effect here. */
    public void choseFileList(final int max, boolean isOne, final OnPickListener listener, String... endings) {
        final List<String> paths = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), endings, paths);
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件（最多" + max + "个）")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        int count = 0;
                        for (boolean b : checked) {
                            if (b) count++;
                        }
                        if (isChecked && count > max) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            Toast.makeText(mContext, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "已取消", new ArrayList<String>());
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) result.add(paths.get(i));
                        }
                        listener.result(!result.isEmpty(), result.isEmpty() ? "未选择文件" : "选择成功", result);
                    }
                })
                .show();
    }

    private static void find(File dir, String[] endings, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                find(f, endings, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                for (String end : endings) {
                    if (name.endsWith("." + end)) {
                        out.add(f.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }
}
