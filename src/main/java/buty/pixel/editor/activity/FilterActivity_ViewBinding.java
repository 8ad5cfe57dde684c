/*
 * Wires FilterActivity's five @BindView fields to their views in the layout and clears them again.
 * The one-argument constructor searches under the activity's window decor view, and each lookup is
 * required and typed, so a missing or wrongly typed view fails at bind time. unbind nulls the same
 * fields and may be called once only.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;

    @UiThread
    public FilterActivity_ViewBinding(FilterActivity target) {
        // Uses the whole window as the search root, so the activity's content view has to be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterActivity_ViewBinding(FilterActivity target, View source) {
        this.target = target;

        target.gpuImage = Utils.findRequiredViewAsType(source, R.id.gpu_image_photo, "field 'gpuImage'", GPUImageView.class);
        target.seekBarAdjuster = Utils.findRequiredViewAsType(source, R.id.seekBarAdjusterEffect, "field 'seekBarAdjuster'", SeekBar.class);
        target.layoutSeekBarAdjust = Utils.findRequiredViewAsType(source, R.id.layoutSeekBarAdjust, "field 'layoutSeekBarAdjust'", LinearLayout.class);
        target.frameCenter = Utils.findRequiredViewAsType(source, R.id.frame_center, "field 'frameCenter'", FrameLayout.class);
        target.rlFilterOriginal = Utils.findRequiredViewAsType(source, R.id.filterOriginal, "field 'rlFilterOriginal'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fields; a second call then finds
        // it null and throws.
        FilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gpuImage = null;
        target.seekBarAdjuster = null;
        target.layoutSeekBarAdjust = null;
        target.frameCenter = null;
        target.rlFilterOriginal = null;
    }
}
