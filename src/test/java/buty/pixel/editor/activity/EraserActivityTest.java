/*
 * Tests EraserActivity's manual and auto erase, undo, and the hand-off to EraserResultActivity,
 * which writes the final picture. setUp writes the half-white, half-blue photo and waits for the
 * DrawingEraserView, the second child of main_rel. Strokes go through BlurActivityTest.stroke in
 * view coordinates, and pixels are read from the view's bitmap. The result screen is built with
 * the intent the eraser started, its result is fed back to the eraser, and a second run checks
 * that eraser.png is read again from the cache.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.BlurActivityTest.stroke;
import static buty.pixel.editor.activity.MainActivityTest.save;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.myviews.DrawingEraserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * EraserActivity on a 360 x 360 photo, white on the left half and blue on the right, shown at its
 * own size (mdpi: one view pixel is one photo pixel, the offset bar's 40 dp are 40 px).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EraserActivityTest {

    private EraserActivity activity;
    /**
     * Held once found in setUp; every stroke and pixel read goes through it.
     */
    private DrawingEraserView view;

    @Before
    public void setUp() throws Exception {
        MyConfig.init(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 0; y < 360; y++) {
            for (int x = 180; x < 360; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        save(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), photo);
        activity = Robolectric.buildActivity(EraserActivity.class).setup().visible().get();
        // More than two children means the drawing view has been added; the wait also needs it
        // laid out.
        waitFor(() -> activity.main_rel.getChildCount() > 2 && activity.main_rel.getChildAt(1).getWidth() > 0);
        view = (DrawingEraserView) activity.main_rel.getChildAt(1);
    }

    @Test
    public void manualStrokeErasesAboveTheFingerAndUndoRestores() {
        // Row 200 from x=50 to 300 crosses both halves.
        stroke(view, 50, 200, 300);
        // The offset puts the target 40 px above the finger.
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(100, 160)));
        // The finger's own row is untouched: (100,200) stays white.
        assertEquals(Color.WHITE, view.getBitmap().getPixel(100, 200));
        // One stroke is one undo step.
        assertEquals("1", activity.txt_undo.getText().toString());

        // Undo restores the pixel and moves the step to the redo count.
        activity.undo_btn.performClick();
        assertEquals(Color.WHITE, view.getBitmap().getPixel(100, 160));
        assertEquals("0", activity.txt_undo.getText().toString());
        assertEquals("1", activity.txt_redo.getText().toString());
    }

    @Test
    public void autoEraseClearsTheTouchedColourRegionOnly() {
        activity.findViewById(R.id.tv_auto).performClick();
        // A zero-length stroke at (50,140) touches the white half.
        stroke(view, 50, 140, 50);

        // (170,350) is white and far from the touch but in the same region, so it is cleared;
        // (190,100) is on the blue side and stays.
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(170, 350)));
        assertEquals(Color.BLUE, view.getBitmap().getPixel(190, 100));
    }

    @Test
    public void resultScreenDoneWritesThePhotoMaskedByTheErasedPicture() throws Exception {
        stroke(view, 50, 200, 300);
        activity.findViewById(R.id.tv_done).performClick();
        // Done starts the result screen for a result; Robolectric records it instead of launching
        // it.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // Done records the photo's 360 px width in a static field.
        assertEquals(360, EraserActivity.orgBitWidth);

        // Built with the eraser's own intent, as a real launch would deliver it.
        EraserResultActivity result = Robolectric.buildActivity(EraserResultActivity.class, next.intent).setup().visible().get();
        ImageView mainImg = result.findViewById(R.id.main_img);
        waitFor(() -> mainImg.getDrawable() != null);
        result.findViewById(R.id.tv_done).performClick();
        waitFor(result::isFinishing);

        File file = new File(activity.getCacheDir(), "orginal.png");
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // The erased spot is transparent in the saved photo, and untouched blue stays.
        assertEquals(0, Color.alpha(saved.getPixel(100, 160)));
        assertEquals(Color.BLUE, saved.getPixel(250, 300));

        Intent data = shadowOf(result).getResultIntent();
        assertEquals(Uri.fromFile(file), data.getData());
        // Feeds the result back: the eraser returns the same intent and finishes.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, data);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(data, shadowOf(activity).getResultIntent());

        // A later run masks with the rewritten erased picture, not a cached earlier one.
        Bitmap unerased = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        unerased.eraseColor(Color.WHITE);
        // Both the erased picture and the photo are overwritten with plain white before the second
        // run.
        save(new File(activity.getCacheDir(), "eraser.png"), unerased);
        save(file, unerased);
        EraserResultActivity again = Robolectric.buildActivity(EraserResultActivity.class, next.intent).setup().visible().get();
        waitFor(() -> ((ImageView) again.findViewById(R.id.main_img)).getDrawable() != null);
        again.findViewById(R.id.tv_done).performClick();
        waitFor(again::isFinishing);
        saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // Full alpha at the earlier erased spot shows that the new eraser.png was read.
        assertEquals(255, Color.alpha(saved.getPixel(100, 160)));
    }

    @Test
    public void resultScreenKeepsThePictureWhenTheEdgeBlurFails() throws Exception {
        // A blur of 20 shrinks each side by 40 px: nothing is left of a 40 px picture.
        write(new File(activity.getCacheDir(), "eraser.png"), 40, 40, Color.WHITE);
        // Built without an intent; it shows eraser.png from the cache.
        EraserResultActivity result = Robolectric.buildActivity(EraserResultActivity.class).setup().visible().get();
        ImageView mainImg = result.findViewById(R.id.main_img);
        waitFor(() -> mainImg.getDrawable() != null);
        SeekBar bar = result.findViewById(R.id.seekbar);
        bar.setProgress(20);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener to start
        // the blur.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A dialog shows while the blur runs; the wait ends when it is dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The picture is kept after the failed blur.
        assertNotNull(((BitmapDrawable) mainImg.getDrawable()).getBitmap());

        result.findViewById(R.id.tv_done).performClick();
        waitFor(result::isFinishing);
        // Done still returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
    }
}
