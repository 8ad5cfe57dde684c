/*
 * Robolectric tests open FocusActivity on a photo given as the intent's data and check what done
 * does. The first writes a 200x200 black and white checkerboard, lets the view lay out, selects
 * the radial mode, taps at (150,150) and compares local contrast in the saved file near the tap
 * and far from it; the second points at a missing file and expects done to do nothing. contrast
 * measures the spread of red in a 30x30 window, which on this board tells sharp squares from
 * blurred grey.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.draw;
import static buty.pixel.editor.activity.MainActivityTest.save;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import java.io.File;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * FocusActivity: a checkerboard photo focused through a round opening moved by the finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FocusActivityTest {

    @Test
    public void doneKeepsTheOpeningSharpAndBlursTheRest() throws Exception {
        // MyConfig is initialised with the application before the activity is built; the
        // missing-file test does not do this.
        MyConfig.init(RuntimeEnvironment.getApplication());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Squares are 4 pixels wide: (0,0) gives 0+0, even, black; (4,0) gives 1+0, odd,
                // white; (4,4) gives 2, black again.
                bitmap.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        save(photo, bitmap);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class).setData(Uri.fromFile(photo));
        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class, intent).setup().visible().get();
        // blurImageView is set and sized only after the photo loads, so the test waits for a
        // non-zero width before touching it.
        waitFor(() -> activity.blurImageView != null && activity.blurImageView.getWidth() > 0);
        View view = activity.blurImageView;
        // The view is drawn once before any touch; the bitmap is thrown away.
        draw(view);

        // Radial picks the round opening that the touch then places.
        activity.<RadioButton>findViewById(R.id.radial).setChecked(true);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, in the view's own coordinates, set the opening's centre
        // without dragging it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 150, 0));
        activity.findViewById(R.id.tv_done).performClick();
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(photo), shadow.getResultIntent().getData());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The saved file has the view's width, not the source's 200, which is why windows around x
        // = 600 fall inside it.
        assertEquals(view.getWidth(), saved.getWidth());
        // Inside the circle (radius 200 around the touch) the squares stay black and white; outside,
        // across from it and level with it, they blur to grey.
        assertTrue(contrast(saved, 150, 150) > 200);
        assertTrue(contrast(saved, 600, 600) < 40);
        assertTrue(contrast(saved, 600, 150) < 40);
        // The blurred area must land between the two extremes, so a plain black or white result
        // fails.
        int grey = Color.red(saved.getPixel(600, 600));
        assertTrue(grey > 64 && grey < 192);
    }

    @Test
    public void doneBeforeThePictureLoadsDoesNothing() throws Exception {
        // Nothing is written to this path, so the picture never loads.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class).setData(Uri.fromFile(missing));
        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class, intent).setup().visible().get();
        activity.findViewById(R.id.tv_done).performClick();
        // Real time is allowed for the failing background load before the looper runs what it
        // posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a dialog nor a finish may follow done while no picture is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    /**
     * The spread of red values in the 30x30 square around cx, cy.
     */
    private static int contrast(Bitmap b, int cx, int cy) {
        // The bounds start inverted so the first pixel read sets both.
        int min = 255, max = 0;
        // x and y run from c - 15 to c + 14, 30 values each; the caller keeps the window inside
        // the bitmap, so a centre of 600 needs the bitmap at least 615 wide and high.
        for (int x = cx - 15; x < cx + 15; x++) {
            for (int y = cy - 15; y < cy + 15; y++) {
                int v = Color.red(b.getPixel(x, y));
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        return max - min;
    }
}
