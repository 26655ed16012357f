/*
 * Backs a ListView with its own copy of FileInfo items. setList replaces that copy and triggers a
 * redraw. getView fills each row with the file's name, its formatted size, a percent and a
 * progress bar, and reuses the row view when the list hands one back.
 */
package com.syvolin.wifitool.FileShare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvolin.wifitool.FileShare.Bean.FileInfo;
import com.syvolin.wifitool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 发送和接收两个界面共用的文件列表：文件名、大小和进度
 */
class FileInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first setList.
     */
    private List<FileInfo> mList = new ArrayList<>();

    FileInfoAdapter(Context context) {
        mContext = context;
    }

    void setList(Collection<FileInfo> list) {
        // Copying means later changes to the caller's collection don't move rows until setList
        // runs again; the FileInfo objects themselves are shared, so changed progress shows on the
        // next redraw.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : View.inflate(mContext, R.layout.item_share_file, null);
        // Only the last path segment is shown, e.g. "/a/b/c.jpg" shows "c.jpg"; the second line is
        // the formatted size, two spaces, then the percent.
        FileInfo info = mList.get(position);
        ((TextView) v.findViewById(R.id.tv_file_name)).setText(new File(info.getFilePath()).getName());
        ((TextView) v.findViewById(R.id.tv_file_progress)).setText(
                android.text.format.Formatter.formatFileSize(mContext, info.getSize()) + "  " + info.getProgress() + "%");
        ((ProgressBar) v.findViewById(R.id.pb_file)).setProgress(info.getProgress());
        return v;
    }
}
