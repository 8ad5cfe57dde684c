/*
 * Robolectric tests of AdjustActivity, each starting from a PNG written to the cache file
 * orginal.png that the activity edits. The helpers tap, waitFor and write come from
 * MainActivityTest, and waitFor is used wherever the activity fills its menu or saves off the
 * test's call path. The checks cover the round trip from MainActivity's menu to a result, the
 * slider labels and the closing of the lighting panel, quitting through the confirm dialog without
 * touching the file, and the Glide pool check shared with FilterActivityTest.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.tap;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import buty.pixel.editor.R;

import com.garbevio.huy.base.BaseActivityCompat;

import java.io.File;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdjustActivityTest {

    /**
     * Written again by each test before the activity is built, so the activity always finds a
     * known picture.
     */
    private final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png");

    @Test
    public void doneFromMainWritesPhotoBack() throws Exception {
        // 60 by 30 so the width check after saving can tell this picture's size was kept.
        write(photo, 60, 30, Color.RED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Menu position 1 of MainActivity must start AdjustActivity for a result with the base
        // class's request code.
        tap(main.findViewById(R.id.rv_menu), 1);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BaseActivityCompat.REQUESTCODE, started.requestCode);
        // The recorded intent is replayed by hand, since Robolectric does not launch started
        // activities.
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, started.intent).setup().visible().get();
        // The menu adapter is set later than setup, so taps before this would find no items.
        waitFor(() -> ((RecyclerView) adjust.findViewById(R.id.rv_menu)).getAdapter() != null);

        tap(adjust.findViewById(R.id.rv_menu), 3);
        ((SeekBar) adjust.findViewById(R.id.sb_red)).setProgress(150);
        // After menu item 3 and a red slider change, the shown filter group holds eight filters
        // with the RGB one last, at index 7.
        GPUImageFilterGroup group = (GPUImageFilterGroup) ((GPUImageView) adjust.findViewById(R.id.gpu_image_photo)).getFilter();
        assertEquals(8, group.getFilters().size());
        assertTrue(group.getFilters().get(7) instanceof GPUImageRGBFilter);
        // Clearing the time first means a later time above 0 can only come from Done rewriting the
        // file.
        photo.setLastModified(0);
        adjust.findViewById(R.id.tv_done).performClick();
        // Done does not finish the activity at once, hence the wait before reading the result.
        waitFor(adjust::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        // The result points at the same file that was edited, not a copy.
        assertEquals(photo.getPath(), shadowOf(adjust).getResultIntent().getData().getPath());
        assertTrue(photo.lastModified() > 0);
        assertEquals(60, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void slidersLabelByRuleAndCloseHidesPanel() throws Exception {
        // Square 40 by 40 picture; only the sliders' labels and the panel are checked here.
        write(photo, 40, 40, Color.RED);
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().visible().get();
        waitFor(() -> ((RecyclerView) adjust.findViewById(R.id.rv_menu)).getAdapter() != null);
        // Menu position 0 opens the lighting panel holding the exposure and contrast sliders.
        tap(adjust.findViewById(R.id.rv_menu), 0);
        View panel = adjust.findViewById(R.id.ll_lighting);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Exposure is progress + 40, contrast twice the progress.
        ((SeekBar) adjust.findViewById(R.id.sb_exposure)).setProgress(0);
        ((SeekBar) adjust.findViewById(R.id.sb_contrast)).setProgress(40);
        assertEquals("40%", ((TextView) adjust.findViewById(R.id.tv_exposure_per)).getText().toString());
        assertEquals("80%", ((TextView) adjust.findViewById(R.id.tv_contrast_per)).getText().toString());

        adjust.findViewById(R.id.iv_close_lighting).performClick();
        // Moves the main looper's clock 500 ms on, so a hiding animation or delayed post of up to
        // that length has ended before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void quitThroughDialogKeepsPhoto() throws Exception {
        write(photo, 40, 40, Color.RED);
        long written = photo.lastModified();
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().visible().get();
        waitFor(() -> ((RecyclerView) adjust.findViewById(R.id.rv_menu)).getAdapter() != null);
        ((SeekBar) adjust.findViewById(R.id.sb_brightness)).setProgress(50);

        adjust.findViewById(R.id.iv_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the one that quits without saving.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(adjust.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(adjust).getResultCode());
        // An unchanged time and a red centre pixel, 20,20 of the 40 by 40 picture, show the file
        // was not rewritten.
        assertEquals(written, photo.lastModified());
        assertEquals(Color.RED, BitmapFactory.decodeFile(photo.getPath()).getPixel(20, 20));
    }

    @Test
    public void leavingAfterTheLoadKeepsGlidesBitmapPoolWhole() throws Exception {
        // The same cache file the other tests use, written blue before the shared check builds the
        // activity.
        write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), 40, 40, Color.BLUE);
        // The shared check gets this activity class and the list it waits on before leaving.
        FilterActivityTest.leaveAfterTheLoadKeepsGlidesBitmapPoolWhole(AdjustActivity.class, R.id.rv_menu);
    }
}
