// Stand-in for the maker's view SDK (not available): icon over a word, built in code. Child 0 = ImageView
// (android:src), child 1 = TextView (android:text). Clicks go to the view's own OnClickListener.
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyImgTextView extends LinearLayout {

    public MyImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TypedArray a = TitleBarView.attrs(context, attrs);
        ImageView img = new ImageView(context);
        img.setImageDrawable(a.getDrawable(0));
        TextView text = new TextView(context);
        text.setText(a.getString(1));
        text.setGravity(Gravity.CENTER);
        a.recycle();
        addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
