/*
 * Looks up each of FocusActivity's bound views by id in the given source view and stores it in the
 * matching field. unbind() sets the target to null before clearing the fields, so any later call
 * fails the null check.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

/**
 * Fills FocusActivity's @BindView fields by id; unbind() clears them.
 */
public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // exception message names the field. contBlur is looked up as a plain View, so no cast is
    // checked for it.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.contBlur = Utils.findRequiredView(source, R.id.contBlur, "field 'contBlur'");
    target.sbBlurStrength = Utils.findRequiredViewAsType(source, R.id.sbBlurStrength, "field 'sbBlurStrength'", SeekBar.class);
    target.sbBlurRadius = Utils.findRequiredViewAsType(source, R.id.sbBlurRadius, "field 'sbBlurRadius'", SeekBar.class);
    target.rgBlurType = Utils.findRequiredViewAsType(source, R.id.rgBlurType, "field 'rgBlurType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated call stops at the check
    // above.
    this.target = null;

    target.frameLayout = null;
    target.contBlur = null;
    target.sbBlurStrength = null;
    target.sbBlurRadius = null;
    target.rgBlurType = null;
  }
}
