package buty.pixel.editor.utils;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import buty.pixel.editor.model.Font;

/**
 * The fonts in assets/fonts, by name (the file name without ".ttf"). Each typeface is loaded once.
 */
public class FontProvider {

    private static final String[] FONT_NAMES = {"DejaVuSerif", "DejaVuSerif-Italic", "DejaVuSansMono"};
    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    /**
     * The named font, or the default typeface for a name that is not one of ours.
     */
    public Typeface getTypeface(String name) {
        if (!typefaces.containsKey(name)) {
            Typeface typeface = Typeface.DEFAULT;
            for (String fontName : FONT_NAMES) {
                if (fontName.equals(name)) {
                    typeface = Typeface.createFromAsset(resources.getAssets(), "fonts/" + name + ".ttf");
                }
            }
            typefaces.put(name, typeface);
        }
        return typefaces.get(name);
    }

    /**
     * The fonts in the order the text screen shows them.
     */
    public List<Font> getFonts() {
        List<Font> fonts = new ArrayList<>();
        for (String name : FONT_NAMES) {
            fonts.add(new Font(name));
        }
        return fonts;
    }
}
