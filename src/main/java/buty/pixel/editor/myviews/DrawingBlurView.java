package buty.pixel.editor.myviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows the photo and paints the current layer (an effect of the photo, or the photo itself for
 * unblur) onto it along the finger. Strokes go into a working copy, so a later layer leaves earlier
 * strokes as they were. In zoom mode touches pan and pinch-zoom instead.
 */
public class DrawingBlurView extends View {

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private int wLayout, hLayout;
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path drawPath = new Path();
    private boolean isDrawing = false;
    private float strokeSize = 40;

    private boolean zoomEnabled = false;
    private float scale = 1f, transX = 0f, transY = 0f;
    private float lastX = Float.NaN, lastY = Float.NaN;
    private final ScaleGestureDetector scaleDetector;

    public DrawingBlurView(Context context) {
        super(context);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the pinch centre, between the fitted size and five times it.
                float next = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor()));
                float f = next / scale;
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * f;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * f;
                scale = next;
                return true;
            }
        });
    }

    /**
     * The photo, a w x h copy of which is painted on; the saved picture is wLayout x hLayout.
     */
    public void setCanvasBitmap(Bitmap bitmap, int w, int h, int wLayout, int hLayout) {
        this.wLayout = wLayout;
        this.hLayout = hLayout;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), bitmapPaint);
        invalidate();
    }

    /**
     * The layer that strokes from now on paint; it has the working picture's size.
     */
    public void firstsetupdrawing(Bitmap layer) {
        firstsetupdrawing(layer, false);
    }

    /**
     * With unblur the layer is the untouched photo and replaces what is under the stroke;
     * otherwise the layer is drawn over it, so its transparent parts keep the picture.
     */
    public void firstsetupdrawing(Bitmap layer, boolean unblur) {
        drawPaint.setShader(new BitmapShader(layer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawPaint.setXfermode(unblur ? new PorterDuffXfermode(PorterDuff.Mode.SRC) : null);
    }

    /**
     * Brush width in view pixels; zooming in makes it finer on the picture.
     */
    public void Setstrokesize(int size) {
        strokeSize = size;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Resets the zoom and returns the painted picture at layout size.
     */
    public Bitmap changeScalefactorTranslate() {
        scale = 1f;
        transX = 0f;
        transY = 0f;
        invalidate();
        return Bitmap.createScaledBitmap(mBitmap, wLayout, hLayout, true);
    }

    /**
     * Maps the view (zoomed, fitted) onto the working bitmap's pixels.
     */
    private Matrix bitmapToView() {
        Matrix m = new Matrix();
        m.setScale(getWidth() * 1f / mBitmap.getWidth(), getHeight() * 1f / mBitmap.getHeight());
        m.postScale(scale, scale);
        m.postTranslate(transX, transY);
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(bitmapToView());
        canvas.drawBitmap(mBitmap, 0, 0, bitmapPaint);
        if (isDrawing) {
            canvas.drawPath(drawPath, drawPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            return onZoomTouch(event);
        }
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        bitmapToView().invert(inverse);
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawPaint.setStrokeWidth(strokeSize / scale);
                drawPath.reset();
                drawPath.moveTo(p[0], p[1]);
                // A tap paints a dot: a zero-length line with round caps.
                drawPath.lineTo(p[0], p[1]);
                isDrawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(p[0], p[1]);
                mCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                isDrawing = false;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private boolean onZoomTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger pans; the pan restarts after a pinch so the picture does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (!Float.isNaN(lastX)) {
                        transX += event.getX() - lastX;
                        transY += event.getY() - lastY;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                break;
        }
        invalidate();
        return true;
    }
}
