package buty.pixel.editor.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which rows are open by the id of the item they show, so a recycled SwipeRevealLayout
 * takes the state of its new item, and the states can outlive the screen through a Bundle.
 */
public class ViewBinderHelper {
    private static final String KEY_OPEN_IDS = "ViewBinderHelper.openIds";
    private final Set<String> openIds = new HashSet<>();

    /**
     * Shows the layout in the item's remembered state and records its later swipes under id.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        layout.setOnStateChangeListener(null);
        layout.setOpen(openIds.contains(id));
        layout.setOnStateChangeListener(opened -> {
            if (opened) openIds.add(id);
            else openIds.remove(id);
        });
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(KEY_OPEN_IDS, new ArrayList<>(openIds));
    }

    public void restoreStates(Bundle inState) {
        ArrayList<String> ids = inState.getStringArrayList(KEY_OPEN_IDS);
        if (ids != null) {
            openIds.clear();
            openIds.addAll(ids);
        }
    }
}
