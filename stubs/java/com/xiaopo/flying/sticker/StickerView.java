package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.xiaopo.flying:sticker's StickerView (a working replacement): a FrameLayout
 * that draws its stickers over its children. A touch selects the topmost sticker under the finger
 * (it becomes the current one) and drags it; a touch on no sticker clears the selection.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker handlingSticker;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * Adds the sticker centred and scaled to half the view, and makes it the current one.
     */
    public StickerView addSticker(Sticker sticker) {
        // Before layout, with width 0, the sticker stays unplaced at its own size, unlike the
        // library, which posts the placement until the view is laid out.
        if (getWidth() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2f;
            sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        return this;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Leaves no sticker current, so none is outlined.
     */
    public void clearCurrentSticker() {
        handlingSticker = null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null) {
            float w = handlingSticker.getWidth();
            float h = handlingSticker.getHeight();
            float[] corners = {0, 0, w, 0, w, 0, w, h, w, h, 0, h, 0, h, 0, 0};
            handlingSticker.getMatrix().mapPoints(corners);
            canvas.drawLines(corners, borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag moves the current sticker, unlike the library, which also zooms
        // and rotates it with two fingers and has delete, zoom and flip icons.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findSticker(event.getX(), event.getY());
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    handlingSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
