package buty.pixel.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;

import com.garbevio.huy.utils.ConvertUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding images at a bounded size, tiling and masking.
 */
public class ImageUtils {

    /**
     * The image's size only (outWidth, outHeight), without decoding its pixels; not above 0 when
     * the Uri cannot be read or decoded.
     */
    public static BitmapFactory.Options getBitmapDims(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Decodes the image with neither side larger than maxDim, keeping its aspect ratio: it is
     * subsampled by powers of two while a side is still at least twice maxDim, then scaled down to
     * fit. An image that cannot be read or decoded throws IOException.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxDim) throws IOException {
        BitmapFactory.Options dims = getBitmapDims(uri, context);
        int larger = Math.max(dims.outWidth, dims.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxDim > 0 && larger / (options.inSampleSize * 2) >= maxDim) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        float scale = (float) maxDim / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    /**
     * A w x h bitmap covered with copies of the drawable, side by side from the top left.
     */
    public static Bitmap getTiledBitmap(Context context, int drawable, int w, int h) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), drawable);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawPaint(paint);
        return result;
    }

    public static int dpToPx(Context context, int dp) {
        return ConvertUtil.dpToPx(context, dp);
    }

    /**
     * The original's pixels where the mask (drawn at the top left, unscaled) has alpha, weighted by
     * it, and transparent elsewhere.
     */
    public static Bitmap bitmapmasking(Bitmap original, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }
}
