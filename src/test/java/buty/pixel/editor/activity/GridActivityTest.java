/*
 * Robolectric tests of GridActivity, where each cell is an ImageView child of frame_center and the
 * tests count the cells as its children minus one. setUp points the sticker server at a closed
 * port, writes a 120x80 photo whose left and right halves differ, builds the activity and waits
 * until cell 0 shows a picture. The tests then change the layout and ratio, replace a cell's
 * picture through the gallery, run cell tools, turn a cell before changing the border, and save
 * with done; the later tests compare drawings of frame_center before and after each step. cell and
 * tools reach the cells and the tools fragment for them.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.CollageActivityTest.assertChanged;
import static buty.pixel.editor.activity.MainActivityTest.draw;
import static buty.pixel.editor.activity.MainActivityTest.save;
import static buty.pixel.editor.activity.MainActivityTest.tap;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GridActivityTest {
    private File photo;
    private GridActivity grid;

    @Before
    public void setUp() throws Exception {
        // Nothing listens there, so the sticker packs stay empty.
        MyConfig.SERVER_URL = "http://127.0.0.1:1";
        // GridActivity is expected to start from this cached photo, which the save test later
        // reads back.
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png");
        write(photo, Color.BLUE, Color.YELLOW);
        grid = Robolectric.buildActivity(GridActivity.class).setup().visible().get();
        // Only cell 0 is filled from the photo, so its drawable tells that loading is done.
        waitFor(() -> cell(0).getDrawable() != null);
    }

    @Test
    public void layoutAndRatioChangeTheCellsAndTheFrame() throws Exception {
        // The default grid has two cells in a square frame.
        assertEquals(2, grid.frame_center.getChildCount() - 1);
        assertEquals(grid.frame_center.getWidth(), grid.frame_center.getHeight());

        // Layout item 3 is expected to give four cells and ratio item 4 a 16:9 frame, checked
        // within 0.01.
        tap(grid.rv_layout, 3);
        tap(grid.rv_ratio, 4);

        assertEquals(4, grid.frame_center.getChildCount() - 1);
        assertEquals(16 / 9f, grid.frame_center.getWidth() / (float) grid.frame_center.getHeight(), 0.01f);
        // Cell 1 right of cell 0 and cell 2 below it show a 2x2 arrangement with gaps between
        // cells.
        assertTrue(cell(1).getLeft() > cell(0).getRight());
        assertTrue(cell(2).getTop() > cell(0).getBottom());
        assertNotNull(cell(0).getDrawable());
        // Cells added by the new layout start empty; only cell 0 keeps the photo.
        assertEquals(null, cell(3).getDrawable());
    }

    @Test
    public void galleryImageAndCellToolsChangeThePicture() throws Exception {
        // Snapshot of the frame; assertChanged returns the new drawing, so each step is compared
        // with the one before.
        Bitmap before = draw(grid.frame_center);
        cell(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping an empty cell is expected to show a dialog fragment tagged image_action offering
        // the gallery.
        DialogFragment dialog = (DialogFragment) grid.getSupportFragmentManager().findFragmentByTag("image_action");
        dialog.getDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(grid.getCacheDir(), "picked.png");
        write(picked, Color.RED, Color.GREEN);
        // The picked file is delivered as a successful result to the same request the gallery
        // intent was started with.
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> cell(1).getDrawable() != null);
        before = assertChanged(grid.frame_center, before);

        // Tapping the now-filled cell opens the tool panel instead of the picture dialog.
        cell(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.layout_setting_shape.getVisibility());
        before = draw(grid.frame_center);
        // Each tool, in this order, must change the drawing; after the third the test expects cell
        // 1 to have no drawable and the panel to be hidden.
        for (int tool : new int[]{R.id.toolHorizontal, R.id.toolRight, R.id.toolFilter}) {
            tools().findViewById(tool).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            before = assertChanged(grid.frame_center, before);
        }
        assertEquals(null, cell(1).getDrawable());
        assertEquals(View.GONE, grid.layout_setting_shape.getVisibility());
    }

    @Test
    public void turnedCellStaysFilledWithTheTurnedPictureWhenTheBorderChanges() throws Exception {
        cell(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tools().findViewById(R.id.toolRight).performClick();
        // A border of 20 changes the cell sizes after the turn; the 50 ms idle lets delayed layout
        // work run before done saves.
        grid.sb_size.setProgress(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        grid.findViewById(R.id.tv_done).performClick();

        // Turned right, the blue left half is on top and meets the yellow one at the cell's middle;
        // Fill keeps the cell covered from side to side.
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        ImageView cell = cell(0);
        // Pixels 4 above and 4 below the cell's vertical middle are read at three points across
        // its width.
        int middle = (cell.getTop() + cell.getBottom()) / 2;
        for (int x : new int[]{cell.getLeft() + 4, (cell.getLeft() + cell.getRight()) / 2, cell.getRight() - 5}) {
            assertEquals(Color.BLUE, saved.getPixel(x, middle - 4));
            assertEquals(Color.YELLOW, saved.getPixel(x, middle + 4));
        }
    }

    @Test
    public void doneSavesTheGridAndReturnsIt() {
        // No waiting follows the click, so done must save and finish before performClick returns.
        grid.findViewById(R.id.tv_done).performClick();

        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(photo.getPath(), shadowOf(grid).getResultIntent().getData().getPath());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(grid.frame_center.getWidth(), saved.getWidth());
        // sameAs demands the saved file match a fresh drawing of the frame pixel for pixel.
        assertTrue(saved.sameAs(draw(grid.frame_center)));
    }

    /**
     * A picture whose left and right halves differ, so turns and flips show.
     */
    private static void write(File file, int left, int right) throws Exception {
        // 120x80 filled with the right colour, then the left 60 columns painted over, so each half
        // is 60x80.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, 60, 80, paint);
        save(file, bitmap);
    }

    private ImageView cell(int i) {
        // Cells are addressed by child index; the cast fails if that child is not an ImageView.
        return (ImageView) grid.frame_center.getChildAt(i);
    }

    private View tools() {
        // assertNotNull stops the test here if the tools fragment was never added.
        Fragment fragment = grid.getSupportFragmentManager().findFragmentByTag("tools");
        assertNotNull(fragment);
        return fragment.getView();
    }
}
