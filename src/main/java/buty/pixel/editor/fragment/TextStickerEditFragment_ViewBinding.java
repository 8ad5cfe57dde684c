/*
 * Binds a text-sticker editing fragment's input field and clear label, and routes clicks on the
 * root view to the fragment's dismissFragment method. unbind() nulls the fields, detaches the
 * click listener and throws if called twice.
 */
package buty.pixel.editor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import buty.pixel.editor.R;

public class TextStickerEditFragment_ViewBinding implements Unbinder {
    private TextStickerEditFragment target;
    /**
     * Keeps the root view so unbind() can remove the listener installed on it.
     */
    private View view2131296861;

    @UiThread
    public TextStickerEditFragment_ViewBinding(final TextStickerEditFragment target, View source) {
        this.target = target;
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text_view, "field 'editText'", EditText.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        // Only a view reference is needed because the root is never stored in the fragment; the
        // description names the target method for the error message if the id is missing.
        View view = Utils.findRequiredView(source, R.id.text_editor_root, "method 'dismissFragment'");
        this.view2131296861 = view;
        // Butter Knife's debouncing listener drops clicks arriving in quick succession, so a burst
        // of taps calls dismissFragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismissFragment(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextStickerEditFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.editText = null;
            target.tvClear = null;
            // Removing the listener breaks the path from the view back to the fragment, whose
            // reference is captured by the anonymous class.
            this.view2131296861.setOnClickListener(null);
            this.view2131296861 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
