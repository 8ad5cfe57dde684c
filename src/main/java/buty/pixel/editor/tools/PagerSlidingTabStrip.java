/*
 * Builds one text tab per page of a ViewPager's adapter inside a horizontally scrolling strip, and
 * draws an accent bar under the current tab. setViewPager creates the tabs and registers a page
 * listener. Each scroll callback stores the page and its fraction, and onDraw slides the bar from
 * that tab toward the next one by that fraction. setViewPager must run after the pager has its
 * adapter.
 */
package buty.pixel.editor.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbevio.huy.utils.ConvertUtil;

import buty.pixel.editor.R;

/**
 * A row of tabs over a ViewPager, one per page title. Tapping a tab selects its page, and a bar
 * under the tabs follows the current page while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Its children are the tabs, with child i for page i, and each child is a TextView.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Typeface typeface;
    private int typefaceStyle;
    /**
     * The page whose tab the bar starts from, with currentOffset the fraction (0 up to 1) of the
     * way toward the next tab.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, which lets the weighted tabs share
        // that width.
        setFillViewport(true);
        // Without this the strip skips onDraw and the bar is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        indicatorHeight = ConvertUtil.dpToPx(context, 3);
    }

    /**
     * Applies to the tab titles, those there now and those setViewPager makes later.
     */
    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTypeface(typeface, style);
        }
    }

    /**
     * Makes one tab per page of the pager's adapter, which must already be set.
     */
    public void setViewPager(ViewPager pager) {
        // Clears tabs left by an earlier call so that repeated calls do not add a second set.
        tabsContainer.removeAllViews();
        int padding = ConvertUtil.dpToPx(getContext(), 12);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Puts the bar under the pager's current tab before any scroll is reported.
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                // Scrolls so the tab is centred: a strip 300 px wide with a 100 px tab at left 400
                // gives scroll 300, placing the tab at 100..200 on screen.
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages both edges move linearly toward the next tab: tabs at 0..100 and 100..200
        // with offset 0.25 give a bar from 25 to 125.
        if (currentOffset > 0 && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
