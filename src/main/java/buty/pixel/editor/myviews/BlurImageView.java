/*
 * Shows a blurred copy of the image with a sharp opening, a horizontal band, circle or vertical
 * band, that follows touch. Setting a bitmap marks the image changed; the next draw renders the
 * view's own image into an offscreen bitmap used as a shader, fits the original to the canvas and
 * blurs it. Each draw paints the centered blurred copy, then the sharp opening through the shader
 * paint, plus outlines while a finger is down. getResultBitmap repeats that composition off-screen
 * without outlines.
 */
package buty.pixel.editor.myviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import buty.pixel.editor.R;
import buty.pixel.editor.utils.ImageUtility;

public class BlurImageView extends ImageView {

    private Bitmap originalImage;
    private Bitmap blurImage;
    private Paint paint;

    /**
     * Center of the opening in view pixels; set by touch, and placed at the view center on the
     * first draw.
     */
    private float x, y;
    /**
     * Half the band thickness or the circle radius in pixels; with y at 500, a horizontal band
     * spans 300 to 700.
     */
    private float radius = 200;
    private boolean shouldDrawOpening = true;
    private Paint strokePaint;
    /**
     * True only while a finger is down or moving, so guide outlines appear only during a drag.
     */
    private boolean isEdit;
    /**
     * 0 draws a horizontal band, 1 a circle, 2 a vertical band; any other value draws no opening.
     */
    private int blurType = 0;
    /**
     * Whether originalImage has already been fitted to the canvas; after that, refitting happens
     * only when the image changes.
     */
    private boolean imageResized;
    /**
     * Starts true so the first draw builds the shader paint and fits the image.
     */
    private boolean imageChanged = true;

    public BlurImageView(Context context) {
        this(context, null);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        isEdit = false;
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up and cancel end editing, which hides the guide lines on the next draw.
        isEdit = (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        x = event.getX();
        y = event.getY();
        invalidate();
        // Consumes every event so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * Fits the image inside the canvas keeping its aspect ratio, replaces originalImage with that
     * size and rebuilds the blur at strength 15. Example: a 500x1000 image on an 800x1200 canvas
     * gives height 1600 at full width, which overflows, so height becomes 1200 and width 600.
     */
    public void getWidthHeight(Canvas canvas) {
        imageResized = true;
        float scal = (float) originalImage.getWidth() / (float) originalImage.getHeight();
        float h = canvas.getWidth() / scal;
        float w = canvas.getWidth();
        if (h > canvas.getHeight()) {
            h = canvas.getHeight();
            w = h * scal;
        }

        originalImage = ImageUtility.getInstance().getExactSizeBitmap(originalImage, w, h, true);
        setBlurStrength(15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Renders the ImageView's normal drawing into a view-sized bitmap and wraps it in a
        // clamped shader, so shapes drawn with paint show the unblurred image at matching
        // positions.
        if (paint == null || imageChanged) {
            Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(b);
            super.onDraw(temp);

            BitmapShader shader;
            shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Only the first build centers the opening; later image changes keep the last touch
            // position.
            if (paint == null) {
                x = getWidth() / 2;
                y = getHeight() / 2;
            }
            paint = new Paint();
            paint.setShader(shader);
        }
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(5);
            strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }

        if (originalImage != null) {
            // Refits and re-blurs only on the first draw or after a new bitmap, since each refit
            // runs a full blur.
            if (!imageResized || imageChanged) {
                getWidthHeight(canvas);
            }
            // The blurred copy has the fitted image's size, so the centering offsets come from
            // originalImage.
            canvas.drawBitmap(blurImage, (canvas.getWidth() - originalImage.getWidth()) / 2,
                    (canvas.getHeight() - originalImage.getHeight()) / 2, null);
        }

        if (shouldDrawOpening) {
            if (blurType == 0) {
                // Shapes are filled with the shader paint, so the area inside shows the sharp
                // rendering over the blur.
                canvas.drawRect(0, y - radius, canvas.getWidth(), y + radius, paint);
            } else if (blurType == 1) {
                canvas.drawCircle(x, y, radius, paint);
            } else if (blurType == 2) {
                canvas.drawRect(x - radius, 0, x + radius, canvas.getHeight(), paint);
            }
            if (isEdit) {
                if (blurType == 0) {
                    canvas.drawLine(0, y - radius, canvas.getWidth(), y - radius, strokePaint);
                    canvas.drawLine(0, y + radius, canvas.getWidth(), y + radius, strokePaint);
                } else if (blurType == 1) {
                    canvas.drawCircle(x, y, radius, strokePaint);
                }
                if (blurType == 2) {
                    canvas.drawLine(x - radius, 0, x - radius, canvas.getHeight(), strokePaint);
                    canvas.drawLine(x + radius, 0, x + radius, canvas.getHeight(), strokePaint);
                }
            }
        }
        // Cleared last so later draws reuse the shader and blur until the next setImageBitmap.
        imageChanged = false;
    }

    /**
     * Scales the original to view size, overlays the centered blur and the sharp opening, and
     * leaves out guide lines. Relies on an earlier onDraw having created paint and blurImage.
     */
    public Bitmap getResultBitmap() {
        Bitmap bitmap = Bitmap.createScaledBitmap(originalImage, getWidth(), getHeight(), false);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(blurImage, (canvas.getWidth() - originalImage.getWidth()) / 2,
                (canvas.getHeight() - originalImage.getHeight()) / 2, null);
        if (blurType == 0) {
            canvas.drawRect(0, y - radius, canvas.getWidth(), y + radius, paint);
        } else if (blurType == 1) {
            canvas.drawCircle(x, y, radius, paint);
        } else if (blurType == 2) {
            canvas.drawRect(x - radius, 0, x + radius, canvas.getHeight(), paint);
        }
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Flagged first so the next draw rebuilds the shader and blur for this bitmap.
        imageChanged = true;
        super.setImageBitmap(bitmap);
        originalImage = bitmap;
    }

    public Bitmap getBlurImage() {
        return blurImage;
    }

    public void setBlurStrength(int strength) {
        // Frees the previous blur before it is replaced.
        if (blurImage != null && !blurImage.isRecycled()) {
            blurImage.recycle();
            blurImage = null;
        }
        // Passes a mutable copy because BlurBuilder recycles the bitmap it receives, which keeps
        // originalImage usable.
        blurImage = BlurBuilder.blur(getContext(), originalImage.copy(originalImage.getConfig(), true), strength);
    }

    public void setRadius(int radius) {
        // No invalidate here, so the new radius shows on the next redraw.
        this.radius = radius;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
        invalidate();
    }
}
