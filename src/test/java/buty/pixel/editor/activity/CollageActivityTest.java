package buty.pixel.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
    private File photo;
    private CollageActivity collage;

    @Before
    public void setUp() throws Exception {
        // Nothing listens there, so the sticker packs stay empty.
        MyConfig.SERVER_URL = "http://127.0.0.1:1";
        Bitmap source = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orginal.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        collage = Robolectric.buildActivity(CollageActivity.class).setup().visible().get();
        for (int i = 0; i < 300 && collage.ivPhoto.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void shapeBorderOpacityAndBackgroundEachChangeThePicture() {
        Bitmap before = picture();
        tap(collage.rv_shape, 1);
        before = assertChanged(before);

        tap(collage.rvMenu, 1);
        assertEquals(View.VISIBLE, collage.layout_border_size.getVisibility());
        assertEquals(View.GONE, collage.rv_shape.getVisibility());
        collage.sb_boder_size.setProgress(10);
        tap(collage.tools_color_border.findViewById(R.id.rv_color), 3);
        before = assertChanged(before);

        tap(collage.rvMenu, 2);
        collage.sb_opacity.setProgress(40);
        before = assertChanged(before);

        tap(collage.rvMenu, 4);
        assertEquals(View.VISIBLE, collage.tools_color_bg.getVisibility());
        tap(collage.tools_color_bg.findViewById(R.id.rv_color), 3);
        assertChanged(before);
    }

    @Test
    public void doneSavesTheCollageAndReturnsIt() {
        collage.findViewById(R.id.tv_done).performClick();

        assertTrue(collage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        assertEquals(photo.getPath(), shadowOf(collage).getResultIntent().getData().getPath());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(collage.frame_center.getWidth(), saved.getWidth());
        assertTrue(saved.sameAs(picture()));
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * frame_center drawn as Done saves it.
     */
    private Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(collage.frame_center.getWidth(), collage.frame_center.getHeight(),
                Bitmap.Config.ARGB_8888);
        collage.frame_center.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap assertChanged(Bitmap before) {
        Bitmap after = picture();
        assertFalse(after.sameAs(before));
        return after;
    }
}
