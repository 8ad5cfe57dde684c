/*
 * Draws a horizontal hue gradient with a round thumb and turns each touch on it into a position
 * from 0 to 360 and the matching fully saturated, full-value colour. onSizeChanged fits the bar
 * and its gradient to the view. onTouchEvent sets the position from the finger and notifies the
 * listener, and onDraw places the thumb at that position.
 */
package com.garbevio.huy.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garbevio.huy.utils.ConvertUtil;

/**
 * A bar of hues, red through violet and back to red. Touching or dragging along it picks the hue
 * under the finger and reports it.
 */
public class ColorSeekBar extends View {

    /**
     * Positions run from 0 at the left end to MAX_POSITION at the right.
     */
    private static final int MAX_POSITION = 360;
    /**
     * The bar has no alpha part, so the picked colour is always opaque.
     */
    private static final int ALPHA_POSITION = 0;

    /**
     * Called on every touch event, down and up included, with the position, ALPHA_POSITION and the
     * colour.
     */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private int colorBarPosition;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private int getColor() {
        // Positions map one to one onto hue degrees, and 360 wraps to 0: position 120 is pure
        // green, and both 0 and 360 are red.
        return Color.HSVToColor(new float[]{colorBarPosition * 360f / MAX_POSITION % 360f, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ConvertUtil.dpToPx(getContext(), 30);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The ends are inset by half the height so the thumb, whose radius is half the height,
        // stays inside the view; the bar fills the middle third of the height.
        float radius = h / 2f;
        barRect.set(radius, h / 3f, w - radius, h * 2 / 3f);
        int[] hues = new int[7];
        // Seven evenly spaced stops at hues 0, 60, …, 300 and 360 mod 360 = 0, so the bar starts
        // and ends red and matches the hue getColor returns under the thumb.
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        }
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float round = barRect.height() / 2;
        canvas.drawRoundRect(barRect, round, round, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / MAX_POSITION;
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f, thumbPaint);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = Math.max(barRect.left, Math.min(barRect.right, event.getX()));
        // Touches beyond the bar are clamped to its ends. On a bar 300 px wide, a finger 75 px
        // right of its left end gives round(0.25 * 360) = 90.
        colorBarPosition = barRect.width() > 0 ? Math.round((x - barRect.left) / barRect.width() * MAX_POSITION) : 0;
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, ALPHA_POSITION, getColor());
        }
        invalidate();
        return true;
    }
}
