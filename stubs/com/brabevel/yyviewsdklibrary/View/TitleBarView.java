// Stand-in for the maker's view SDK (not available): title bar built in code. Child 0 = back button
// (android:drawableLeft as its icon, else the word "返回"), child 1 = title (android:text, or setTitle),
// child 2 = menu button (android:src as its icon, else the word "菜单"; shown only when android:src is
// given or after showIvMenu(true)).
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private TextView mTitle;
    private TextView mMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = attrs(context, attrs);
        Drawable backIcon = a.getDrawable(2);
        TextView back = button(context, backIcon == null ? "返回" : null);
        back.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
        mTitle = button(context, a.getString(1));
        mTitle.setTextSize(18);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Drawable icon = a.getDrawable(0);
        mMenu = button(context, icon == null ? "菜单" : null);
        mMenu.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mMenu.setVisibility(icon == null ? GONE : VISIBLE);
        addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a.recycle();
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBackClick(v);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTitleClick(v);
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onMenuClick(v);
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
    }

    /** android:src (index 0), android:text (index 1) and android:drawableLeft (index 2) of a stub view's layout tag. */
    static TypedArray attrs(Context context, AttributeSet attrs) {
        return context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text,
                android.R.attr.drawableLeft});
    }

    static TextView button(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 24, 24, 24);
        return tv;
    }
}
