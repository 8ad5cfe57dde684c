/*
 * Checks two ImageUtils helpers. bitmapmasking keeps the original's pixels only where the mask is
 * opaque. getResampleImageBitmap decodes an image file by Uri and scales it to fit a maximum
 * dimension while keeping its aspect ratio.
 */
package buty.pixel.editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void maskingKeepsTheOriginalOnlyWhereTheMaskHasAlpha() {
        Bitmap original = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.GREEN);
        Bitmap mask = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Columns 0 and 1 become opaque black; columns 2 and 3 stay fully clear, since a new
        // ARGB_8888 bitmap starts transparent.
        for (int y = 0; y < 4; y++) {
            mask.setPixel(0, y, Color.BLACK);
            mask.setPixel(1, y, Color.BLACK);
        }

        Bitmap result = ImageUtils.bitmapmasking(original, mask);

        assertEquals(Color.GREEN, result.getPixel(1, 2));
        // Only alpha is checked where the mask is clear, so any color with alpha 0 passes.
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
    }

    @Test
    public void resampledImageFitsInsideMaxDim() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "big.png");
        // 400 x 200 is a 2:1 image whose longer side is well past the 150 limit.
        Bitmap big = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap result = ImageUtils.getResampleImageBitmap(Uri.fromFile(file), context, 150);

        // The width may land anywhere from 140 to 150, so the scaling need not hit the limit
        // exactly; the message reports the actual size.
        assertTrue(result.getWidth() + "x" + result.getHeight(), result.getWidth() <= 150 && result.getWidth() >= 140);
        // A height within 1 of half the width keeps the 2:1 ratio; width 150 allows heights 74 to
        // 76.
        assertEquals(result.getWidth() / 2, result.getHeight(), 1);
    }
}
