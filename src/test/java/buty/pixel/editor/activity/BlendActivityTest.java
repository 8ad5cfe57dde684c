/*
 * Drives BlendActivity under Robolectric on an xhdpi 360 x 640 dp screen, with a 100 x 100 red PNG
 * written to the cache as orginal.png before each test. Each test waits until the activity's
 * DrawingBlendView shows a drawable, then acts through clicks, seek-bar changes and dispatched
 * touch events. Results are checked by rendering layout_total to a bitmap and reading single
 * pixels. Background sources are reached through the image_action dialog, and activity results are
 * fed back through the ShadowActivity, so the helpers can only run after setUp has built the
 * activity.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.draw;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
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
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import buty.pixel.editor.R;
import buty.pixel.editor.myviews.DrawingBlendView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * BlendActivity: a red photo over a background from each source, erased, undone and redone, and
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlendActivityTest {

    /**
     * Built fresh in setUp with setup() and visible(), so its views are laid out and can be drawn.
     */
    private BlendActivity activity;

    @Before
    public void setUp() throws Exception {
        // Written before the activity is built, so the photo is there when it loads; red lets
        // every photo pixel be checked against Color.RED.
        write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), 100, 100, Color.RED);
        activity = Robolectric.buildActivity(BlendActivity.class).setup().visible().get();
        // The picture may arrive after setup returns, so each test starts only once the blend view
        // has a drawable.
        waitFor(() -> blendView().getDrawable() != null);
    }

    @Test
    public void backgroundFromEachSourceShowsBehindThePhoto() throws Exception {
        choose(R.id.tv_color);
        RecyclerView colors = activity.findViewById(R.id.rv_color);
        // RecyclerView binds rows during layout, so the holder for position 0 can be null until it
        // has been laid out.
        waitFor(() -> colors.findViewHolderForAdapterPosition(0) != null);
        colors.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first swatch gives a white background, while the photo in the middle stays red.
        assertEquals(Color.WHITE, backgroundPixel());
        assertEquals(Color.RED, photoPixel(0));

        ShadowActivity shadow = shadowOf(activity);
        choose(R.id.tv_gallery);
        // Robolectric records the started intent instead of launching a picker; the test answers
        // it with receiveResult.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File gallery = new File(activity.getCacheDir(), "gallery.png");
        write(gallery, 100, 100, Color.BLUE);
        // The reply carries a file URI of a blue PNG, as a picked image's URI would arrive.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        // Polled rather than asserted, since the new background may be applied after the result
        // arrives.
        waitFor(() -> backgroundPixel() == Color.BLUE);

        choose(R.id.tv_online);
        Intent online = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BGOnlineActivity.class.getName(), online.getComponent().getClassName());
        File bg = new File(activity.getCacheDir(), "bg.png");
        write(bg, 100, 100, Color.GREEN);
        shadow.receiveResult(online, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bg)));
        waitFor(() -> backgroundPixel() == Color.GREEN);
        // Three background changes leave the photo layer untouched.
        assertEquals(Color.RED, photoPixel(0));
    }

    @Test
    public void undoDropsTheLastStrokeAndRedoReplaysIt() throws Exception {
        activity.sb_eraser.setProgress(40);
        // Two strokes 300 px apart on the centre row, so undo and redo can be checked on each
        // separately.
        stroke(-150);
        stroke(150);
        // A threshold rather than an exact 0 keeps the check independent of how soft the stroke's
        // edge is.
        assertTrue(Color.alpha(photoPixel(-150)) < 128);
        assertTrue(Color.alpha(photoPixel(150)) < 128);

        // Undo removes only the last stroke: +150 is back to red while -150 stays erased.
        activity.btnUndo.performClick();
        assertTrue(Color.alpha(photoPixel(-150)) < 128);
        assertEquals(Color.RED, photoPixel(150));

        activity.btnRedo.performClick();
        assertTrue(Color.alpha(photoPixel(150)) < 128);

        // Reset brings back the whole photo; the wait for a non-zero width lets the view be laid
        // out again before pixels are read.
        activity.btnReset.performClick();
        waitFor(() -> blendView().getWidth() > 0);
        assertEquals(Color.RED, photoPixel(-150));
        assertEquals(Color.RED, photoPixel(150));
    }

    @Test
    public void doneWritesTheBlendWithResultOk() throws Exception {
        // One stroke at the centre, so the saved picture has an erased spot to find.
        stroke(0);
        activity.btnDone.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Done overwrites the cache file the activity read at start and returns its URI.
        File out = new File(activity.getCacheDir(), "orginal.png");
        assertEquals(Uri.fromFile(out), shadow.getResultIntent().getData());
        byte[] png = Files.readAllBytes(out.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved bitmap is as wide as layout_total, so it is the composed area and shares
        // layout_total's coordinates.
        assertEquals(activity.layout_total.getWidth(), saved.getWidth());
        View view = blendView();
        // getLeft and getTop place the blend view's centre in the saved picture's coordinates.
        int cx = view.getLeft() + view.getWidth() / 2;
        int cy = view.getTop() + view.getHeight() / 2;
        assertTrue(Color.alpha(saved.getPixel(cx, cy)) < 128);
        // Five pixels below the photo's top edge is inside the photo and away from the stroke, so
        // it keeps its red.
        assertEquals(Color.RED, saved.getPixel(cx, view.getTop() + 5));
        assertTrue(activity.isFinishing());
    }

    private DrawingBlendView blendView() {
        // Re-read on each call rather than cached.
        return (DrawingBlendView) activity.layout_blend.getChildAt(0);
    }

    /**
     * Opens the background choice and taps one of its sources.
     */
    private void choose(int id) {
        // The tv_background click shows a DialogFragment tagged image_action; idling the main
        // looper commits the fragment so findFragmentByTag can find it.
        activity.findViewById(R.id.tv_background).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("image_action");
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * A short horizontal erase stroke through the photo's centre row, dx from its centre.
     */
    private void stroke(int dx) {
        View view = blendView();
        // Touch coordinates are local to the view, unlike photoPixel's, which are in layout_total.
        float x = view.getWidth() / 2f + dx;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN at x-10, MOVE and UP at x+10 make a 20 px stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 10, y, 0));
        // The view erases while it draws, so the screen's next frame is drawn as well.
        draw(activity.layout_total);
    }

    /**
     * A pixel of layout_total above the photo, where only the background shows.
     */
    private int backgroundPixel() {
        // Half way down the gap above the blend view, at the horizontal centre: if the view's top
        // is 200, the pixel is at y=100.
        return draw(activity.layout_total).getPixel(activity.layout_total.getWidth() / 2, blendView().getTop() / 2);
    }

    /**
     * A pixel of layout_total on the photo's centre row, dx from its centre.
     */
    private int photoPixel(int dx) {
        View view = blendView();
        // Offset by the view's left and top because the bitmap is of layout_total, not of the
        // view.
        return draw(activity.layout_total).getPixel(view.getLeft() + view.getWidth() / 2 + dx, view.getTop() + view.getHeight() / 2);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so posted UI work takes effect before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
