/*
 * Draws a speed gauge: a grey 240° arc, a blue arc over the part reached, an orange needle and the
 * speed in KB/s. setSpeed stores bytes per second and requests a redraw. getAngle scales the speed
 * linearly to MAX_KB and clamps it there, and onDraw uses that angle for both the blue arc and the
 * needle.
 */
package com.syvolin.wifitool.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速仪表盘：240° 的刻度弧，指针指向当前速度，下方显示 KB/s
 */
public class DashBoardView extends View {
    private static final int MAX_KB = 10240; // 满刻度 10MB/s
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private int mSpeed; // 字节/秒

    public DashBoardView(Context context) {
        this(context, null);
    }

    public DashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 当前速度，字节/秒 */
    public void setSpeed(int speed) {
        mSpeed = speed;
        invalidate();
    }

    /** 指针角度，0（起点）到 240（满刻度） */
    private float getAngle() {
        // For example, 5242880 B/s is 5120 KB/s, which gives 120°; anything from 10240 KB/s up
        // stays at 240°.
        return Math.min(mSpeed / 1024f, MAX_KB) * 240f / MAX_KB;
    }

    private String getSpeedText() {
        // Integer division drops the fraction, so 1500 B/s shows "1KB/s".
        return mSpeed / 1024 + "KB/s";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.85f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 10);
        mPaint.setColor(Color.LTGRAY);
        // Canvas angles run clockwise from 3 o'clock, so the arc starts lower left at 150° and
        // ends lower right at 390°, which is the same direction as 30°.
        canvas.drawArc(mRect, 150, 240, false, mPaint);
        mPaint.setColor(Color.rgb(30, 136, 229));
        canvas.drawArc(mRect, 150, getAngle(), false, mPaint);
        // Same start angle as the arcs, so the needle's tip lines up with the end of the blue arc.
        double a = Math.toRadians(150 + getAngle());
        mPaint.setStrokeWidth(r / 25);
        mPaint.setColor(Color.rgb(255, 143, 0));
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(a) * r * 0.8), cy + (float) (Math.sin(a) * r * 0.8), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(r / 5);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getSpeedText(), cx, cy + r * 0.6f, mPaint);
    }
}
