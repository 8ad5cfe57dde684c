/*
 * Connects BlendActivity's view fields to the views of its inflated layout, then disconnects them.
 * The constructor looks up each id under a root view and writes the cast result straight into the
 * activity's fields, so those fields cannot be private and the layout must already be set. unbind
 * nulls the same fields so the activity stops holding view references, and it can succeed only
 * once per binding.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BlendActivity_ViewBinding implements Unbinder {
  private BlendActivity target;

  @UiThread
  public BlendActivity_ViewBinding(BlendActivity target) {
    // The window's decor view holds the layout only after setContentView has run, so this
    // constructor must not be called before it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlendActivity_ViewBinding(BlendActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // given class, so a layout change that drops or retypes a view shows up at bind time.
    target.layout_eraser = Utils.findRequiredViewAsType(source, R.id.layout_eraser, "field 'layout_eraser'", RelativeLayout.class);
    target.btnRedo = Utils.findRequiredViewAsType(source, R.id.redo, "field 'btnRedo'", CircleImageView.class);
    target.btnUndo = Utils.findRequiredViewAsType(source, R.id.undo, "field 'btnUndo'", CircleImageView.class);
    target.sb_eraser = Utils.findRequiredViewAsType(source, R.id.sb_eraser, "field 'sb_eraser'", SeekBar.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.civ_delete, "field 'btnDelete'", CircleImageView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.civ_reset, "field 'btnReset'", CircleImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'btnDone'", ImageView.class);
    target.sb_opacity = Utils.findRequiredViewAsType(source, R.id.sb_opacity, "field 'sb_opacity'", SeekBar.class);
    target.layout_adjust = Utils.findRequiredViewAsType(source, R.id.layout_adjust, "field 'layout_adjust'", RelativeLayout.class);
    target.sb_blur = Utils.findRequiredViewAsType(source, R.id.sb_blur_out, "field 'sb_blur'", SeekBar.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.layout_total = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'layout_total'", RelativeLayout.class);
    target.layout_blend = Utils.findRequiredViewAsType(source, R.id.layout_blend, "field 'layout_blend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the exception above instead of
    // repeating the work.
    this.target = null;

    target.layout_eraser = null;
    target.btnRedo = null;
    target.btnUndo = null;
    target.sb_eraser = null;
    target.btnDelete = null;
    target.btnReset = null;
    target.btnDone = null;
    target.sb_opacity = null;
    target.layout_adjust = null;
    target.sb_blur = null;
    target.iv_background = null;
    target.layout_total = null;
    target.layout_blend = null;
  }
}
