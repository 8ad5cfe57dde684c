/*
 * Tests BlurActivity end to end and DrawingBlurView on its own, on an mdpi 360 x 640 dp screen
 * where one dp is one pixel. The activity tests write a checkerboard to the cache as orginal.png,
 * stroke the first child of root and check the file written on Done; one checks that Done does
 * nothing when no picture was loaded. The view tests build a DrawingBlurView over the checkerboard
 * with a red effect layer, stroke it and read the bitmap from changeScalefactorTranslate. The
 * stroke helper is shared with EraserActivityTest.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.save;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.myviews.DrawingBlurView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * BlurActivity and its DrawingBlurView: an effect painted on and saved, unblur, zoom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BlurActivityTest {

    /**
     * A 360 x 300 checkerboard of 4 px black and white squares: any blur changes it. It fits the
     * screen's 360 x 450 photo area at its own size.
     */
    private static Bitmap photo() {
        // ARGB_8888 keeps each colour exact, so pixel and sameAs comparisons are exact.
        Bitmap bitmap = Bitmap.createBitmap(360, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 360; x++) {
                // x/4 + y/4 switches parity every 4 px in either direction: (0,0) is black, (4,0)
                // white, (4,4) black.
                bitmap.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void effectPaintedAlongTheStrokeIsSavedWithResultOk() throws Exception {
        // Set up with the application context before the activity starts.
        MyConfig.init(RuntimeEnvironment.getApplication());
        Bitmap photo = photo();
        File file = save(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), photo);
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().visible().get();
        FrameLayout root = activity.findViewById(R.id.root);
        // The drawing view is a child of root; the wait ends once it exists and has been laid out.
        waitFor(() -> root.getChildCount() > 0 && root.getChildAt(0).getWidth() > 0);

        activity.findViewById(R.id.grunge1).performClick();
        // Gives the main looper 100 ms so the grunge1 choice is applied before the stroke.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 150 from x=20 to 340 passes (180,150), checked below; row 40 is far from the stroke.
        stroke(root.getChildAt(0), 20, 150, 340);
        activity.findViewById(R.id.tv_done).performClick();
        // Done saves after a 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Polled, since saving can finish after the delay.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(file), shadowOf(activity).getResultIntent().getData());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // Along the stroke the effect replaced the checkerboard; at (180,40) the photo is
        // unchanged.
        assertNotEquals(photo.getPixel(180, 150), saved.getPixel(180, 150));
        assertEquals(photo.getPixel(180, 40), saved.getPixel(180, 40));
    }

    @Test
    public void doneBeforeThePictureLoadsDoesNothing() {
        // With the file deleted no picture loads, so Done has nothing to save.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png").delete();
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().visible().get();
        activity.findViewById(R.id.tv_done).performClick();
        // 600 ms covers the 500 ms save delay: no dialog appears and the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unblurPaintsThePhotoBackAndKeepsEarlierStrokes() {
        Bitmap photo = photo();
        DrawingBlurView view = newView(photo);
        stroke(view, 20, 150, 340);
        // Switches to unblur with the photo, so later strokes paint the original pixels back.
        view.firstsetupdrawing(photo, true);
        // Row 150 from x=20 to 100 unblurs only the left part; x=300 keeps the red of the first
        // stroke.
        stroke(view, 20, 150, 100);

        Bitmap result = view.changeScalefactorTranslate();
        assertEquals(photo.getPixel(50, 150), result.getPixel(50, 150));
        assertEquals(Color.RED, result.getPixel(300, 150));
    }

    @Test
    public void zoomModeDragDoesNotPaint() {
        Bitmap photo = photo();
        DrawingBlurView view = newView(photo);
        // With zoom on, a drag paints nothing, so the result equals the photo.
        view.setZoomEnabled(true);
        stroke(view, 20, 150, 340);

        assertTrue(view.changeScalefactorTranslate().sameAs(photo));
    }

    /**
     * A view over the photo whose effect layer is plain red.
     */
    private static DrawingBlurView newView(Bitmap photo) {
        DrawingBlurView view = new DrawingBlurView(RuntimeEnvironment.getApplication());
        view.setCanvasBitmap(photo, 360, 300, 360, 300);
        // Laid out at the photo's own 360 x 300 size, so touch coordinates match photo pixels.
        view.layout(0, 0, 360, 300);
        Bitmap red = Bitmap.createBitmap(360, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The red layer is what a stroke paints, so painted pixels read exactly Color.RED.
        view.firstsetupdrawing(red);
        return view;
    }

    /**
     * A horizontal stroke along row y from x1 to x2.
     */
    static void stroke(View view, float x1, float y, float x2) {
        // DOWN, one MOVE at the midpoint, then UP: (20,150) to (340,150) passes through (180,150).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y, 0));
    }
}
