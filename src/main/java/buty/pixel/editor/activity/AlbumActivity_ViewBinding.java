/*
 * Finds AlbumActivity's RecyclerView by id and stores it in rv_album, failing at bind time if it
 * is missing or of another type. unbind() nulls that field and throws if called a second time.
 */
package buty.pixel.editor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

public class AlbumActivity_ViewBinding implements Unbinder {
    private AlbumActivity target;

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target, View view) {
        this.target = target;

        target.rv_album = Utils.findRequiredViewAsType(view, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind() hit the exception above.
        this.target = null;

        target.rv_album = null;
    }
}
