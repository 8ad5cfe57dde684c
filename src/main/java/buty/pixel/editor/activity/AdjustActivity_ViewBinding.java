/*
 * Looks up the seventeen views that AdjustActivity needs from its layout and stores each one in
 * the matching activity field: the photo view, eleven seek bars, a centre frame and four grouped
 * layouts. Each lookup names the field it fills, and it fails at bind time if a view is missing or
 * has the wrong type. unbind() reverses the work by nulling those same fields, and it may run only
 * once per binding.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AdjustActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills; it is non-null from construction until
     * unbind(), and null afterwards marks the binding as spent.
     */
    private AdjustActivity target;

    @UiThread
    public AdjustActivity_ViewBinding(AdjustActivity target) {
        // Uses the window's decor view as the search root, so any id anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdjustActivity_ViewBinding(AdjustActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.gpuImage = Utils.findRequiredViewAsType(view, R.id.gpu_image_photo, "field 'gpuImage'", GPUImageView.class);
        target.sb_exposure = Utils.findRequiredViewAsType(view, R.id.sb_exposure, "field 'sb_exposure'", SeekBar.class);
        target.sb_contrast = Utils.findRequiredViewAsType(view, R.id.sb_contrast, "field 'sb_contrast'", SeekBar.class);
        target.sb_brightness = Utils.findRequiredViewAsType(view, R.id.sb_brightness, "field 'sb_brightness'", SeekBar.class);
        target.sb_shadow = Utils.findRequiredViewAsType(view, R.id.sb_shadow, "field 'sb_shadow'", SeekBar.class);
        target.sb_gamma = Utils.findRequiredViewAsType(view, R.id.sb_gamma, "field 'sb_gamma'", SeekBar.class);
        target.sb_highlight = Utils.findRequiredViewAsType(view, R.id.sb_highlight, "field 'sb_highlight'", SeekBar.class);
        target.sb_red = Utils.findRequiredViewAsType(view, R.id.sb_red, "field 'sb_red'", SeekBar.class);
        target.sb_green = Utils.findRequiredViewAsType(view, R.id.sb_green, "field 'sb_green'", SeekBar.class);
        target.sb_blue = Utils.findRequiredViewAsType(view, R.id.sb_blue, "field 'sb_blue'", SeekBar.class);
        target.sb_hue = Utils.findRequiredViewAsType(view, R.id.sb_hue, "field 'sb_hue'", SeekBar.class);
        target.sb_saturation = Utils.findRequiredViewAsType(view, R.id.sb_saturation, "field 'sb_saturation'", SeekBar.class);
        // The frame and the four LinearLayouts are grouping containers, while the seek bars above
        // are the individual controls.
        target.frameCenter = Utils.findRequiredViewAsType(view, R.id.frame_center, "field 'frameCenter'", FrameLayout.class);
        target.layoutLighting = Utils.findRequiredViewAsType(view, R.id.ll_lighting, "field 'layoutLighting'", LinearLayout.class);
        target.layoutTone = Utils.findRequiredViewAsType(view, R.id.ll_tone, "field 'layoutTone'", LinearLayout.class);
        target.layoutRGB = Utils.findRequiredViewAsType(view, R.id.ll_rgb, "field 'layoutRGB'", LinearLayout.class);
        target.layoutColor = Utils.findRequiredViewAsType(view, R.id.ll_color, "field 'layoutColor'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local before clearing it lets the method null the activity's
        // fields after marking the binding spent.
        AdjustActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field resets makes a second unbind() fail at the check above
        // instead of running twice.
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree so the views
        // are not kept alive through it.
        target.gpuImage = null;
        target.sb_exposure = null;
        target.sb_contrast = null;
        target.sb_brightness = null;
        target.sb_shadow = null;
        target.sb_gamma = null;
        target.sb_highlight = null;
        target.sb_red = null;
        target.sb_green = null;
        target.sb_blue = null;
        target.sb_hue = null;
        target.sb_saturation = null;
        target.frameCenter = null;
        target.layoutLighting = null;
        target.layoutTone = null;
        target.layoutRGB = null;
        target.layoutColor = null;
    }
}
