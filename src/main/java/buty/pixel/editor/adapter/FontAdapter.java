/*
 * Lists font names, each drawn in its own typeface from a FontProvider and sized to half the
 * screen width. getTypeFaceFromAssets loads a typeface by path, trying the app's assets first and
 * then the file system. It returns null when both fail.
 */
package buty.pixel.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.model.Font;
import buty.pixel.editor.utils.FontProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class FontAdapter extends BaseQuickAdapter<Font, BaseViewHolder> {
    private FontProvider fontProvider;
    /**
     * Field initialisers run at construction, so this reads MyConfig.SCREENWIDTH once; a value of
     * 1080 gives 540-pixel name cells.
     */
    private int width = MyConfig.SCREENWIDTH / 2;

    public FontAdapter(List<Font> data, FontProvider fontProvider) {
        super(R.layout.item_font, data);
        this.fontProvider = fontProvider;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Font font) {
        viewHolder.setText(R.id.tv_font_name, font.getName());
        ((TextView) viewHolder.getView(R.id.tv_font_name)).getLayoutParams().width = width;
        // Without a provider, the typeface is not set here.
        if (fontProvider != null) {
            ((TextView) viewHolder.getView(R.id.tv_font_name)).setTypeface(fontProvider.getTypeface(font.getName()));
        }
    }

    public Typeface getTypeFaceFromAssets(Context context, String path) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            try {
                // The fallback prefixes the file separator, so the asset path "fonts/a.ttf" is
                // retried as "/fonts/a.ttf".
                tf = Typeface.createFromFile(File.separator + path);
            } catch (Exception ex) {
                return null;
            }

        }
        return tf;
    }
}
