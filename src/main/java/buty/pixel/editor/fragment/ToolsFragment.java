/*
 * Shows a panel of shape tools and forwards each tap to a ToolShapeInterface callback.
 * onCreateView inflates the layout, binds eight tool rows through Butter Knife and attaches a
 * UtilTouch handler to each row and to a hide button. Six rows call onShapeScaleMatrix with a
 * fixed integer code, one calls onDeleteShape and one calls onShowColorPicker. The callback is
 * read at touch time, so setListener may be called before or after the view is created.
 */
package buty.pixel.editor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.myinterface.ToolShapeInterface;

import com.garbevio.huy.utils.UtilTouch;

public class ToolsFragment extends Fragment {

    @BindView(R.id.toolFill)
    LinearLayout toolFill;
    @BindView(R.id.toolInside)
    LinearLayout toolInside;
    @BindView(R.id.toolFilter)
    LinearLayout toolFilter;
    @BindView(R.id.toolColor)
    LinearLayout toolColor;
    @BindView(R.id.toolLeft)
    LinearLayout toolLeft;
    @BindView(R.id.toolRight)
    LinearLayout toolRight;
    @BindView(R.id.toolHorizontal)
    LinearLayout toolHorizontal;
    @BindView(R.id.toolVertical)
    LinearLayout toolVertical;
    /**
     * Kept so the hide button, which has no bound field, can be looked up after binding.
     */
    View rootView;
    /**
     * Stored by setOnColorSelectedListener; no code shown here calls it.
     */
    protected OnColorSelectedListener mListener;
    /**
     * Null until setListener is called; each handler checks it, so taps before then are ignored.
     */
    private ToolShapeInterface callback;

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.mListener = listener;
    }

    public void setListener(ToolShapeInterface listener) {
        this.callback = listener;
    }

    /**
     * Inflating with attachToRoot false leaves attaching the view to the fragment manager, as
     * Fragment requires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tools, container, false);
        // Must run before the handlers below, since the tool fields stay null until binding
        // assigns them.
        ButterKnife.bind(this, rootView);

        // The codes passed per row are toolFill 1, toolInside 0, toolRight 2, toolLeft 3,
        // toolHorizontal 4 and toolVertical 5; the receiver gives them meaning.
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolFill, ((v, event) -> {
            if (callback != null) {
                callback.onShapeScaleMatrix(1);
            }
        }));

        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolInside, ((v, event) -> {
            if (callback != null) {
                callback.onShapeScaleMatrix(0);
            }
        }));


        // Despite the row's name, this tap deletes the shape through the callback.
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolFilter, ((v, event) -> {
            if (callback != null) {
                callback.onDeleteShape();
            }

        }));

        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolColor, ((v, event) -> {
            if (callback != null) {
                callback.onShowColorPicker();
            }
        }));
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolLeft, ((v, event) -> {
            if (callback != null) {
                callback.onShapeScaleMatrix(3);
            }
        }));
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolRight, ((v, event) -> {
            if (callback != null) {
                callback.onShapeScaleMatrix(2);
            }
        }));
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolHorizontal, ((v, event) -> {
            if (callback != null) {
                callback.onShapeScaleMatrix(4);
            }
        }));
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(toolVertical, ((v, event) -> {
            if (callback != null) {
                callback.onShapeScaleMatrix(5);
            }
        }));
        // This button is found with findViewById rather than bound, so ToolsFragment_ViewBinding
        // neither checks nor clears it.
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(rootView.findViewById(R.id.iv_hide_fragment_tools), ((v, event) -> {
            if (callback != null) {
                callback.onHideFragment();
            }
        }));

        return rootView;
    }


    /**
     * Declares a listener taking an int colour that callers register through
     * setOnColorSelectedListener.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
