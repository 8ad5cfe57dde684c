/*
 * Robolectric tests drive FilterActivity on a solid-colour PNG written to the cache as
 * orginal.png, tapping rows of its filter list and checking the photo view, the strength row and
 * what the activity returns. Each test writes the picture with MainActivityTest.write before
 * building the activity, then polls with waitFor until the filter list has an adapter, since the
 * list appears only after the photo has loaded. One test reaches FilterActivity through
 * MainActivity's menu so it gets the intent MainActivity fired; the others build it with no
 * intent. The static helper at the end takes any activity class and list id, closes that editor
 * after its load, and checks that a bitmap then taken from Glide's pool is not recycled.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.tap;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import buty.pixel.editor.R;

import com.bumptech.glide.Glide;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mdpi 360x640dp screen fixes the pixel sizes the activity lays out with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FilterActivityTest {

    /**
     * The cache file the tests write before an activity starts and read back after it finishes;
     * the activities are expected to load from and save to this same path.
     */
    private final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png");

    @Test
    public void doneFromMainWritesPhotoBack() throws Exception {
        // The photo is 60 wide, so the width check at the end can tell a saved photo from one at
        // the view's size.
        write(photo, 60, 30, Color.BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Menu position 2 is expected to start FilterActivity; the intent it fires is handed to
        // buildActivity so the filter screen gets whatever MainActivity put in it.
        tap(main.findViewById(R.id.rv_menu), 2);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter() != null);

        // Row 1 of the filter list must put a sepia filter on the GPU view, as the next line
        // asserts.
        tap(filter.findViewById(R.id.rv_filter), 1);
        assertTrue(((GPUImageView) filter.findViewById(R.id.gpu_image_photo)).getFilter() instanceof GPUImageSepiaFilter);
        // Setting the timestamp to 0 makes the later lastModified() > 0 check prove that done
        // rewrote the file.
        photo.setLastModified(0);
        filter.findViewById(R.id.tv_done).performClick();
        // Saving may finish after the click returns, so the looper is idled until the activity
        // finishes.
        waitFor(filter::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The result must point at the same file that was read, not at a new one.
        assertEquals(photo.getPath(), shadowOf(filter).getResultIntent().getData().getPath());
        assertTrue(photo.lastModified() > 0);
        assertEquals(60, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void sliderShowsOnlyForAdjustableFilterAndLabelsProgress() throws Exception {
        write(photo, 40, 40, Color.BLUE);
        // Built without an intent, the activity has to find the cached photo on its own.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().visible().get();
        waitFor(() -> ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter() != null);
        View row = filter.findViewById(R.id.layoutSeekBarAdjust);
        TextView label = filter.findViewById(R.id.txtPercentageAdjuster);

        // Sobel edge starts at its list strength, 20.
        tap(filter.findViewById(R.id.rv_filter), 4);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("20%", label.getText().toString());
        ((SeekBar) filter.findViewById(R.id.seekBarAdjusterEffect)).setProgress(70);
        // The label must follow the bar through its change listener: setProgress(70) shows "70%".
        assertEquals("70%", label.getText().toString());

        // Grayscale has no strength.
        tap(filter.findViewById(R.id.rv_filter), 2);
        // The test requires INVISIBLE exactly, so a filter without strength keeps the row's space
        // and GONE would fail here.
        assertEquals(View.INVISIBLE, row.getVisibility());
    }

    @Test
    public void quitThroughDialogKeepsPhoto() throws Exception {
        write(photo, 40, 40, Color.BLUE);
        // The timestamp from the write is kept so any later save would show up as a change.
        long written = photo.lastModified();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().visible().get();
        waitFor(() -> ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter() != null);
        tap(filter.findViewById(R.id.rv_filter), 2);

        // Back with a filter chosen is expected to ask first; the positive button of that
        // AlertDialog is the quit answer.
        filter.findViewById(R.id.iv_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the finish the dialog's click posts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
        // An unchanged timestamp and a still-blue centre pixel show that quitting wrote nothing,
        // although grayscale was chosen.
        assertEquals(written, photo.lastModified());
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(photo.getPath()).getPixel(20, 20));
    }

    @Test
    public void leavingAfterTheLoadKeepsGlidesBitmapPoolWhole() throws Exception {
        write(photo, 40, 40, Color.BLUE);
        leaveAfterTheLoadKeepsGlidesBitmapPoolWhole(FilterActivity.class, R.id.rv_filter);
    }

    /**
     * Opens the editor on orginal.png, waits for its list, which comes with the loaded photo, and
     * closes it.
     */
    static void leaveAfterTheLoadKeepsGlidesBitmapPoolWhole(Class<? extends Activity> editor, int listId) throws Exception {
        // The controller is kept so the test can drive the activity's lifecycle down to destroy.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(editor).setup().visible();
        waitFor(() -> ((RecyclerView) controller.get().findViewById(listId)).getAdapter() != null);
        // Destroying the activity is where its thumbnails go back to Glide; idling then runs
        // anything posted during teardown.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The pool hands the released thumbnail out again, and it is still a usable bitmap.
        Bitmap reused = Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool().get(150, 150, Bitmap.Config.ARGB_8888);
        // If the activity had recycled a bitmap it also returned to the pool, the pool would hand
        // out a recycled bitmap here.
        assertFalse(reused.isRecycled());
    }
}
