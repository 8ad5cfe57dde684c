/*
 * Tests CollageActivity on an xhdpi 360 x 640 dp screen over a 120 x 80 blue photo written to the
 * cache as orginal.png. One test taps the shape list, the menu and the colour lists and moves seek
 * bars, checking after each step that frame_center renders differently; the other presses Done and
 * compares the saved file with the rendered frame. assertChanged returns the new rendering, so
 * each check is against the step just before it.
 */
package buty.pixel.editor.activity;

import static buty.pixel.editor.activity.MainActivityTest.draw;
import static buty.pixel.editor.activity.MainActivityTest.tap;
import static buty.pixel.editor.activity.MainActivityTest.waitFor;
import static buty.pixel.editor.activity.MainActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollageActivityTest {
    /**
     * The file the activity reads at start and Done overwrites.
     */
    private File photo;
    private CollageActivity collage;

    @Before
    public void setUp() throws Exception {
        // Nothing listens there, so the sticker packs stay empty.
        MyConfig.SERVER_URL = "http://127.0.0.1:1";
        photo = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png"), 120, 80, Color.BLUE);
        collage = Robolectric.buildActivity(CollageActivity.class).setup().visible().get();
        // Tests start only once the photo is shown in ivPhoto.
        waitFor(() -> collage.ivPhoto.getDrawable() != null);
    }

    @Test
    public void shapeBorderOpacityAndBackgroundEachChangeThePicture() throws Exception {
        Bitmap before = draw(collage.frame_center);
        // Picks the shape at position 1.
        tap(collage.rv_shape, 1);
        before = assertChanged(collage.frame_center, before);

        // Menu item 1 opens the border tools: the size bar shows and the shape list hides.
        tap(collage.rvMenu, 1);
        assertEquals(View.VISIBLE, collage.layout_border_size.getVisibility());
        assertEquals(View.GONE, collage.rv_shape.getVisibility());
        collage.sb_boder_size.setProgress(10);
        tap(collage.tools_color_border.findViewById(R.id.rv_color), 3);
        // One check after both the size and the colour are set.
        before = assertChanged(collage.frame_center, before);

        // Menu item 2 gives the opacity bar.
        tap(collage.rvMenu, 2);
        collage.sb_opacity.setProgress(40);
        before = assertChanged(collage.frame_center, before);

        // Menu item 4 shows the background colour list.
        tap(collage.rvMenu, 4);
        assertEquals(View.VISIBLE, collage.tools_color_bg.getVisibility());
        tap(collage.tools_color_bg.findViewById(R.id.rv_color), 3);
        assertChanged(collage.frame_center, before);
    }

    @Test
    public void doneSavesTheCollageAndReturnsIt() {
        collage.findViewById(R.id.tv_done).performClick();

        assertTrue(collage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        assertEquals(photo.getPath(), shadowOf(collage).getResultIntent().getData().getPath());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The saved file has frame_center's width and matches a fresh rendering of it pixel for
        // pixel.
        assertEquals(collage.frame_center.getWidth(), saved.getWidth());
        assertTrue(saved.sameAs(draw(collage.frame_center)));
    }

    /**
     * Asserts that the frame draws differently from before, and returns how it draws now.
     */
    static Bitmap assertChanged(View frame, Bitmap before) {
        Bitmap after = draw(frame);
        assertFalse(after.sameAs(before));
        return after;
    }
}
