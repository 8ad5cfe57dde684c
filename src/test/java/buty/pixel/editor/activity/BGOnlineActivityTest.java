/*
 * Robolectric tests of BGOnlineActivity's three-tab picker against a local ImageServer over
 * stubs/server/www, started on a free port before each test and stopped after it. Tab contents are
 * reached through the fragment tag FragmentPagerAdapter gives each page, and most steps wait with
 * waitFor because lists fill after network loads. The tests cover a pick coming back as a file,
 * opening a pack and backing out of it, refusing a name that leaves the cache folder, a failed
 * download, on which thread pack lists join the adapter, recycled tiles, and an unreachable
 * server. runOffTheMainThread and showsLastBinding are package-level so other tests can reuse
 * them.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.draw;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.adapter.ImageOnlineAdapter;
import buty.pixel.editor.adapter.PackageImageOnlineAdapter;
import buty.pixel.editor.model.FileModel;
import buty.pixel.editor.model.PackageImage;
import buty.pixel.editor.statusview.ConnectionStatusView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * BGOnlineActivity against the image-server stand-in: the tabs list their folders and a pick
 * comes back as a file in the cache folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BGOnlineActivityTest {

    /**
     * Relative to the working directory; served by the server and also read directly for expected
     * bytes and pixels.
     */
    private static final File WWW = new File("stubs/server/www");
    /**
     * A new server for each test, so contexts added by showsLastBinding do not carry over.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; the URL is built from the port actually bound.
        server = ImageServer.start(0, WWW);
        MyConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void pickOnTabTwoReturnsTheWrittenFile() throws Exception {
        // No "name" extra: the file is bg.png.
        BGOnlineActivity activity = start(new Intent());
        activity.viewPager.setCurrentItem(1);
        RecyclerView grid = tab(activity, 1, R.id.grid_image);
        // A view holder is null until its row is laid out, so both the count and the holder are
        // waited for.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        // A tile without a name shows no name band.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name).getVisibility());
        // Clicking the second tile downloads it and ends the activity with the file as result.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        File file = new File(activity.getCacheDir(), "bg.png");
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries a file URI of the cache file.
        assertEquals(Uri.fromFile(file), shadow.getResultIntent().getData());
        // A positive decoded width shows real picture bytes were written.
        assertTrue(BitmapFactory.decodeFile(file.getPath()).getWidth() > 0);
    }

    @Test
    public void tabThreeOpensAPackAndBackReturnsToThePacks() throws Exception {
        BGOnlineActivity activity = start(new Intent());
        activity.viewPager.setCurrentItem(2);
        // The pager creates pages lazily, so the page's fragment must exist before its views are
        // looked up.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag(2)) != null);
        RecyclerView packs = tab(activity, 2, R.id.grid_package);
        RecyclerView images = tab(activity, 2, R.id.grid_image);
        waitFor(() -> packs.getAdapter().getItemCount() == 2 && packs.findViewHolderForAdapterPosition(0) != null);
        // Opening the first pack switches the title to its name and shows its two pictures.
        packs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("flowers", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());

        // Back is sent as a down and an up; inside a pack it returns to the pack list instead of
        // finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, packs.getVisibility());
        assertEquals(View.GONE, images.getVisibility());
        assertEquals("Online Gallery", activity.tvTitle.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void packsAreListedOnceAfterComingBackToTabThree() throws Exception {
        BGOnlineActivity activity = start(new Intent());
        activity.viewPager.setCurrentItem(2);
        // A GONE status view marks the first load as done.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag(2)) != null
                && tab(activity, 2, R.id.status_view).getVisibility() == View.GONE);
        activity.viewPager.setCurrentItem(0);
        activity.viewPager.setCurrentItem(2);
        // The pager built the page's view anew, and with it a new load.
        waitFor(() -> tab(activity, 2, R.id.status_view).getVisibility() == View.GONE);
        RecyclerView packs = tab(activity, 2, R.id.grid_package);
        // Two, not four: the new load's packs replace the listed ones rather than being added to
        // them.
        assertEquals(2, packs.getAdapter().getItemCount());
    }

    @Test
    public void nameLeadingOutsideTheCacheFolderIsRefused() throws Exception {
        // "../x" would lead from the cache folder to x.png in its parent; the pick must be
        // cancelled and no such file made.
        BGOnlineActivity activity = start(new Intent().putExtra("name", "../x"));
        activity.saveAndReturn(MyConfig.SERVER_URL + "/2018/photoeditor/Feature/coral.png");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(new File(activity.getCacheDir().getParentFile(), "x.png").exists());
    }

    @Test
    public void failedDownloadClosesTheProgressAndCancels() throws Exception {
        BGOnlineActivity activity = start(new Intent());
        // The server has no missing.png, so the download fails.
        activity.saveAndReturn(MyConfig.SERVER_URL + "/2018/photoeditor/Feature/missing.png");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Throws instead if no dialog was ever shown, so a progress dialog must have been opened
        // and then closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabThreePacksJoinTheShownListOnTheMainThread() throws Exception {
        // Copy-on-write so the worker thread can walk the list while the main thread may still be
        // adding to it; the walk sees a snapshot taken when it starts.
        List<Runnable> tasks = new CopyOnWriteArrayList<>();
        // AsyncTask background work is collected here instead of run, so the test chooses the
        // thread it runs on.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        BGOnlineActivity activity = start(new Intent());
        activity.viewPager.setCurrentItem(2);
        RecyclerView packs = tab(activity, 2, R.id.grid_package);
        // Runs the collected listing on a worker thread and waits for it, leaving the main looper
        // untouched.
        runOffTheMainThread(tasks);
        // The listing is done, but the adapter's list is left alone until the main thread runs.
        assertEquals(0, packs.getAdapter().getItemCount());
        // The count reaches 2 only later, once the queued main-thread work has run.
        waitFor(() -> packs.getAdapter().getItemCount() == 2);
    }

    @Test
    public void recycledTilesShowOnlyTheirLastPicture() throws Exception {
        BGOnlineActivity activity = start(new Intent());
        activity.viewPager.setCurrentItem(1);
        RecyclerView grid = tab(activity, 1, R.id.grid_image);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(0) != null);
        List<FileModel> files = ((ImageOnlineAdapter) grid.getAdapter()).getData();
        // Entry 0 of the image grid is replaced by a file model with the given URL before each
        // bind.
        showsLastBinding(server, grid, R.id.image_display, url -> files.set(0, new FileModel(url, null, false)));

        activity.viewPager.setCurrentItem(2);
        RecyclerView packs = tab(activity, 2, R.id.grid_package);
        waitFor(() -> packs.getAdapter().getItemCount() == 2 && packs.findViewHolderForAdapterPosition(0) != null);
        List<PackageImage> data = ((PackageImageOnlineAdapter) packs.getAdapter()).getData();
        // For packs, entry 0 becomes a one-file pack whose file has the given URL.
        showsLastBinding(server, packs, R.id.image_display, url -> data.set(0,
                new PackageImage("p", false, false, Collections.singletonList(new FileModel(url, null, false)))));
    }

    /**
     * Runs the background work handed to AsyncTask on another thread and waits for it, leaving
     * what it posts to the main thread queued.
     */
    static void runOffTheMainThread(List<Runnable> tasks) throws InterruptedException {
        // Nothing idles the main looper here, so anything the tasks post to it stays queued after
        // join returns.
        Thread worker = new Thread(() -> tasks.forEach(Runnable::run));
        worker.start();
        worker.join();
    }

    /**
     * Binds row 0 of the list to a picture the server holds back, then, through setUrl, to
     * coral.png; once the held one is sent too, the row still shows coral.
     */
    static void showsLastBinding(HttpServer server, RecyclerView list, int imageId, Consumer<String> setUrl) throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The bytes the held request answers with once released.
        byte[] violet = Files.readAllBytes(new File(WWW, "2018/photoeditor/Feature/violet.png").toPath());
        // arrived marks that the held request reached the server, release lets it answer, and sent
        // marks that the answer ended, sent or failed.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch sent = new CountDownLatch(1);
        // A fresh context path each call, since HttpServer refuses a second context with a path
        // already in use on the same server.
        String held = "/held" + System.nanoTime() + "/";
        // The handler runs on a server thread and blocks there until the test releases it.
        server.createContext(held, exchange -> {
            arrived.countDown();
            try {
                release.await();
                exchange.sendResponseHeaders(200, violet.length);
                exchange.getResponseBody().write(violet);
            } catch (InterruptedException | IOException ignored) {
                // The app may have hung up on a cancelled load.
            } finally {
                // Closing and counting down in finally means sent is reached on failure too, so
                // the wait below cannot hang on an error.
                exchange.close();
                sent.countDown();
            }
        });
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The row is bound first to the held picture and then to coral, so coral is its last
        // binding.
        setUrl.accept(base + held + "violet.png");
        adapter.onBindViewHolder(row, 0);
        setUrl.accept(base + "/2018/photoeditor/Feature/coral.png");
        adapter.onBindViewHolder(row, 0);
        View image = row.itemView.findViewById(imageId);
        int coral = centre(BitmapFactory.decodeFile(new File(WWW, "2018/photoeditor/Feature/coral.png").getPath()));
        // The view needs a size before it can be drawn; this waits until coral shows while the
        // held answer is still back.
        waitFor(() -> image.getWidth() > 0 && centre(draw(image)) == coral);
        release.countDown();
        // A cancelled load may never have asked for it.
        if (arrived.getCount() == 0) {
            // Only if the held request arrived; then its answer must finish within 5 seconds or
            // the test fails.
            assertTrue(sent.await(5, TimeUnit.SECONDS));
        }
        // About half a second of 10 ms pauses with the main looper drained, so a late violet
        // result can land before the final check.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(coral, centre(draw(image)));
    }

    /**
     * Integer halves, so a 40 by 20 picture is sampled at 20,10.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        // Binding and closing a socket yields a port with nothing listening, so requests to it are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            MyConfig.SERVER_URL = "http://127.0.0.1:" + socket.getLocalPort();
        }
        BGOnlineActivity activity = start(new Intent());
        activity.viewPager.setCurrentItem(2);
        // Tabs 0 and 2 must each show the error once their fragment exists.
        for (int position : new int[]{0, 2}) {
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag(position)) != null);
            ConnectionStatusView status = tab(activity, position, R.id.status_view);
            // The status view's first child is the line holding the error text.
            TextView line = (TextView) status.getChildAt(0);
            waitFor(() -> status.getVisibility() == View.VISIBLE && line.getText().toString().startsWith("Could not load"));
        }
    }

    /**
     * setClass gives the intent its component, keeping any extras the test put on it.
     */
    private static BGOnlineActivity start(Intent intent) {
        return Robolectric.buildActivity(BGOnlineActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), BGOnlineActivity.class)).setup().visible().get();
    }

    private static <T extends View> T tab(BGOnlineActivity activity, int position, int id) {
        // Throws if the fragment is not created yet or its view is gone, which is why callers wait
        // for the fragment first.
        return activity.getSupportFragmentManager().findFragmentByTag(tag(position)).getView().findViewById(id);
    }

    /** The tag FragmentPagerAdapter gives the fragment at a position. */
    private static String tag(int position) {
        // FragmentPagerAdapter builds this name from the pager id and the item id, which equals
        // the position unless the adapter overrides getItemId.
        return "android:switcher:" + R.id.pager + ":" + position;
    }
}
