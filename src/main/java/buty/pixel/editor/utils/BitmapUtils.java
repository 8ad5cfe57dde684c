package buty.pixel.editor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Bitmap blending.
 */
public class BitmapUtils {

    /**
     * A new bitmap of the photo's size with the effect stretched over the whole of it; the photo
     * itself when no effect was picked (null).
     */
    public static Bitmap overlay(Bitmap photo, Bitmap effect) {
        if (effect == null) {
            return photo;
        }
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(effect, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        return result;
    }
}
