/*
 * Singleton that shows one overlay tip at a time with a title, an optional image and a single
 * confirm button. showSureTip dismisses any tip still showing and builds a new one through
 * LayoutDialogUtil.createSysDailog. It keeps the new tip in mDailog, so the next call can replace
 * it.
 */
package com.syvolin.wifitool.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.wifitool.R;

public class ShowTipUtil {
    private static final ShowTipUtil ourInstance = new ShowTipUtil();

    public static ShowTipUtil getInstance() {
        return ourInstance;
    }

    private Dialog mDailog;

    private ShowTipUtil() {
    }

    public void showSureTip(Context context,String title,String content,int res,onSureClickListener sureClickListener) {
        if (mDailog != null && mDailog.isShowing()) {
            mDailog.dismiss();
        }
        mDailog = LayoutDialogUtil.createSysDailog(context,R.layout.dialog_sure_tip);
        // Not cancelable, so the confirm button is the only way for the user to close it.
        mDailog.setCancelable(false);

        TextView tv_title = (TextView)mDailog.findViewById(R.id.tv_title);
        ImageView iv_img = (ImageView) mDailog.findViewById(R.id.id_img);
        TextView tv_content = (TextView)mDailog.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView)mDailog.findViewById(R.id.tv_sure);

        tv_title.setText(title);
        tv_content.setText(content);
        // A res of -1 hides the image; any other value is loaded by Glide as a resource id.
        if(res==-1){
            iv_img.setVisibility(View.GONE);
        }else{
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(res).into(iv_img);
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismissal and is called without a null check, so
                // callers must pass one.
                sureClickListener.sure();
                mDailog.dismiss();
            }
        });
    }

    public interface onSureClickListener{
        void sure();
    }

}
