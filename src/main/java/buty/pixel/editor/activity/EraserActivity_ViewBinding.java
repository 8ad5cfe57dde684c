/*
 * Binds fifteen views from the eraser screen's layout into fields of EraserActivity, and clears
 * them again. The one-argument constructor uses the activity window's decor view as the lookup
 * root and hands off to the two-argument one, which looks up each id and casts it to the expected
 * widget class. unbind nulls the same fields and may be called only once per binding.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

public class EraserActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; set to null once the bindings are cleared, which marks
   * this binding as used up.
   */
  private EraserActivity target;

  @UiThread
  public EraserActivity_ViewBinding(EraserActivity target) {
    // The decor view is searched, so the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EraserActivity_ViewBinding(EraserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.iv_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'iv_title_bg'", ImageView.class);
    target.offset_seekbar = Utils.findRequiredViewAsType(source, R.id.offset_seekbar, "field 'offset_seekbar'", SeekBar.class);
    target.offset_seekbar1 = Utils.findRequiredViewAsType(source, R.id.offset_seekbar1, "field 'offset_seekbar1'", SeekBar.class);
    target.offset_seekbar2 = Utils.findRequiredViewAsType(source, R.id.offset_seekbar2, "field 'offset_seekbar2'", SeekBar.class);
    target.radius_seekbar = Utils.findRequiredViewAsType(source, R.id.radius_seekbar, "field 'radius_seekbar'", SeekBar.class);
    target.threshold_seekbar = Utils.findRequiredViewAsType(source, R.id.threshold_seekbar, "field 'threshold_seekbar'", SeekBar.class);
    target.main_rel = Utils.findRequiredViewAsType(source, R.id.main_rel, "field 'main_rel'", RelativeLayout.class);
    target.rel_seek_container = Utils.findRequiredViewAsType(source, R.id.rel_seek_container, "field 'rel_seek_container'", RelativeLayout.class);
    target.offset_seekbar_lay = Utils.findRequiredViewAsType(source, R.id.offset_seekbar_lay, "field 'offset_seekbar_lay'", LinearLayout.class);
    target.txt_undo = Utils.findRequiredViewAsType(source, R.id.txt_undo, "field 'txt_undo'", TextView.class);
    target.txt_redo = Utils.findRequiredViewAsType(source, R.id.txt_redo, "field 'txt_redo'", TextView.class);
    // The field and id names differ here: id btn_undo fills undo_btn, and btn_redo fills redo_btn
    // on the next line.
    target.undo_btn = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'undo_btn'", ImageButton.class);
    target.redo_btn = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'redo_btn'", ImageButton.class);
    target.lay_offset_seek = Utils.findRequiredViewAsType(source, R.id.lay_offset_seek, "field 'lay_offset_seek'", LinearLayout.class);
    target.lay_threshold_seek = Utils.findRequiredViewAsType(source, R.id.lay_threshold_seek, "field 'lay_threshold_seek'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EraserActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they must not be used
    // after unbind.
    target.iv_title_bg = null;
    target.offset_seekbar = null;
    target.offset_seekbar1 = null;
    target.offset_seekbar2 = null;
    target.radius_seekbar = null;
    target.threshold_seekbar = null;
    target.main_rel = null;
    target.rel_seek_container = null;
    target.offset_seekbar_lay = null;
    target.txt_undo = null;
    target.txt_redo = null;
    target.undo_btn = null;
    target.redo_btn = null;
    target.lay_offset_seek = null;
    target.lay_threshold_seek = null;
  }
}
