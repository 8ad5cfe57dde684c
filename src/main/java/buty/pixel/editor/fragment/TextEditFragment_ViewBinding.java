/*
 * Binds the views of a text-editing fragment's inflated layout into the fragment's fields, and
 * later clears them. The constructor looks up two lists, font and colour panels, current-font and
 * current-colour previews, several buttons and two seek bars, and stores each in a package-visible
 * field of the target. unbind() reverses this by setting every field to null. It must be called at
 * most once, after the constructor, because the target reference is cleared on the first call.
 */
package buty.pixel.editor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;
import buty.pixel.editor.myviews.RoundImageView;

public class TextEditFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and the first unbind(); a null value marks the
     * bindings as cleared.
     */
    private TextEditFragment target;

    /**
     * Each lookup finds the id inside source and casts the view to the given class. Butter Knife
     * throws if the id is absent or the view has another type, quoting the field description in
     * the message. The layout must therefore contain all nineteen views, or construction fails
     * before any later field is set.
     */
    @UiThread
    public TextEditFragment_ViewBinding(TextEditFragment target, View source) {
        this.target = target;
        target.recycler_view_font = Utils.findRequiredViewAsType(source, R.id.recycler_view_font, "field 'recycler_view_font'", RecyclerView.class);
        target.recycler_view_color = Utils.findRequiredViewAsType(source, R.id.recycler_view_color, "field 'recycler_view_color'", RecyclerView.class);
        target.tv_current_font = Utils.findRequiredViewAsType(source, R.id.tv_current_font, "field 'tv_current_font'", TextView.class);
        // The two colour previews are bound as the app's RoundImageView rather than a plain
        // ImageView, so the layout must declare that class for both ids.
        target.iv_current_color = Utils.findRequiredViewAsType(source, R.id.iv_current_color, "field 'iv_current_color'", RoundImageView.class);
        target.iv_current_background = Utils.findRequiredViewAsType(source, R.id.iv_current_background, "field 'iv_current_background'", RoundImageView.class);
        target.layout_font = Utils.findRequiredViewAsType(source, R.id.layout_font, "field 'layout_font'", RelativeLayout.class);
        target.layout_color = Utils.findRequiredViewAsType(source, R.id.layout_color, "field 'layout_color'", RelativeLayout.class);
        target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", RelativeLayout.class);
        target.iv_font_close = Utils.findRequiredViewAsType(source, R.id.iv_font_close, "field 'iv_font_close'", ImageView.class);
        target.iv_font_ok = Utils.findRequiredViewAsType(source, R.id.iv_font_ok, "field 'iv_font_ok'", ImageView.class);
        target.iv_color_close = Utils.findRequiredViewAsType(source, R.id.iv_color_close, "field 'iv_color_close'", ImageView.class);
        target.iv_color_ok = Utils.findRequiredViewAsType(source, R.id.iv_color_ok, "field 'iv_color_ok'", ImageView.class);
        target.tv_textsize = Utils.findRequiredViewAsType(source, R.id.tv_textsize, "field 'tv_textsize'", TextView.class);
        // The field name differs from the id here; the quoted description names the field, so an
        // error message for a missing iv_hide view reads 'ivHide'.
        target.ivHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'ivHide'", ImageView.class);
        target.iv_align = Utils.findRequiredViewAsType(source, R.id.iv_align, "field 'iv_align'", ImageView.class);
        target.iv_size_increase = Utils.findRequiredViewAsType(source, R.id.iv_size_increase, "field 'iv_size_increase'", ImageView.class);
        target.iv_size_reduce = Utils.findRequiredViewAsType(source, R.id.iv_size_reduce, "field 'iv_size_reduce'", ImageView.class);
        // Both seek bars are bound only as views here; any progress listeners must be attached by
        // the fragment itself.
        target.seekbar_opacity = Utils.findRequiredViewAsType(source, R.id.seekbar_opacity, "field 'seekbar_opacity'", SeekBar.class);
        target.seekbar_space_multi = Utils.findRequiredViewAsType(source, R.id.seekbar_space_multi, "field 'seekbar_space_multi'", SeekBar.class);
    }

    /**
     * Clearing the fields lets the fragment drop its references to the view tree after the view is
     * destroyed, while the fragment object lives on.
     */
    @Override
    @CallSuper
    public void unbind() {
        TextEditFragment target = this.target;
        if (target != null) {
            // The target reference is nulled before the fields, so a second call takes the
            // throwing branch even though the fragment's fields are already null.
            this.target = null;
            target.recycler_view_font = null;
            target.recycler_view_color = null;
            target.tv_current_font = null;
            target.iv_current_color = null;
            target.iv_current_background = null;
            target.layout_font = null;
            target.layout_color = null;
            target.layout_root = null;
            target.iv_font_close = null;
            target.iv_font_ok = null;
            target.iv_color_close = null;
            target.iv_color_ok = null;
            target.tv_textsize = null;
            target.ivHide = null;
            target.iv_align = null;
            target.iv_size_increase = null;
            target.iv_size_reduce = null;
            target.seekbar_opacity = null;
            target.seekbar_space_multi = null;
            return;
        }
        // Reached on any repeat call, which signals a double unbind instead of silently doing
        // nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
