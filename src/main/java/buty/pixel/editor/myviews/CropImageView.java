package buty.pixel.editor.myviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging a corner resizes it; the frame is kept in the bitmap's own pixels and inside it.
 */
public class CropImageView extends View {

    private Bitmap bitmap;
    /**
     * The frame, in bitmap pixels.
     */
    private final RectF crop = new RectF();
    /**
     * Where the bitmap is drawn in the view, and its scale there.
     */
    private final RectF shown = new RectF();
    private float scale;
    private final float touchRadius;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * The corner being dragged: -1 for left/top, 1 for right/bottom, 0 when none.
     */
    private int dragX, dragY;
    private boolean moving;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        shadePaint.setColor(0x99000000);
    }

    /**
     * Shows the bitmap with the frame set to its middle 80%.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f, bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
        invalidate();
    }

    /**
     * The frame in the bitmap's pixels, rounded to whole pixels.
     */
    public Rect getCropRect() {
        return new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
    }

    private void fit() {
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, null, shown, bitmapPaint);
        RectF frame = new RectF(shown.left + crop.left * scale, shown.top + crop.top * scale,
                shown.left + crop.right * scale, shown.top + crop.bottom * scale);
        canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint);
        canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        for (float x : new float[]{frame.left, frame.right}) {
            for (float y : new float[]{frame.top, frame.bottom}) {
                canvas.drawCircle(x, y, touchRadius / 3, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner wins over the inside when the touch is within touchRadius of it.
                float r = touchRadius / scale;
                dragX = Math.abs(x - crop.left) <= r ? -1 : Math.abs(x - crop.right) <= r ? 1 : 0;
                dragY = Math.abs(y - crop.top) <= r ? -1 : Math.abs(y - crop.bottom) <= r ? 1 : 0;
                if (dragX == 0 || dragY == 0) {
                    dragX = 0;
                    dragY = 0;
                }
                moving = dragX == 0 && crop.contains(x, y);
                lastX = x;
                lastY = y;
                return dragX != 0 || moving;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    crop.offset(clamp(x - lastX, -crop.left, bitmap.getWidth() - crop.right),
                            clamp(y - lastY, -crop.top, bitmap.getHeight() - crop.bottom));
                } else {
                    // The frame never gets smaller than one touch radius on screen.
                    float min = touchRadius / scale;
                    if (dragX < 0) {
                        crop.left = clamp(x, 0, crop.right - min);
                    } else {
                        crop.right = clamp(x, crop.left + min, bitmap.getWidth());
                    }
                    if (dragY < 0) {
                        crop.top = clamp(y, 0, crop.bottom - min);
                    } else {
                        crop.bottom = clamp(y, crop.top + min, bitmap.getHeight());
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
