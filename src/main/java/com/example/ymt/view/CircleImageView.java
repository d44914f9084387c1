/*
 * Draws the drawable itself in onDraw. It gets a bitmap, maps it with a center-crop matrix onto
 * the padded content box, and fills a circle with a clamped BitmapShader. A BitmapDrawable's
 * bitmap is used directly; any other drawable is drawn once into an ARGB bitmap, which is reused
 * while that same drawable object stays set.
 */
package com.example.ymt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image center-cropped inside the largest circle that fits the content
 * area.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Anti-aliasing smooths the circle's edge.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    /** Bitmap drawn for a drawable that is not a BitmapDrawable, kept until the drawable changes. */
    private Drawable mRenderedDrawable;
    private Bitmap mRenderedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = getBitmap(getDrawable(), width, height);
        // With no drawable, or a content box of zero size, the view draws nothing.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // The larger ratio makes the image cover the box. For a 100×50 box and a 200×200 bitmap
        // the scale is max(0.5, 0.25) = 0.5, giving 100×100, shifted up by 25, so the circle of
        // radius 25 sits in the middle of the image.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, mPaint);
    }

    private Bitmap getBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The cache is matched by object identity, so a drawable whose content changes while it
        // stays set keeps its earlier bitmap.
        if (drawable == mRenderedDrawable && mRenderedBitmap != null) {
            return mRenderedBitmap;
        }
        // Colors and shapes have no size of their own: they are drawn at the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        // For example, a color drawable before layout has no size of its own and a width of 0, so
        // it yields null.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // Replaces the previously cached pair, so only one rendered bitmap is held at a time.
        mRenderedDrawable = drawable;
        mRenderedBitmap = bitmap;
        return bitmap;
    }
}
