/*
 * Draws a round preview overlay in the top-left or top-right corner of the screen while a brush is
 * in use. A caller pushes state through updateShaderView, which stores the paint, brush size and
 * flags and then invalidates the view. onDraw then stacks four layers: the background bitmap, a
 * circle filled with the caller's paint, a brush outline chosen from the static
 * DrawingEraserView.MODE and the rect flag, and a frame bitmap on top. Sizes come from dp values
 * converted once in initVariables, so the constructor context must be an Activity.
 */
package buty.pixel.editor.myviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import buty.pixel.editor.R;

public class ShaderView extends AppCompatImageView {
    private Paint bPaint = null, shaderPaint;
    private Bitmap bgCircleBit = null, bit2;
    /**
     * screenWidth is read once at construction and anchors the right-hand placement of every
     * layer.
     */
    private int screenWidth, brushSize;
    /**
     * bitmappx is the 150dp side of the square overlay; canvaspx is half of it and serves as both
     * the centre offset and the preview circle radius.
     */
    int bitmappx, canvaspx;
    Paint p = new Paint();
    private boolean isRectEnable = false;
    private boolean needToDraw = false;
    private boolean onLeft = false;
    private Context context;

    public ShaderView(Context context, Bitmap bgCircleBit) {
        super(context);
        initVariables(context, bgCircleBit);
    }

    public ShaderView(Context context, @Nullable AttributeSet attrs, Bitmap bgCircleBit) {
        super(context, attrs);
        initVariables(context, bgCircleBit);
    }

    public ShaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Bitmap bgCircleBit) {
        super(context, attrs, defStyleAttr);
        initVariables(context, bgCircleBit);
    }

    public void initVariables(Context context, Bitmap bgCircleBit) {

        this.context = context;
        this.bgCircleBit = bgCircleBit;

        // Reads the display width through the Activity's window manager, so the cast makes a
        // non-Activity context fail here.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // With density 2.0, bitmappx is 300 and canvaspx is 150, so a circle of radius 150 centred
        // at (150,150) exactly fills the 300px square.
        bitmappx = dpToPx(context, 150);
        canvaspx = dpToPx(context, 75);

        p.setColor(Color.RED);
        // Crosshair lines are 1.5dp wide; at density 3 dpToPx returns 3, and 3 * 1.5 gives a 4.5px
        // stroke.
        p.setStrokeWidth((float) (dpToPx(getContext(), 1) * 1.5));

        bPaint = new Paint();
        bPaint.setAntiAlias(true);
        bPaint.setColor(Color.RED);
        bPaint.setAntiAlias(true);
        bPaint.setStyle(Paint.Style.STROKE);
        bPaint.setStrokeJoin(Paint.Join.MITER);
        bPaint.setStrokeWidth((float) (dpToPx(getContext(), 2) * 1.5));

        bit2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1);
        // The frame is scaled to the same bitmappx square so it lines up with the preview drawn
        // beneath it.
        bit2 = Bitmap.createScaledBitmap(bit2, bitmappx, bitmappx, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until updateShaderView has supplied a non-null paint with needToDraw
        // set.
        if (needToDraw && shaderPaint != null) {
            if (onLeft) {
                canvas.drawBitmap(bgCircleBit, 0, 0, null);
                canvas.drawCircle(canvaspx, canvaspx, canvaspx, shaderPaint);

                // Modes 2 and 3 get a circle plus a crosshair of length 2 * brushSize centred in
                // the preview; other modes get a square or a circle of half-width brushSize.
                if (DrawingEraserView.MODE == 2 || DrawingEraserView.MODE == 3) {
                    canvas.drawCircle(canvaspx, canvaspx, brushSize, bPaint);
                    canvas.drawLine(canvaspx - brushSize, canvaspx, canvaspx + brushSize, canvaspx, p);
                    canvas.drawLine(canvaspx, canvaspx - brushSize, canvaspx, canvaspx + brushSize, p);
                } else if (isRectEnable) {
                    canvas.drawRect(canvaspx - brushSize, canvaspx - brushSize, canvaspx + brushSize, canvaspx + brushSize, bPaint);
                } else {
                    canvas.drawCircle(canvaspx, canvaspx, brushSize, bPaint);
                }
                // The frame is drawn last so it sits over the preview and the outline.
                canvas.drawBitmap(bit2, 0, 0, null);

            } else {
                // The right-hand copy shifts x by screenWidth - bitmappx; for example 1080 - 300 =
                // 780, which puts the circle centre at 930.
                canvas.drawBitmap(bgCircleBit, screenWidth - bitmappx, 0, null);
                canvas.drawCircle(screenWidth - canvaspx, canvaspx, canvaspx, shaderPaint);
                if (DrawingEraserView.MODE == 2 || DrawingEraserView.MODE == 3) {
                    canvas.drawCircle(screenWidth - canvaspx, canvaspx, brushSize, bPaint);
                    canvas.drawLine(screenWidth - canvaspx - brushSize, canvaspx, screenWidth - canvaspx + brushSize, canvaspx, p);
                    canvas.drawLine(screenWidth - canvaspx, canvaspx - brushSize, screenWidth - canvaspx, canvaspx + brushSize, p);
                } else if (isRectEnable) {
                    canvas.drawRect(screenWidth - canvaspx - brushSize, canvaspx - brushSize, screenWidth - canvaspx + brushSize, canvaspx + brushSize, bPaint);
                } else {
                    canvas.drawCircle(screenWidth - canvaspx, canvaspx, brushSize, bPaint);
                }
                canvas.drawBitmap(bit2, screenWidth - bitmappx, 0, null);

            }
        }
    }


    /**
     * Replaces all drawing state at once and schedules a redraw; passing needToDraw as false hides
     * the overlay on the next frame.
     */
    public void updateShaderView(Paint shaderPaint, int brushSize, boolean needToDraw, boolean onLeft, boolean isRectEnable) {
        this.needToDraw = needToDraw;
        this.onLeft = onLeft;
        this.isRectEnable = isRectEnable;
        this.shaderPaint = shaderPaint;
        this.brushSize = brushSize;
        invalidate();
    }

    /**
     * Uses the system display density and truncates the result, so 75dp at density 2.625 gives
     * 196.
     */
    public static int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
