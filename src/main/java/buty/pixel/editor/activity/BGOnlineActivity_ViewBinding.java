/*
 * Finds BGOnlineActivity's title text, back icon, view pager and tab strip by id and stores them
 * into its fields. Each lookup fails at bind time if the view is missing or of another type, and
 * the error message names the field. unbind() nulls the same four fields and throws on a second
 * call.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;
import buty.pixel.editor.tools.PagerSlidingTabStrip;

public class BGOnlineActivity_ViewBinding implements Unbinder {
    private BGOnlineActivity target;

    @UiThread
    public BGOnlineActivity_ViewBinding(BGOnlineActivity target) {
        // Searches from the window's decor view, so ids anywhere in the activity's window resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BGOnlineActivity_ViewBinding(BGOnlineActivity target, View view) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BGOnlineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Marking the binding spent before nulling the fields makes any later unbind() throw
        // instead of repeating the reset.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.viewPager = null;
        target.pagerSlidingTabStrip = null;
    }
}
