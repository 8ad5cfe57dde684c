/*
 * Lets the user erase parts of a photo by dragging a finger over it. setPhoto must supply the
 * image before the view is first sized, because onSizeChanged scales the photo to the view and
 * copies it into an offscreen ARGB bitmap. Touch events extend one shared Path. Each onDraw
 * strokes the whole path onto that bitmap with a clearing paint, then shows the bitmap.
 */
package buty.pixel.editor.myviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TouchEraseView extends View {

    public Path mPath;
    private Paint mPaint;
    private Context context;
    private Canvas pcanvas;
    private Bitmap bitmap;
    private Bitmap photo;
    private int bitmapWidth, bitmapHeight;
    private RectF rect;
    private int r = 0, x = 0, y = 0;
 private Intent intent;
 private SharedPreferences preferences;
 private String path;

    public TouchEraseView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

       Log.v("Panel",">>>>>>");
       r = 20;

        getResources().getDisplayMetrics();

        mPath = new Path();

        mPaint = new Paint(Paint.DITHER_FLAG);

        // With alpha 0 and the DST_IN mode below, destination pixels are multiplied by the
        // stroke's alpha. Every pixel under the 40px round stroke becomes transparent, and pixels
        // outside it stay untouched.
        mPaint.setAlpha(0);

        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(40);

        PorterDuffXfermode e = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(e);

        mPaint.setAntiAlias(true);

    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;


    }
    public void second(){}

    @Override
    public void onSizeChanged(int width, int height, int prevW, int prevH) {
        super.onSizeChanged(width, height, prevW, prevH);
        Bitmap mmp = Bitmap.createScaledBitmap(photo, width, height, true);

        // ARGB_8888 keeps an alpha channel, which the erasing paint needs in order to make pixels
        // transparent.
        bitmap = Bitmap.createBitmap(mmp.getWidth(), mmp.getHeight(), Bitmap.Config.ARGB_8888);

        pcanvas = new Canvas();
        pcanvas.setBitmap(bitmap);
        pcanvas.drawBitmap(mmp, 0, 0, null);

        bitmapWidth = mmp.getWidth();

        bitmapHeight = mmp.getHeight();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // Erase along the touch path on the offscreen bitmap, then show it
        pcanvas.drawPath(mPath, mPaint);

        // Draws the bitmap into the view's top-left area at its own size. The path is redrawn in
        // full each frame, which is harmless because pixels already cleared stay cleared.
        Rect srcRect = new Rect();
        srcRect.set(0, 0, bitmapWidth, bitmapHeight);
        canvas.drawBitmap(bitmap, null, srcRect, new Paint());

        super.onDraw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        x = (int) event.getX();
        y = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Returning true on down keeps the later move and up events of the gesture coming
                // to this view. Each down starts a new subpath in the same Path, so earlier
                // erasures remain.
                mPath.moveTo(x, y);
                return true;

            case MotionEvent.ACTION_MOVE:

                mPath.lineTo(x, y);
                break;

            case MotionEvent.ACTION_UP:

                mPath.lineTo(x, y);
                break;

            default:
                return false;
        }

        // Move and up extend the path and request a redraw; other actions return without
        // redrawing.
        invalidate();
        return false;
    }
}
