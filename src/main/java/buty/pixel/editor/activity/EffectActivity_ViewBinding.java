/*
 * Wires EffectActivity's four bound view fields to views found by id under a given root, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails when an id is missing or has the
 * wrong type, and the string argument names the field in that message.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

public class EffectActivity_ViewBinding implements Unbinder {
  private EffectActivity target;

  @UiThread
  public EffectActivity_ViewBinding(EffectActivity target) {
    // Without a root view, searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EffectActivity_ViewBinding(EffectActivity target, View source) {
    this.target = target;

    target.frame_center = Utils.findRequiredViewAsType(source, R.id.frame_center, "field 'frame_center'", FrameLayout.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.iv_effect = Utils.findRequiredViewAsType(source, R.id.iv_effect, "field 'iv_effect'", ImageView.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectActivity target = this.target;
    // A second unbind throws; target is nulled first so the binding no longer refers to the
    // activity afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame_center = null;
    target.iv_photo = null;
    target.iv_effect = null;
    target.rv_menu = null;
  }
}
