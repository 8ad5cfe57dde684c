/*
 * Shows one centred line of white text on a coloured strip: grey for loading, red for an error.
 * When idle, the view hides itself and takes no space. The constructor builds the text child and
 * then calls setStatus with IDLE, so the banner starts hidden until a caller switches it.
 */
package buty.pixel.editor.statusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbevio.huy.utils.ConvertUtil;

/**
 * A one-line banner for a screen that loads from the server: "Loading..." while it works, an error
 * line when it failed, and nothing (gone) when idle.
 */
public class ConnectionStatusView extends FrameLayout {
    private final TextView textView;

    public ConnectionStatusView(Context context) {
        this(context, null);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // Six dp on each side, converted to pixels for this display's density.
        int padding = ConvertUtil.dpToPx(context, 6);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.IDLE);
    }

    public void setStatus(Status status) {
        // IDLE leaves the old text and colour in place, since the banner is hidden anyway; LOADING
        // and ERROR always set both again.
        setVisibility(status == Status.IDLE ? GONE : VISIBLE);
        if (status == Status.LOADING) {
            textView.setText("Loading...");
            textView.setBackgroundColor(0xFF616161);
        } else if (status == Status.ERROR) {
            textView.setText("Could not load. Check your connection.");
            textView.setBackgroundColor(0xFFC62828);
        }
    }
}
