/*
 * Erases soft-edged strokes from a displayed bitmap, with undo and redo. setImageBitmap keeps a
 * copy of the source and shows a separate bitmap that mCanvas draws into; strokes use a CLEAR-mode
 * paint with a blur mask, so touched pixels turn transparent with feathered edges. Finished
 * strokes and their brush sizes sit in two parallel lists, with curIndx marking the last applied
 * stroke. Undo and redo restore the saved copy and replay strokes up to the new position; touch
 * input is attached only through enableTouchClear.
 */
package buty.pixel.editor.myviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class DrawingBlendView extends ImageView implements View.OnTouchListener {


    float X = 0;
    float Y = 0;
    private Bitmap orgBit;
    /**
     * Brush size in dp; converted to pixels when a stroke starts and saved with each finished
     * stroke.
     */
    private int brushSize = 15;
    /**
     * Draws into the bitmap that is shown; null until a bitmap is set, in which case onDraw stops
     * after the normal image drawing.
     */
    private Canvas mCanvas;

    /**
     * Brush size in dp for each stroke, kept at the same index as its path in changesIndx.
     */
    private ArrayList<Integer> brushIndx = new ArrayList<>();

    private Path drawPath = new Path(), tPath = new Path();
    private Paint paint = new Paint();
    private boolean isTouched = false;
    /**
     * Finished strokes in order; entries after curIndx are undone strokes still available to redo.
     */
    private ArrayList<Path> changesIndx = new ArrayList<>();
    /**
     * Index of the last applied stroke; -1 means none is applied.
     */
    private int curIndx = -1;

    private Context mContext;
    private boolean isSelected = false;

    public DrawingBlendView(Context context) {
        super(context);
        mContext = context;
        initPaint(mContext);
    }

    public DrawingBlendView(Context c, AttributeSet attrs) {
        super(c, attrs);
        mContext = c;
        initPaint(mContext);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    private void initPaint(Context c) {
        mContext = c;
        setFocusable(true);
        setFocusableInTouchMode(true);
        paint.setAlpha(0);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        int px = dpToPx(mContext, brushSize);
        // The blur radius is 40% of the stroke width plus 0.001, which keeps it above zero as
        // BlurMaskFilter requires, even at width 0. At 15 dp and density 2 the width is 30 px and
        // the radius 12.001.
        paint.setMaskFilter(new BlurMaskFilter((float) (px * 0.4 + 0.001), BlurMaskFilter.Blur.NORMAL));
        // CLEAR mode sets covered pixels to transparent instead of painting a color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(px);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            // A mutable copy kept as the source that undo and redo restore from.
            orgBit = bm.copy(Bitmap.Config.ARGB_8888, true);
            // Shows a fresh ARGB_8888 bitmap with the image drawn in, so erasing touches only the
            // shown bitmap and leaves orgBit intact.
            Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(),
                    bm.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas();
            mCanvas.setBitmap(bitmap);
            mCanvas.drawBitmap(bm, 0, 0, null);
            super.setImageBitmap(bitmap);

        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCanvas == null)
            return;
        // During a stroke only the growing path is drawn; clearing pixels that are already clear
        // changes nothing.
        if (isTouched)
            mCanvas.drawPath(tPath, paint);
        else {
            // Otherwise strokes 0 through curIndx are replayed, each with its own brush size;
            // strokes after curIndx are skipped.
            if (curIndx >= 0) {
                for (int i = 0; i <= curIndx; i++) {
                    tPath = new Path(changesIndx.get(i));
                    int px = dpToPx(mContext, brushIndx.get(i));
                    paint.setStrokeWidth(px);
                    paint.setMaskFilter(new BlurMaskFilter((float) (px * 0.4 + 0.001), BlurMaskFilter.Blur.NORMAL));
                    mCanvas.drawPath(tPath, paint);
                    tPath.reset();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        X = event.getX();
        Y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                // Width and blur are fixed from the brush size at touch-down, so a size change
                // during a stroke applies from the next stroke.
                int px = dpToPx(mContext, brushSize);
                paint.setStrokeWidth(px);
                paint.setMaskFilter(new BlurMaskFilter((float) (px * 0.4 + 0.001), BlurMaskFilter.Blur.NORMAL));
                tPath = new Path();
                tPath.moveTo(X, Y);
                drawPath.moveTo(X, Y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(X, Y);
                tPath.lineTo(X, Y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(X, Y);
                tPath.lineTo(X, Y);
                invalidate();

                // Inserting at curIndx + 1 places the stroke right after the last applied one,
                // ahead of any undone strokes that clearNextChanges then drops.
                changesIndx.add(curIndx + 1, new Path(tPath));
                brushIndx.add(curIndx + 1, brushSize);

                tPath.reset();
                curIndx++;
                isTouched = false;
                // Example: strokes A, B, C with curIndx 0 after two undos; D goes in at 1 giving
                // A, D, B, C, curIndx becomes 1, and B and C are removed, leaving A, D.
                clearNextChanges();
                break;
            default:
                // Other actions return false so the event is not consumed.
                return false;
        }
        return true;
    }

    /**
     * Drops every stroke after curIndx from both lists, which discards the redo history.
     */
    private void clearNextChanges() {
        int totalSize = changesIndx.size();
        Log.i("testings", " Curindx " + curIndx + " Size " + totalSize);
        // Removing shifts the remaining entries down, so the index stays fixed
        for (int i = curIndx + 1; totalSize > i; ) {
            Log.i("testings", " indx " + i);
            changesIndx.remove(i);
            brushIndx.remove(i);
            totalSize = changesIndx.size();
        }
    }

    public boolean isTouchEnable() {
        return isSelected;
    }

    /**
     * Registers this view as its own touch listener only while enabled; disabling removes it so no
     * strokes are recorded.
     */
    public void enableTouchClear(boolean touchEnabled) {
        isSelected = touchEnabled;
        if (touchEnabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    /**
     * Restores the saved copy, redraws strokes 0 to curIndx - 1, then steps curIndx back. With
     * curIndx 2, strokes 0 and 1 are redrawn and curIndx becomes 1; at -1 nothing is drawn and
     * curIndx stays -1.
     */
    public void undoChange() {
        setImageBitmap(orgBit);
        Log.i("testings", " Curindx " + curIndx);
        for (int i = curIndx, j = 0; i > 0; i--, j++) {
            tPath = new Path(changesIndx.get(j));
            int px = dpToPx(mContext, brushIndx.get(j));
            paint.setStrokeWidth(px);
            paint.setMaskFilter(new BlurMaskFilter((float) (px * 0.4 + 0.001), BlurMaskFilter.Blur.NORMAL));
            mCanvas.drawPath(tPath, paint);
            tPath.reset();
            Log.i("testings", i + "  " + j + " " + brushIndx.get(j));
        }

        if (curIndx >= 0) {
            curIndx--;
            Log.i("testings", " Curindx " + curIndx);
        }
    }

    /**
     * Acts only when an undone stroke exists: restores the copy, replays strokes 0 to curIndx + 1
     * and advances curIndx. With two strokes and curIndx 0, both are redrawn and curIndx becomes
     * 1.
     */
    public void redoChange() {
        Log.i("testings", (curIndx + 1 >= changesIndx.size()) + " Curindx " + curIndx + " " + changesIndx.size());
        if (curIndx + 1 < changesIndx.size()) {
            setImageBitmap(orgBit);
            Log.i("testings", " Empty " + changesIndx.get(curIndx + 1).isEmpty());
            for (int i = 0; i <= curIndx + 1; i++) {
                tPath = new Path(changesIndx.get(i));
                int px = dpToPx(mContext, brushIndx.get(i));
                paint.setStrokeWidth(px);
                paint.setMaskFilter(new BlurMaskFilter((float) (px * 0.4 + 0.001), BlurMaskFilter.Blur.NORMAL));
                mCanvas.drawPath(tPath, paint);
                tPath.reset();
            }
            curIndx++;
        }
    }

    /**
     * Multiplies dp by the system display density and truncates toward zero; 15 dp at density 1.5
     * gives 22 px.
     */
    private int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


}
