/*
 * Boots the app through its first screen with Robolectric and records what MainActivity then
 * shows. A local ImageServer on a free port serves stubs/server/www, and MyConfig.SERVER_URL is
 * pointed at it before any activity is built. After each activity is built the main looper is
 * drained, so work posted during start-up runs before the checks. The checks, the text dump and
 * the PNG are only reached if FirstActivity's next started activity is MainActivity, and the
 * server is stopped in every case.
 */
package buty.pixel.editor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import buty.pixel.editor.activity.FirstActivity;
import buty.pixel.editor.activity.MainActivity;
import imageserver.ImageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: launches the app as a user does, against the image-server stand-in on this machine,
 * follows FirstActivity into MainActivity, prints the texts shown and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startsIntoTheEditor() throws Exception {
        // Port 0 lets the system choose a free port; the chosen one is read back from the server's
        // address.
        HttpServer server = ImageServer.start(0, new File("stubs/server/www"));
        try {
            // Set before any activity is built, so the app's requests go to the server started
            // above.
            MyConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
            Application app = RuntimeEnvironment.getApplication();
            // Robolectric then reports these permissions as granted, so permission checks pass
            // without a prompt.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            Robolectric.buildActivity(FirstActivity.class).setup();
            // Runs what FirstActivity posted to the main thread, so a hand-off posted there has
            // happened before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records started intents without launching them; this takes the next
            // recorded one, or null when none was started.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull("FirstActivity opened nothing", next);
            assertTrue("not MainActivity: " + next.getComponent(),
                    next.getComponent().getClassName().equals(MainActivity.class.getName()));

            // Built from the captured intent so MainActivity sees the same extras; visible()
            // attaches the window so the decor view is laid out and has a size.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = main.getWindow().getDecorView();
            printTexts(root);

            // createBitmap throws on a zero width or height, so this also fails if the decor view
            // was never laid out.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/start.png");
            // The quality argument is ignored for lossless PNG; the stream is closed even if
            // compressing throws, and a missing target folder makes the open fail.
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // In finally so a failed assertion still frees the port; 0 means no wait for open
            // exchanges.
            server.stop(0);
        }
    }

    /**
     * Depth-first, each parent before its children, in child index order.
     */
    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only labels that show something are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shown: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
