/*
 * Robolectric tests of stickers and text reached through CollageActivity, with sticker packs
 * served over HTTP from stubs/server/www by an ImageServer on a free port. setUp starts the
 * server, points MyConfig.SERVER_URL at it, writes a transparent 50x50 photo, shows the sticker
 * layout and waits until two packs are listed; tearDown resets the paid flag of TestBilling and
 * stops the server. The tests cover preview recycling, GridDialog without a pack, adding a sticker
 * from the free pack, unlocking the paid one only once billing answers paid, typing text, styling
 * a text sticker, and saving. typeText, tapDialogButton, draws and holds are shared by the tests.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.draw;
import static buty.pixel.editor.activity.MainActivityTest.tap;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.TestBilling;
import com.sun.net.httpserver.HttpServer;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.adapter.PackStickerAdapter;
import buty.pixel.editor.dialog.GridDialog;
import buty.pixel.editor.model.ImageApi;
import imageserver.ImageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Stickers and text of StickerTextActivity, through CollageActivity, against the image-server
 * stand-in: a free pack (Animals) and a paid one (Hearts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerTextTest {

    private HttpServer server;
    private CollageActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back into the URL.
        server = ImageServer.start(0, new File("stubs/server/www"));
        MyConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        // The photo is fully transparent, so colours checked later come from the background or the
        // stickers.
        write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), 50, 50, Color.TRANSPARENT);
        activity = Robolectric.buildActivity(CollageActivity.class).setup().visible().get();
        // The sticker layout is made visible so rv_pack lays out rows that tap and
        // findViewHolderForAdapterPosition can reach.
        activity.layout_sticker.setVisibility(View.VISIBLE);
        waitFor(() -> activity.rv_pack.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        // The paid flag lives in TestBilling, not in the activity, so it is reset for the next
        // test.
        TestBilling.setPaid(false);
        server.stop(0);
    }

    @Test
    public void recycledPackShowsOnlyItsLastPreview() throws Exception {
        waitFor(() -> activity.rv_pack.findViewHolderForAdapterPosition(0) != null);
        // The adapter's own list is changed in place, so the lambda's swap of pack 0 is what the
        // list binds next.
        List<ImageApi> packs = ((PackStickerAdapter) activity.rv_pack.getAdapter()).getData();
        // BGOnlineActivityTest.showsLastBinding drives the rebinding through the server; the
        // lambda puts a pack carrying the URL it is given at position 0.
        BGOnlineActivityTest.showsLastBinding(server, activity.rv_pack, R.id.iv_sticker,
                url -> packs.set(0, new ImageApi("p", "0", 0, false, url, url)));
    }

    @Test
    public void packDialogWithoutAPackListsNothing() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is collected in tasks instead of running, so the test chooses when it
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        GridDialog dialog = new GridDialog(activity);
        dialog.setImageApi(null);
        // Background work handed on here runs at once, and would throw.
        tasks.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // With no pack, the grid must end with no rows instead of throwing.
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.grid_image)).getChildCount());
    }

    @Test
    public void stickerFromFreePackIsAdded() throws Exception {
        tap(activity.rv_pack, 0);
        // Tapping the free pack must load its two stickers; tapping the first adds one
        // DrawableSticker to the view.
        waitFor(() -> activity.rv_sticker.getAdapter().getItemCount() == 2);
        tap(activity.rv_sticker, 0);
        waitFor(() -> activity.stickerView.getStickerCount() == 1);
        assertTrue(activity.stickerView.getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void paidPackStaysLockedUntilTheStoreAnswersPaid() throws Exception {
        // Row 1 is the paid pack; each tap shows a dialog whose buttons are tried in turn.
        tap(activity.rv_pack, 1);
        tapDialogButton(R.id.btn_pay_this);
        assertEquals("The purchase was not completed, the pack stays locked", ShadowToast.getTextOfLatestToast());
        tap(activity.rv_pack, 1);
        // Choosing ads must also leave the pack locked and the sticker list empty.
        tapDialogButton(R.id.btn_view_ads);
        assertFalse(hearts().isUnlocked());
        assertEquals(0, activity.rv_sticker.getAdapter().getItemCount());

        // Only now does billing answer paid, and paying must unlock the pack, store
        // unlocked_Hearts in the preferences, load its two stickers and hide the row's iv_crow.
        TestBilling.setPaid(true);
        tap(activity.rv_pack, 1);
        tapDialogButton(R.id.btn_pay_this);
        assertTrue(hearts().isUnlocked());
        assertTrue(activity.baseApplication.pref.getBoolean("unlocked_Hearts", false));
        waitFor(() -> activity.rv_sticker.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.rv_pack.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_crow).getVisibility());
        tap(activity.rv_sticker, 0);
        waitFor(() -> activity.stickerView.getStickerCount() == 1);
    }

    @Test
    public void typedTextAddsATextStickerAndEmptyTextNone() throws Exception {
        typeText("Hello");
        // Text must add exactly one TextSticker with that text and show the text settings.
        assertEquals(1, activity.stickerView.getStickerCount());
        assertEquals("Hello", ((TextSticker) activity.stickerView.getCurrentSticker()).getText());
        assertEquals(View.VISIBLE, activity.layout_setting_text.getVisibility());

        // Text of only spaces adds no sticker, so the count stays at 1.
        typeText("  ");
        assertEquals(1, activity.stickerView.getStickerCount());
    }

    @Test
    public void fontColourAndSizeReachTheCurrentTextSticker() throws Exception {
        typeText("Hello");
        TextSticker sticker = (TextSticker) activity.stickerView.getCurrentSticker();
        Fragment edit = activity.getSupportFragmentManager().findFragmentByTag("text_edit");
        View settings = edit.getView();

        // The width before the font change; a new font must change the sticker's measured width.
        int width = sticker.getWidth();
        settings.findViewById(R.id.tv_current_font).performClick();
        tap(settings.findViewById(R.id.recycler_view_font), 2);
        settings.findViewById(R.id.iv_font_ok).performClick();
        assertNotEquals(width, sticker.getWidth());

        settings.findViewById(R.id.iv_current_color).performClick();
        tap(settings.findViewById(R.id.recycler_view_color), 3);
        settings.findViewById(R.id.iv_color_ok).performClick();
        // The test expects the row-3 colour to show as exactly this value somewhere in the sticker
        // view.
        assertTrue(draws(activity.stickerView, 0xFFF44336));

        float size = sticker.getTextSize();
        settings.findViewById(R.id.iv_size_increase).performClick();
        // One tap on increase adds 4 to the text size and the label then reads 26.
        assertEquals(size + 4, sticker.getTextSize(), 0.01);
        assertEquals("26", ((TextView) settings.findViewById(R.id.tv_textsize)).getText().toString());

        // A colour picked after an opacity keeps that opacity.
        ((SeekBar) settings.findViewById(R.id.seekbar_opacity)).setProgress(200);
        settings.findViewById(R.id.iv_current_color).performClick();
        tap(settings.findViewById(R.id.recycler_view_color), 5);
        // The opacity set through the bar must survive picking colour row 5.
        assertEquals(200, sticker.getAlpha());
    }

    @Test
    public void doneSavesThePictureWithoutTheStickerSelection() throws Exception {
        // Menu item 4 opens the background colour tools, from which row 3 is chosen.
        tap(activity.rvMenu, 4);
        tap(activity.tools_color_bg.findViewById(R.id.rv_color), 3);
        typeText("Hello");
        // Before saving the frame shows exact white; the saved file must contain none, so that
        // white does not reach the saved picture.
        assertTrue(draws(activity.frame_center, Color.WHITE));

        activity.findViewById(R.id.tv_done).performClick();
        assertFalse(holds(BitmapFactory.decodeFile(new File(activity.getCacheDir(), "orginal.png").getPath()), Color.WHITE));
    }

    private ImageApi hearts() {
        // The paid pack is at index 1 of the adapter's list.
        return ((PackStickerAdapter) activity.rv_pack.getAdapter()).getData().get(1);
    }

    /**
     * Opens the text entry, types the text and taps outside the field.
     */
    private void typeText(String text) throws Exception {
        activity.addText();
        // Idling commits the text entry fragment before it is looked up by tag.
        idle();
        Fragment entry = activity.getSupportFragmentManager().findFragmentByTag("text_sticker_edit");
        ((EditText) entry.getView().findViewById(R.id.edit_text_view)).setText(text);
        // A click on the editor's root outside the field ends the entry, and the idle lets the
        // sticker be added.
        entry.getView().findViewById(R.id.text_editor_root).performClick();
        idle();
    }

    private void tapDialogButton(int id) {
        // The dialog shown last must still be open before its button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Whether the view, stickers included, shows a pixel of exactly this colour.
     */
    private static boolean draws(View view, int color) {
        return holds(draw(view), color);
    }

    private static boolean holds(Bitmap bitmap, int color) {
        // The whole bitmap is read into one array and scanned for an exact ARGB match, so colours
        // blended at edges do not count.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
