/*
 * Assigns the eight tool rows of the tools layout into ToolsFragment's annotated fields, and nulls
 * them again on unbind. The hide button is not part of these bindings.
 */
package buty.pixel.editor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

public class ToolsFragment_ViewBinding implements Unbinder {
    private ToolsFragment target;

    /**
     * Each row must exist in source as a LinearLayout. Otherwise Butter Knife throws, naming the
     * field in its message, and leaves later fields unset.
     */
    @UiThread
    public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
        this.target = target;
        target.toolFill = Utils.findRequiredViewAsType(source, R.id.toolFill, "field 'toolFill'", LinearLayout.class);
        target.toolInside = Utils.findRequiredViewAsType(source, R.id.toolInside, "field 'toolInside'", LinearLayout.class);
        target.toolFilter = Utils.findRequiredViewAsType(source, R.id.toolFilter, "field 'toolFilter'", LinearLayout.class);
        target.toolColor = Utils.findRequiredViewAsType(source, R.id.toolColor, "field 'toolColor'", LinearLayout.class);
        target.toolLeft = Utils.findRequiredViewAsType(source, R.id.toolLeft, "field 'toolLeft'", LinearLayout.class);
        target.toolRight = Utils.findRequiredViewAsType(source, R.id.toolRight, "field 'toolRight'", LinearLayout.class);
        target.toolHorizontal = Utils.findRequiredViewAsType(source, R.id.toolHorizontal, "field 'toolHorizontal'", LinearLayout.class);
        target.toolVertical = Utils.findRequiredViewAsType(source, R.id.toolVertical, "field 'toolVertical'", LinearLayout.class);
    }

    /**
     * Only the eight fields are cleared; handlers attached in onCreateView stay on their views,
     * and rootView and the callback keep their values.
     */
    @Override
    @CallSuper
    public void unbind() {
        ToolsFragment target = this.target;
        // Nulling target first makes any second call throw instead of repeating the work.
        if (target != null) {
            this.target = null;
            target.toolFill = null;
            target.toolInside = null;
            target.toolFilter = null;
            target.toolColor = null;
            target.toolLeft = null;
            target.toolRight = null;
            target.toolHorizontal = null;
            target.toolVertical = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
