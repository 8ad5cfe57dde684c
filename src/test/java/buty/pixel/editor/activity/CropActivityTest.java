/*
 * Checks that CropActivity cuts exactly the pixels inside its frame after the frame is resized and
 * moved by touch. The source encodes each pixel's position in its colour, so the saved corners
 * show which region was cut. Touches are placed by mapping photo coordinates to view coordinates
 * with the fit-and-centre scale the test computes from the view's size.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.save;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import buty.pixel.editor.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CropActivityTest {

    @Test
    public void movedAndResizedFrameCropsThosePixels() throws Exception {
        // Each pixel tells where it was: red is x, green is y.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // x up to 199 and y up to 99 fit the 0-255 channel range, so each value is stored
                // exactly.
                source.setPixel(x, y, Color.rgb(x, y, 128));
            }
        }
        File photo = save(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), source);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().visible().get();
        // Lets layout finish so the view has its size before the scale is computed.
        shadowOf(Looper.getMainLooper()).idle();
        View view = crop.findViewById(R.id.crop_view);
        // The photo is fitted whole and centred: a 360 x 450 view gives scale 1.8, left 0 and top
        // (450 - 180) / 2 = 135.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;

        // The frame starts at (20,10)-(180,90): drag its top-left corner to (60,30), then move it
        // by (-40,-20), giving (20,10)-(140,70).
        drag(view, left + 20 * scale, top + 10 * scale, left + 60 * scale, top + 30 * scale);
        // Grabs the centre (100,50) of the new (60,30)-(180,90) frame and drags it by (-40,-20).
        drag(view, left + 100 * scale, top + 50 * scale, left + 60 * scale, top + 30 * scale);
        crop.findViewById(R.id.tv_done).performClick();
        waitFor(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(photo.getPath(), shadowOf(crop).getResultIntent().getData().getPath());
        Bitmap result = BitmapFactory.decodeFile(photo.getPath());
        // 120 x 60 is the frame's size in photo pixels.
        assertEquals(120, result.getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(Color.rgb(20, 10, 128), result.getPixel(0, 0));
        // The last pixel is (139,69), one short of the frame's right and bottom edges.
        assertEquals(Color.rgb(139, 69, 128), result.getPixel(119, 59));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Times 10 ms apart keep the events in order.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
