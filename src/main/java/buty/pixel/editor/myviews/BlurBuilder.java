/*
 * Blurs a bitmap by shrinking it to 60% size, running a RenderScript Gaussian blur intrinsic on
 * it, and scaling the result back to the input's dimensions. Because the blur runs on the reduced
 * copy and is then enlarged, the visible spread is larger than the radius alone.
 */
package buty.pixel.editor.myviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    /**
     * Shared across all calls and overwritten on every call with the requested radius.
     */
    private static float BLUR_RADIUS = 10.5f;

    /**
     * The bitmap passed in ends up recycled on every path, either directly or as inputBitmap when
     * scaling returns it unchanged, so callers must pass one they no longer need.
     */
    public static Bitmap blur(Context context, Bitmap image, int blurRadius) {
        BLUR_RADIUS = blurRadius;

        int width = image.getWidth();
        int height = image.getHeight();

        // A 1000x800 input becomes 600x480 before blurring.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * BITMAP_SCALE),
                Math.round(image.getHeight() * BITMAP_SCALE), false);
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
        }

        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 up to 25; values outside that range make setRadius
        // throw.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Each call makes its own context, script and allocations, so each call frees them.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        if (!inputBitmap.isRecycled()) {
            inputBitmap.recycle();
        }

        // Width and height were read before the input was recycled, so the result has the caller's
        // original size.
        Bitmap bit = Bitmap.createScaledBitmap(outputBitmap, width, height, false);
        if (bit != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }
        return bit;
    }

    private static final float BITMAP_SCALE = 0.6f;
}
