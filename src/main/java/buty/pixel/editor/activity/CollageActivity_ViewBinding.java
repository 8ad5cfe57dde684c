/*
 * Connects CollageActivity's view fields to views in its inflated layout, including the sticker
 * canvas, several recycler lists, the border, opacity and corner seek bars and two color tool
 * panels, and disconnects them again. Every lookup happens once, in the constructor, which stores
 * each found view directly in a field of the activity. unbind nulls each of those fields and marks
 * the binding cleared, so it succeeds at most once and the activity must not use these fields
 * afterwards.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;
import buty.pixel.editor.myviews.ToolsColor;

import com.xiaopo.flying.sticker.StickerView;

public class CollageActivity_ViewBinding implements Unbinder {
  private CollageActivity target;

  @UiThread
  public CollageActivity_ViewBinding(CollageActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollageActivity_ViewBinding(CollageActivity target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, if the id is absent or the view is not the
    // requested class.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rl_sticker = Utils.findRequiredViewAsType(source, R.id.rl_sticker, "field 'rl_sticker'", RelativeLayout.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.frame_center = Utils.findRequiredViewAsType(source, R.id.frame_center, "field 'frame_center'", FrameLayout.class);
    target.rv_shape = Utils.findRequiredViewAsType(source, R.id.rv_shape, "field 'rv_shape'", RecyclerView.class);
    target.layout_border_size = Utils.findRequiredViewAsType(source, R.id.layout_border_size, "field 'layout_border_size'", LinearLayout.class);
    // The quoted text only labels the failure message; the id alone decides which view is found.
    // So R.id.layout_tool_collage fills layout_setting_collage and R.id.layout_text_setting fills
    // layout_setting_text despite the differing names.
    target.sb_boder_size = Utils.findRequiredViewAsType(source, R.id.sb_boder_size, "field 'sb_boder_size'", SeekBar.class);
    target.layout_opacity = Utils.findRequiredViewAsType(source, R.id.layout_opacity, "field 'layout_opacity'", LinearLayout.class);
    target.sb_opacity = Utils.findRequiredViewAsType(source, R.id.sb_opacity, "field 'sb_opacity'", SeekBar.class);
    target.layout_corner = Utils.findRequiredViewAsType(source, R.id.layout_corner, "field 'layout_corner'", LinearLayout.class);
    target.sb_corner = Utils.findRequiredViewAsType(source, R.id.sb_corner, "field 'sb_corner'", SeekBar.class);
    target.layout_setting_collage = Utils.findRequiredViewAsType(source, R.id.layout_tool_collage, "field 'layout_setting_collage'", RelativeLayout.class);
    // Both color panels use the same ToolsColor class but are looked up by different ids, each
    // into its own field.
    target.tools_color_bg = Utils.findRequiredViewAsType(source, R.id.tools_color_bg, "field 'tools_color_bg'", ToolsColor.class);
    target.tools_color_border = Utils.findRequiredViewAsType(source, R.id.tools_color_border, "field 'tools_color_border'", ToolsColor.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.layout_sticker = Utils.findRequiredViewAsType(source, R.id.layout_sticker, "field 'layout_sticker'", LinearLayout.class);
    target.rv_sticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'rv_sticker'", RecyclerView.class);
    target.rv_pack = Utils.findRequiredViewAsType(source, R.id.rv_pack, "field 'rv_pack'", RecyclerView.class);
    target.layout_setting_text = Utils.findRequiredViewAsType(source, R.id.layout_text_setting, "field 'layout_setting_text'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any second call into the exception above.
    this.target = null;

    target.ivPhoto = null;
    target.rl_sticker = null;
    target.rvMenu = null;
    target.frame_center = null;
    target.rv_shape = null;
    target.layout_border_size = null;
    target.sb_boder_size = null;
    target.layout_opacity = null;
    target.sb_opacity = null;
    target.layout_corner = null;
    target.sb_corner = null;
    target.layout_setting_collage = null;
    target.tools_color_bg = null;
    target.tools_color_border = null;
    target.stickerView = null;
    target.layout_sticker = null;
    target.rv_sticker = null;
    target.rv_pack = null;
    target.layout_setting_text = null;
  }
}
