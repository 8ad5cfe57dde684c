/*
 * Robolectric tests of AlbumActivity, which lists the pictures in FileUtil.getMyAlbumDir(). Each
 * test writes small PNGs there with chosen modified times, builds the activity and waits until the
 * list holds one child more than the pictures, so picture rows start at child 1. Gestures are fed
 * straight into the RecyclerView as synthetic motion events, and the last test swaps the adapter's
 * data to rebind a row while an earlier load is still waiting.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import buty.pixel.editor.R;
import buty.pixel.editor.adapter.AlbumAdapter;
import buty.pixel.editor.model.ImageModern;
import buty.pixel.editor.utils.FileUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AlbumActivityTest {

    /**
     * Every picture is 40 by 20 blue, so a row's size label reads 40 * 20; the set time is what
     * the list is ordered by.
     */
    private static File photo(String name, long modified) throws Exception {
        File file = write(new File(FileUtil.getMyAlbumDir(), name), 40, 20, Color.BLUE);
        file.setLastModified(modified);
        return file;
    }

    /**
     * getChildCount counts only attached rows, so this wait works only while every row fits on the
     * 640dp screen.
     */
    private static RecyclerView open(Intent intent, int rows) throws Exception {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().visible().get();
        RecyclerView list = album.findViewById(R.id.rv_album);
        waitFor(() -> list.getChildCount() == rows + 1);
        return list;
    }

    /**
     * row is a child index; it matches the adapter position only while the list is not scrolled.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * A finger goes down at the first x, moves through the others and lifts at the last.
     */
    private static void touch(RecyclerView list, float y, float... xs) {
        // Every event shares one down time, as one gesture's events must, with event times 1000 ms
        // apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // Two xs give a plain down and up, a tap; one x would give only a down with no up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, action, xs[i], y, 0));
        }
    }

    @Test
    public void launchWithoutDataListsPhotosNewestFirst() throws Exception {
        // Written out of order, so the order seen can only come from the modified times.
        photo("old.png", 1000000000000L);
        photo("new.png", 1500000000000L);
        photo("mid.png", 1200000000000L);
        // An ACTION_VIEW intent with no data must still list the folder and raise no dialog.
        RecyclerView list = open(new Intent(Intent.ACTION_VIEW), 3);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Name : new.png", name(list, 1));
        assertEquals("Name : mid.png", name(list, 2));
        assertEquals("Name : old.png", name(list, 3));
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        File newer = photo("new.png", 1500000000000L);
        photo("old.png", 1000000000000L);
        RecyclerView list = open(null, 2);
        // 50 pixels below the top of the first picture row, so both gestures land on that row.
        float y = list.getChildAt(1).getTop() + 50;
        // A drag leftward from x 340 to x 40, followed by a tap at x 340 on the same row; together
        // they delete it.
        touch(list, y, 340, 310, 40, 40);
        touch(list, y, 340, 340);
        // Two children left: the extra first child plus the older picture.
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(newer.exists());
        assertEquals("Name : old.png", name(list, 1));
    }

    @Test
    public void recycledRowShowsOnlyItsLastPicture() throws Exception {
        photo("new.png", 1500000000000L);
        RecyclerView list = open(null, 1);
        AlbumAdapter adapter = (AlbumAdapter) list.getAdapter();
        // Adapter position 1 is the first picture, data index 0, because of the extra first child.
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        TextView size = row.itemView.findViewById(R.id.tv_wh);
        // Waits until the real picture has loaded and labelled the row.
        waitFor(() -> size.getText().toString().equals("Width*Height : 40 * 20"));
        // A pipe stands for a picture that is slow to read: its load waits until bytes come.
        File held = new File(RuntimeEnvironment.getApplication().getCacheDir(), "held.png");
        // mkfifo must exist on the machine running the test; a non-zero exit fails here.
        assertEquals(0, new ProcessBuilder("mkfifo", held.getPath()).start().waitFor());
        ImageModern shown = adapter.getData().get(0);
        // The row is bound to the pipe and then rebound to the real picture, so its last binding
        // is the real one while the pipe's load still waits.
        adapter.getData().set(0, new ImageModern().setId(9).setFilePath(held.getPath()).setFileName("held.png").setCreateTime(0));
        adapter.onBindViewHolder(row, 1);
        adapter.getData().set(0, shown);
        adapter.onBindViewHolder(row, 1);

        // Opened for reading and writing, the pipe takes the picture without waiting for a reader.
        Bitmap square = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        try (RandomAccessFile pipe = new RandomAccessFile(held, "rw"); OutputStream out = Channels.newOutputStream(pipe.getChannel())) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
            // About half a second of 10 ms pauses with the main looper drained each time, so a
            // late load can finish and its posted result run.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Still 40 * 20: the 60 by 60 picture that arrived later did not overwrite the row's last
        // binding.
        assertEquals("Width*Height : 40 * 20", size.getText().toString());
    }
}
