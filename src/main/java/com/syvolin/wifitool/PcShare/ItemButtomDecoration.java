package com.syvolin.wifitool.PcShare;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/*******
 * recycelview items间的空隙
 */
public class ItemButtomDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int height;

    public ItemButtomDecoration(Context context) {
        this.mContext = context;
    }

    public ItemButtomDecoration(Context context, int height) {
        this.mContext = context;
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item and a view with no layout position get no bottom gap, so only the
        // spaces between items are padded.
        if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1 || parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
            //最后一项不留空隙
            outRect.set(0, 0, 0, 0);
        } else {
            float scale = getScreenScale(mContext);
            // A height of 0 (the one-argument constructor) falls back to 10 units. For example,
            // with a scale of 3.0 the gap is 30 px.
            outRect.set(0, 0, 0, (int) (scale * (height == 0 ? 10 : height)));
        }
    }

    /*****
     * 获取屏幕比例
     *
     * @param context
     * @return
     */
    public static float getScreenScale(Context context) {
        // A text size of 1 sp is read back in pixels, which turns it into the sp-to-px factor. For
        // example, it returns 3.0 on a screen whose scaled density is 3.
        TextView textView = new TextView(context);
        textView.setTextSize(1);
        return textView.getTextSize();//获取textSize在基本为1的情况下的返回值
    }

}
