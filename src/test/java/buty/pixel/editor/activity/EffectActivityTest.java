/*
 * Runs EffectActivity against a local HTTP server started by ImageServer over stubs/server/www,
 * with MyConfig.SERVER_URL pointed at it and a 100 x 100 red photo in the cache. Tests cover
 * picking an overlay and saving it over the photo, the overlay list changing only on the main
 * thread, a recycled row showing its latest image, and an unreachable server leaving the list
 * empty while Done still saves. tearDown stops the server after each test; helpers from
 * BGOnlineActivityTest run queued tasks and check row binding.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.tap;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.garbevio.huy.roundedimageview.RoundedImageView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.adapter.EffectAdapter;
import imageserver.ImageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * EffectActivity against the image-server stand-in: overlays listed, one picked and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectActivityTest {

    private HttpServer server;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line.
        server = ImageServer.start(0, new File("stubs/server/www"));
        // Set before MyConfig.init and before any activity is built, so the activity asks this
        // server.
        MyConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        MyConfig.init(RuntimeEnvironment.getApplication());
        photo = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), 100, 100, Color.RED);
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void pickedOverlayIsSavedOverThePhoto() throws Exception {
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().visible().get();
        // The served folder lists three overlays.
        waitFor(() -> activity.rv_menu.getAdapter().getItemCount() == 3);
        tap(activity.rv_menu, 0);
        waitFor(() -> activity.iv_effect.getDrawable() != null);
        RoundedImageView rounded = activity.rv_menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rounded);
        // The tapped row is marked by a border in the accent colour.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), rounded.getBorderColor());

        activity.findViewById(R.id.tv_done).performClick();
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(photo), shadow.getResultIntent().getData());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The first overlay (frame.png) is a ring: it tints the edge and leaves the middle clear.
        assertNotEquals(Color.RED, saved.getPixel(3, 50));
        assertEquals(Color.RED, saved.getPixel(50, 50));
    }

    @Test
    public void overlaysJoinTheShownListOnTheMainThread() throws Exception {
        List<Runnable> tasks = new CopyOnWriteArrayList<>();
        // AsyncTask work is collected in tasks instead of run, so the test decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().visible().get();
        // The listing starts once the photo is shown.
        waitFor(() -> activity.iv_photo.getDrawable() != null);
        // Runs the collected tasks on another thread.
        BGOnlineActivityTest.runOffTheMainThread(tasks);
        // The listing is done, but the adapter's list is left alone until the main thread runs.
        assertEquals(0, activity.rv_menu.getAdapter().getItemCount());
        waitFor(() -> activity.rv_menu.getAdapter().getItemCount() == 3);
    }

    @Test
    public void recycledOverlayRowShowsOnlyItsLastOverlay() throws Exception {
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().visible().get();
        waitFor(() -> activity.rv_menu.getAdapter().getItemCount() == 3 && activity.rv_menu.findViewHolderForAdapterPosition(0) != null);
        List<String> overlays = ((EffectAdapter) activity.rv_menu.getAdapter()).getData();
        // Rebinds row 0 with new URLs from the server and checks that iv_rounded ends with the
        // last one; the lambda swaps the adapter's first entry.
        BGOnlineActivityTest.showsLastBinding(server, activity.rv_menu, R.id.iv_rounded, url -> overlays.set(0, url));
    }

    @Test
    public void unreachableServerLeavesListEmptyAndSavesThePhoto() throws Exception {
        // Stopped before the activity starts, so the listing's connection fails.
        server.stop(0);
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().visible().get();
        waitFor(() -> activity.iv_photo.getDrawable() != null);
        // The listing fails at once; give its background task time to finish.
        Thread.sleep(500);
        // Delivers what the failed task posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.rv_menu.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_done).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With no overlay picked the saved photo keeps its red.
        assertEquals(Color.RED, BitmapFactory.decodeFile(photo.getPath()).getPixel(50, 50));
    }
}
