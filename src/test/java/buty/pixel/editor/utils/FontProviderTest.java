/*
 * Checks that FontProvider turns every font it lists into a real typeface, and falls back to
 * Typeface.DEFAULT for a name it does not know.
 */
package buty.pixel.editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buty.pixel.editor.model.Font;

@RunWith(RobolectricTestRunner.class)
public class FontProviderTest {

    @Test
    public void eachListedFontLoadsByNameAndAnUnknownNameGetsTheDefault() {
        FontProvider provider = new FontProvider(RuntimeEnvironment.getApplication().getResources());
        for (Font font : provider.getFonts()) {
            // Each font's name is also the failure message, so a font that fails to load is named.
            assertNotEquals(font.getName(), Typeface.DEFAULT, provider.getTypeface(font.getName()));
        }
        // the file really loaded: the monospaced font gives "i" the width of "W"
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(provider.getTypeface("DejaVuSansMono"));
        // A monospaced face gives every glyph the same advance, so equal widths for W and i show
        // the file loaded; a proportional default face would make i narrower.
        assertEquals(paint.measureText("W"), paint.measureText("i"), 0.01f);
        assertEquals(Typeface.DEFAULT, provider.getTypeface("NoSuchFont"));
    }
}
