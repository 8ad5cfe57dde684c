/*
 * Checks BitmapUtils.overlay. An effect bitmap is scaled to the photo's size and drawn over it
 * into a result the photo's own pixels don't receive. A null effect returns the photo object
 * itself.
 */
package buty.pixel.editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void effectIsStretchedOverThePhotoAndItsClearPartsKeepThePhoto() {
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // left half clear, right half blue
        Bitmap effect = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // Stretched to 10 x 10, clear pixel 0 covers about columns 0 to 4 and blue pixel 1 about 5
        // to 9; columns 1 and 8 sit away from any blending at the seam.
        effect.setPixel(1, 0, Color.BLUE);

        Bitmap result = BitmapUtils.overlay(photo, effect);

        assertEquals(10, result.getWidth());
        assertEquals(10, result.getHeight());
        assertEquals(Color.RED, result.getPixel(1, 5));
        assertEquals(Color.BLUE, result.getPixel(8, 5));
        // The photo must keep its red there, so the blue lands only in the result.
        assertEquals(Color.RED, photo.getPixel(8, 5));
    }

    @Test
    public void noEffectGivesThePhoto() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertSame(photo, BitmapUtils.overlay(photo, null));
    }
}
