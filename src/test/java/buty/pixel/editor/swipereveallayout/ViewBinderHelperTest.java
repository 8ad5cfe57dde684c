/*
 * Checks with Robolectric that ViewBinderHelper keeps each row's open or closed state by item id.
 * A row opened by a real touch swipe stays open after saveStates into a Bundle and restoreStates
 * into a new helper. A single recycled view, rebound to different ids, shows whichever state each
 * id holds. Both tests build rows with row() and drive them with swipe(), and check the second
 * child, which sits 120 px left (the width of the first child) when the row is open.
 */
package buty.pixel.editor.swipereveallayout;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewBinderHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A 400 px row whose actions are 120 px wide, inside a parent as in a list.
     */
    private SwipeRevealLayout row() {
        SwipeRevealLayout layout = new SwipeRevealLayout(context);
        // Child 0 is the 120 px action strip and child 1 the full-width front view; the tests read
        // child 1's left edge, so this order matters.
        layout.addView(new View(context), new FrameLayout.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(new View(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The FrameLayout itself is never measured or laid out; only the row gets a size, 400 x
        // 100.
        new FrameLayout(context).addView(layout);
        // Measure and layout must run before any swipe or bind so the children have real bounds;
        // before layout every getLeft() reads 0.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 100);
        return layout;
    }

    private static void swipe(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // The first move covers a tenth of the distance, so 350 to 50 passes 320 before the second
        // move lands on toX, where the up follows.
        float[] xs = {fromX, fromX + (toX - fromX) / 10, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Every event shares one down time and the event times step 1000 ms apart.
            MotionEvent event = MotionEvent.obtain(down, down + i * 1000, actions[i], xs[i], 50, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void swipedOpenRowStaysOpenThroughSaveAndRestore() {
        ViewBinderHelper helper = new ViewBinderHelper();
        SwipeRevealLayout layout = row();
        // The swipe comes after bind, so the opened state has to be kept under "7" for the saved
        // Bundle below to carry it.
        helper.bind(layout, "7");
        swipe(layout, 350, 50);
        assertTrue(layout.isOpened());
        // -120 means the front view has moved left by exactly the 120 px action width.
        assertEquals(-120, layout.getChildAt(1).getLeft());

        Bundle state = new Bundle();
        helper.saveStates(state);
        // A fresh helper and a fresh row share nothing, so only the Bundle can bring the open
        // state across.
        ViewBinderHelper restored = new ViewBinderHelper();
        restored.restoreStates(state);
        SwipeRevealLayout recreated = row();
        restored.bind(recreated, "7");
        assertTrue(recreated.isOpened());
        assertEquals(-120, recreated.getChildAt(1).getLeft());
    }

    @Test
    public void recycledRowTakesTheStateOfItsNewItem() {
        ViewBinderHelper helper = new ViewBinderHelper();
        SwipeRevealLayout layout = row();
        helper.bind(layout, "1");
        swipe(layout, 350, 50);

        // "2" was never opened, so rebinding the same view to it must close the row at once, with
        // the front view back at 0.
        helper.bind(layout, "2");
        assertFalse(layout.isOpened());
        assertEquals(0, layout.getChildAt(1).getLeft());
        helper.bind(layout, "1");
        assertTrue(layout.isOpened());
        // Swiping right from 50 to 350 closes it; the later rebind to "1" must then show this
        // closed state, not the earlier open one.
        swipe(layout, 50, 350);
        assertFalse(layout.isOpened());
        helper.bind(layout, "2");
        helper.bind(layout, "1");
        assertFalse(layout.isOpened());
    }
}
