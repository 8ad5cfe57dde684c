/*
 * Opens with the field focused and the keyboard asked to show, so typing can start at once. The
 * clear button empties the field but leaves the screen open. A tap on the root view hides the
 * keyboard, removes this fragment and passes the text on.
 */
package buty.pixel.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import buty.pixel.editor.R;

import com.garbevio.huy.utils.UtilTouch;

/**
 * Full-screen text entry over the editor. A tap outside the field closes it and hands the text,
 * trimmed, to the activity, which must implement OnTextDoneListener.
 */
public class TextStickerEditFragment extends Fragment {

    public interface OnTextDoneListener {
        void onTextDone(String text);
    }

    @BindView(R.id.edit_text_view)
    EditText editText;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_sticker_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Clearing leaves the screen open; only a tap on the root ends the edit.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(tvClear, (v, event) -> editText.setText(""));
        // The field is focused first so that showSoftInput has a focused view to attach the
        // keyboard to.
        editText.requestFocus();
        keyboard().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        return view;
    }

    @OnClick(R.id.text_editor_root)
    void dismissFragment(View view) {
        // The keyboard is hidden while editText is still attached, since the call needs its window
        // token.
        keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The text is read before removal; trimming turns "  hi " into "hi", and an empty field
        // yields "".
        String text = editText.getText().toString().trim();
        // commit only schedules the removal, so getActivity still returns the host when onTextDone
        // is called next.
        getFragmentManager().beginTransaction().remove(this).commit();
        ((OnTextDoneListener) getActivity()).onTextDone(text);
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
