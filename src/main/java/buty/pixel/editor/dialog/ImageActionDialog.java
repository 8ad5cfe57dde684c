/*
 * Shows a bottom sheet that offers three image sources: gallery, online and color. It reports the
 * choice through an ActionImageInterface. The dialog is created without a title, and its content
 * view is inflated and wired in setupDialog. Each time the fragment starts, the system bars are
 * hidden in immersive mode. A bottom sheet callback dismisses the fragment once the sheet is
 * dragged to the hidden state.
 */
package buty.pixel.editor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import buty.pixel.editor.R;
import buty.pixel.editor.myinterface.ActionImageInterface;

import com.garbevio.huy.utils.UtilTouch;

public class ImageActionDialog extends BottomSheetDialogFragment {
    private ActionImageInterface listener;

    /**
     * May be left unset. Taps then only dismiss the sheet.
     */
    public void setListener(ActionImageInterface listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set, which happens later in
        // setupDialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, after the dialog is shown, so the bars are hidden again whenever
        // the fragment restarts.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        dialog.setContentView(contentView);


        // BottomSheetDialog puts the content inside a sheet container within a CoordinatorLayout.
        // The container's layout params therefore hold the sheet's behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // instanceof is already false for null. The callback is only attached when the behavior
        // really is a BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Each option dismisses first and then calls the listener, so the sheet closes even when
        // no listener is set.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(contentView.findViewById(R.id.tv_gallery), (v, event) -> {
            dismiss();
            if (listener != null) {
                listener.onGallery();
            }
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(contentView.findViewById(R.id.tv_online), (v, event) -> {
            dismiss();
            if (listener != null) {
                listener.onOnline();
            }
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(contentView.findViewById(R.id.tv_color), (v, event) -> {
            dismiss();
            if (listener != null) {
                listener.onColor();
            }
        });
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the hidden state ends the fragment; expanded, collapsed and dragging states are
            // ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
