/*
 * Draws a radar of four concentric rings and a sweep gradient rotated by mDegree. startScan posts
 * mSweepRunnable, which advances the angle, invalidates and reposts itself every 30 ms. This
 * continues until the view leaves its window, where the callback is removed and mScanning is reset
 * so scanning can start again.
 */
package com.syvolin.wifitool.FileShare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描动画：几圈同心圆，一道扇形光扫过
 */
public class RadarScanView extends View {
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix mMatrix = new Matrix();
    private int mDegree;
    private boolean mScanning;

    private Runnable mSweepRunnable = new Runnable() {
        @Override
        public void run() {
            // Three degrees every 30 ms is a full turn in 120 steps, about 3.6 seconds.
            mDegree = (mDegree + 3) % 360;
            invalidate();
            postDelayed(this, 30);
        }
    };

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2);
        mCirclePaint.setColor(0x661E88E5);
    }

    /**
     * 开始扫描，已在扫描时不重复
     */
    public void startScan() {
        if (mScanning) return;
        mScanning = true;
        post(mSweepRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSweepRunnable);
        // Reset so that a startScan after reattaching posts the runnable again.
        mScanning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        for (int i = 1; i <= 4; i++) {
            // Radii are r/4, r/2, 3r/4 and r, each minus 1 px, so the outer ring's 2 px stroke
            // stays inside the view.
            canvas.drawCircle(cx, cy, r * i / 4 - 1, mCirclePaint);
        }
        // The gradient goes from transparent to blue around the centre; rotating its local matrix
        // by mDegree turns the bright edge.
        SweepGradient shader = new SweepGradient(cx, cy, Color.TRANSPARENT, 0xAA1E88E5);
        mMatrix.setRotate(mDegree, cx, cy);
        shader.setLocalMatrix(mMatrix);
        mSweepPaint.setShader(shader);
        canvas.drawCircle(cx, cy, r, mSweepPaint);
    }
}
