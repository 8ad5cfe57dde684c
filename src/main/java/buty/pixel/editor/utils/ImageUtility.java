package buty.pixel.editor.utils;

import android.graphics.Bitmap;

/**
 * Bitmap sizing.
 */
public class ImageUtility {

    private static ImageUtility instance;

    public static ImageUtility getInstance() {
        if (instance == null) {
            instance = new ImageUtility();
        }
        return instance;
    }

    /**
     * The bitmap scaled to exactly w x h (fractions dropped), smoothed when filter is true.
     */
    public Bitmap getExactSizeBitmap(Bitmap bitmap, float w, float h, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, filter);
    }
}
