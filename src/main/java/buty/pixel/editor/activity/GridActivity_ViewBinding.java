/*
 * Binds seventeen views from a GridActivity's layout to its fields, and later clears them. The
 * two-argument constructor looks up each view by id in a source view and assigns it, cast to the
 * field's type, to the matching field on the target. The one-argument constructor uses the
 * activity window's decor view as that source. unbind nulls every one of those fields and drops
 * the target reference, so each binding can be unbound only once.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;
import buty.pixel.editor.myviews.ToolsColor;

import com.xiaopo.flying.sticker.StickerView;

public class GridActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it becomes null once unbind runs, and that is how a
   * second call is detected.
   */
  private GridActivity target;

  @UiThread
  public GridActivity_ViewBinding(GridActivity target) {
    // The decor view spans the whole window, so any id in the activity's content can be found
    // there; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridActivity_ViewBinding(GridActivity target, View source) {
    this.target = target;

    // Each lookup is required: it throws if source lacks the id or the view is not of the given
    // class, naming the quoted field. A layout that drops or retypes one of these views therefore
    // fails here, not later through a null field.
    target.frame_center = Utils.findRequiredViewAsType(source, R.id.frame_center, "field 'frame_center'", FrameLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.rv_layout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rv_layout'", RecyclerView.class);
    target.rv_ratio = Utils.findRequiredViewAsType(source, R.id.rv_ratio, "field 'rv_ratio'", RecyclerView.class);
    // Several ids differ from their field names here (layout_setting_style binds
    // R.id.layout_style), so renaming one leaves the other unchanged.
    target.layout_setting_style = Utils.findRequiredViewAsType(source, R.id.layout_style, "field 'layout_setting_style'", LinearLayout.class);
    target.layout_setting_text = Utils.findRequiredViewAsType(source, R.id.layout_text_setting, "field 'layout_setting_text'", FrameLayout.class);
    target.layout_setting_shape = Utils.findRequiredViewAsType(source, R.id.layout_shape_setting, "field 'layout_setting_shape'", FrameLayout.class);
    target.layout_sticker = Utils.findRequiredViewAsType(source, R.id.layout_sticker, "field 'layout_sticker'", LinearLayout.class);
    target.rv_sticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'rv_sticker'", RecyclerView.class);
    target.rv_pack = Utils.findRequiredViewAsType(source, R.id.rv_pack, "field 'rv_pack'", RecyclerView.class);
    target.layout_setting_border = Utils.findRequiredViewAsType(source, R.id.layout_border, "field 'layout_setting_border'", LinearLayout.class);
    target.sb_size = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'sb_size'", SeekBar.class);
    target.sb_space = Utils.findRequiredViewAsType(source, R.id.sb_space, "field 'sb_space'", SeekBar.class);
    target.sb_corner = Utils.findRequiredViewAsType(source, R.id.sb_corner, "field 'sb_corner'", SeekBar.class);
    target.tools_color_border = Utils.findRequiredViewAsType(source, R.id.tools_color_border, "field 'tools_color_border'", ToolsColor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls each field the constructor set, so the activity keeps no references to these
    // views, and any use of them after unbind sees null.
    target.frame_center = null;
    target.layout_bottom = null;
    target.toolbar = null;
    target.stickerView = null;
    target.rv_layout = null;
    target.rv_ratio = null;
    target.layout_setting_style = null;
    target.layout_setting_text = null;
    target.layout_setting_shape = null;
    target.layout_sticker = null;
    target.rv_sticker = null;
    target.rv_pack = null;
    target.layout_setting_border = null;
    target.sb_size = null;
    target.sb_space = null;
    target.sb_corner = null;
    target.tools_color_border = null;
  }
}
