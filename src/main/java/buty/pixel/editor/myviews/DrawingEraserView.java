package buty.pixel.editor.myviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Erases the photo at a target point held above the finger: by a round brush, by the colour region
 * around the point, or paints the original back. Each stroke can be undone and redone; while the
 * finger is down a ShaderView shows the magnified area around the target.
 */
public class DrawingEraserView extends View {

    /**
     * 1 erases with the brush, 2 erases the colour region at the target, 3 restores the original.
     */
    public static int MODE = 1;

    public interface OnChangeListener {
        void onChange(int undoCount, int redoCount);
    }

    /**
     * One stroke (modes 1 and 3, path and width in bitmap pixels) or one region erase (mode 2).
     */
    private static class Change {
        int mode, x, y, threshold;
        Path path;
        float width;
    }

    private Bitmap orgBit;
    private Bitmap bitmap;
    private Canvas mCanvas;
    private final Paint erasePaint = newStrokePaint(PorterDuff.Mode.CLEAR);
    private final Paint restorePaint = newStrokePaint(PorterDuff.Mode.SRC);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Path path;
    private float targetX, targetY;
    private boolean isTouched = false;
    private int radius = 40, offset = 0, threshold = 30;

    private final ArrayList<Change> changes = new ArrayList<>();
    /**
     * Index of the last applied change, -1 for none; later entries are the redo history.
     */
    private int curIndx = -1;
    private ShaderView shaderView;
    private OnChangeListener listener;

    public DrawingEraserView(Context context) {
        super(context);
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setColor(Color.RED);
        targetPaint.setStrokeWidth(3);
    }

    private static Paint newStrokePaint(PorterDuff.Mode mode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(mode));
        return paint;
    }

    /**
     * The photo to erase; the view is stretched over it, so give the view the photo's aspect.
     */
    public void setBitmap(Bitmap bm) {
        orgBit = bm.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        mCanvas = new Canvas(bitmap);
        restorePaint.setShader(new BitmapShader(orgBit, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * The erased picture at the photo's size, transparent where erased.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Brush radius in view pixels.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * How far above the finger the target sits, in view pixels.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Largest difference per colour channel (0-255) that region erase still takes in.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setShaderView(ShaderView shaderView) {
        this.shaderView = shaderView;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        if (isTouched) {
            canvas.drawCircle(targetX, targetY, radius, targetPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Bitmap pixels per view pixel.
        float s = bitmap.getWidth() * 1f / getWidth();
        targetX = event.getX();
        targetY = event.getY() - offset;
        float bx = targetX * s, by = targetY * s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                if (MODE != 2) {
                    path = new Path();
                    path.moveTo(bx, by);
                    // A zero-length line with round caps paints a dot for a tap.
                    path.lineTo(bx, by);
                    drawStroke(MODE, path, radius * 2 * s);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (MODE != 2) {
                    path.lineTo(bx, by);
                    drawStroke(MODE, path, radius * 2 * s);
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouched = false;
                Change change = new Change();
                change.mode = MODE;
                if (MODE == 2) {
                    change.x = (int) bx;
                    change.y = (int) by;
                    change.threshold = threshold;
                } else {
                    path.lineTo(bx, by);
                    change.path = path;
                    change.width = radius * 2 * s;
                }
                apply(change);
                addChange(change);
                break;
            default:
                return false;
        }
        updateShaderView(event.getX(), s);
        invalidate();
        return true;
    }

    /**
     * Shows the target area twice as large as on screen, on the side away from the finger.
     */
    private void updateShaderView(float fingerX, float s) {
        boolean onLeft = fingerX > getWidth() / 2f;
        int lens = ShaderView.dpToPx(getContext(), 75);
        float cx = onLeft ? lens : getResources().getDisplayMetrics().widthPixels - lens;
        float zoom = 2f / s;
        Matrix m = new Matrix();
        m.setScale(zoom, zoom);
        m.postTranslate(cx - targetX * s * zoom, lens - targetY * s * zoom);
        shaderPaint.getShader().setLocalMatrix(m);
        shaderView.updateShaderView(shaderPaint, radius * 2, isTouched, onLeft, false);
    }

    private void drawStroke(int mode, Path p, float width) {
        Paint paint = mode == 1 ? erasePaint : restorePaint;
        paint.setStrokeWidth(width);
        mCanvas.drawPath(p, paint);
    }

    private void apply(Change c) {
        if (c.mode == 2) {
            eraseRegion(c.x, c.y, c.threshold);
        } else {
            drawStroke(c.mode, c.path, c.width);
        }
    }

    /**
     * Clears the pixels joined to (x, y) whose original colour is within threshold of the
     * original colour there. The original decides, so replaying the history gives the same result.
     */
    private void eraseRegion(int x, int y, int threshold) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The target can sit above the picture when the finger is near its top.
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] org = new int[w * h];
        int[] cur = new int[w * h];
        orgBit.getPixels(org, 0, w, 0, 0, w, h);
        bitmap.getPixels(cur, 0, w, 0, 0, w, h);
        int target = org[y * w + x];
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int p = stack[--top];
            cur[p] = Color.TRANSPARENT;
            int px = p % w;
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, p - w, p + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n] && near(org[n], target, threshold)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(cur, 0, w, 0, 0, w, h);
    }

    private static boolean near(int a, int b, int threshold) {
        return Math.abs(Color.red(a) - Color.red(b)) <= threshold
                && Math.abs(Color.green(a) - Color.green(b)) <= threshold
                && Math.abs(Color.blue(a) - Color.blue(b)) <= threshold;
    }

    /**
     * Puts the change after the current one and drops the redo history beyond it.
     */
    private void addChange(Change change) {
        while (changes.size() > curIndx + 1) {
            changes.remove(changes.size() - 1);
        }
        changes.add(change);
        curIndx++;
        notifyChange();
    }

    /**
     * Starts again from the original and replays every change but the last applied one.
     */
    public void undoChange() {
        if (curIndx < 0) {
            return;
        }
        curIndx--;
        bitmap.eraseColor(Color.TRANSPARENT);
        mCanvas.drawBitmap(orgBit, 0, 0, null);
        for (int i = 0; i <= curIndx; i++) {
            apply(changes.get(i));
        }
        invalidate();
        notifyChange();
    }

    public void redoChange() {
        if (curIndx + 1 >= changes.size()) {
            return;
        }
        curIndx++;
        apply(changes.get(curIndx));
        invalidate();
        notifyChange();
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onChange(curIndx + 1, changes.size() - curIndx - 1);
        }
    }
}
