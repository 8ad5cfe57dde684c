/*
 * Robolectric tests of the start screen and MainActivity, plus static helpers the other activity
 * tests import. FirstActivity is checked with permissions granted, where it starts MainActivity,
 * and denied through Dexter's activity, where it finishes with a toast. The MainActivity tests
 * open a picked image, try a tool before any photo, feed results back from a started tool, and
 * save into the album, checking the shown bitmap's width and the photo file. Of the helpers, write
 * and save put PNGs on disk, draw renders a view, tap clicks a list row and waitFor polls a
 * condition while running the main looper.
 */
package buty.pixel.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import buty.pixel.editor.R;
import buty.pixel.editor.utils.FileUtil;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File photo = new File(app.getCacheDir(), "orginal.png");

    @Test
    public void grantedStartOpensMain() {
        // With both permissions already granted, FirstActivity goes straight on to MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void deniedStartFinishesWithToast() {
        // Without grants, FirstActivity starts Dexter's activity to ask; that intent is used to
        // build it.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent ask = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // Denying both permissions through the callback drives the path where FirstActivity gives
        // up.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertEquals("Permissions are not granted!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingPickedImageWritesPhoto() throws Exception {
        // The picked file is kept in the files dir, apart from the cached photo the activity
        // writes.
        File picked = write(new File(app.getFilesDir(), "picked.png"), 120, 80, Color.GREEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tv_open).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Once the view shows a 120-wide bitmap, the photo file must also hold the picked image:
        // height 80 and green at the centre (60,40).
        waitFor(() -> shownWidth(main) == 120);
        Bitmap written = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(80, written.getHeight());
        assertEquals(Color.GREEN, written.getPixel(60, 40));
    }

    @Test
    public void toolBeforeAnyPhotoOnlySaysSo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Menu position 1 with no photo must only show a toast and start nothing.
        tap(main.findViewById(R.id.rv_menu), 1);
        assertEquals("Open a photo first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void toolResultShowsNewPhoto() throws Exception {
        // A 40-wide photo is in place before start, so the activity shows it on launch.
        write(photo, 40, 40, Color.RED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> shownWidth(main) == 40);
        tap(main.findViewById(R.id.rv_menu), 0);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        // The file is replaced by a 30-wide picture before any result, so a reload would show 30.
        write(photo, 30, 20, Color.BLUE);
        // A cancelled result must not reload the photo: the shown width stays 40.
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, shownWidth(main));
        // Only an OK result carrying the photo's URI makes the activity reload, and the shown
        // width becomes 30.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> shownWidth(main) == 30);
    }

    @Test
    public void saveWritesIntoAlbum() throws Exception {
        write(photo, 20, 20, Color.YELLOW);
        File album = new File(FileUtil.getMyAlbumDir());
        // The album's file count before saving; save must add exactly one file.
        int before = album.list().length;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tv_save).performClick();
        assertEquals(before + 1, album.list().length);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps a list's item once it shows, then lets 50 ms pass.
     */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        // The row may not be laid out yet, so the holder is awaited before the click.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Running the looper 50 ms ahead lets work the click posted, even with a short delay,
        // happen before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Returns -1 when no drawable is set, so waits on a real width stay false until the image
     * shows; a drawable that is not a BitmapDrawable makes the cast throw.
     */
    private static int shownWidth(MainActivity main) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_photo)).getDrawable();
        return drawable == null ? -1 : drawable.getBitmap().getWidth();
    }

    /**
     * Returns the file so a caller can write and use it in one expression.
     */
    static File write(File file, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(file, bitmap);
    }

    static File save(File file, Bitmap bitmap) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so tests can compare exact colours
            // after a write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The view drawn into a bitmap of its size.
     */
    static Bitmap draw(View view) {
        // The view must be laid out first: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Checks before every sleep, so a condition already true returns without idling; otherwise up
     * to 1000 rounds of a 10 ms sleep and a looper idle, then asserts one last time so a timeout
     * fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
