/*
 * Draws the bar, then writes the current progress as a whole-number percentage centred on top of
 * it.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 日志压缩进度条，在进度条中间显示百分比
 */
public class LogDownlaodProgress extends ProgressBar {

    private Paint mPaint;

    public LogDownlaodProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp turned into pixels through scaledDensity, so the text follows the user's font size
        // setting.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The long multiply keeps large progress values from overflowing. For example, progress 37
        // of max 50 gives 3700 / 50 = 74%, and a max of 0 shows 0%.
        int percent = getMax() > 0 ? (int) (getProgress() * 100L / getMax()) : 0;
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down to
        // centre the text vertically.
        float y = getHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2, y, mPaint);
    }
}
