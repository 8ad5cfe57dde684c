package buty.pixel.editor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;
import buty.pixel.editor.statusview.ConnectionStatusView;

public class FragmentPageOne_ViewBinding implements Unbinder {
  private FragmentPageOne target;

  @UiThread
  public FragmentPageOne_ViewBinding(FragmentPageOne target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", ConnectionStatusView.class);
    target.grid_image = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'grid_image'", RecyclerView.class);
    target.grid_package = Utils.findRequiredViewAsType(source, R.id.grid_package, "field 'grid_package'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPageOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.statusView = null;
    target.grid_image = null;
    target.grid_package = null;
  }
}
