/*
 * A banner indicator that draws a translucent black pill with "current/total" centered in it. For
 * example, the third of five slides shows 3/5. Its size comes from the banner config: the larger
 * of the normal and selected widths, and the configured height.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.ymt.R;
import com.youth.banner.indicator.BaseIndicator;

/**
 * 自定义轮播图指示器
 */
public class NumberIndicator extends BaseIndicator {

    protected Paint bgPaint;
    protected Paint textPaint;

    public NumberIndicator(Context context) {
        super(context);
        bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
        // An alpha of 70 out of 255 is about 27% opacity.
        bgPaint.setAlpha(70);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(8);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size the superclass measured, so the config alone decides the bounds.
        setMeasuredDimension(
                Math.max(config.getNormalWidth(), config.getSelectedWidth()),
                config.getHeight()
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight() / 2f, getHeight() / 2f, bgPaint);
        // The config position starts at 0, hence the +1.
        String str = String.format("%s/%s",
                config.getCurrentPosition() + 1,
                config.getIndicatorSize());


        Paint.FontMetrics fm = textPaint.getFontMetrics();
        //文字基线在Y轴居中
        float strY = (fm.bottom - fm.top) / 2 - fm.bottom;
        float y = getHeight() / 2f + strY;

        canvas.drawText(str, getWidth() / 2f, y, textPaint);
    }
}
