/*
 * Provides a color picker that switches between a horizontal list of palette swatches and a color
 * seek bar. init inflates the layout and wraps the resource palette as a list for ColorAdapter. It
 * wires both the list clicks and the seek bar to one ColorListener, so either control reports its
 * chosen color the same way. Tapping tv_change calls changeType, which hides the current control
 * and slides the other one in. Colors reach a caller only after setListener has been called; picks
 * made before that are dropped.
 */
package buty.pixel.editor.myviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buty.pixel.editor.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garbevio.huy.colorseekbar.ColorSeekBar;
import com.garbevio.huy.roundedimageview.RoundedImageView;

import java.util.AbstractList;
import java.util.List;

public class ToolsColor extends RelativeLayout {
    private TextView tv_change;
    private RecyclerView rv_color;
    private ColorSeekBar sb_color;
    /**
     * Starts on the list, matching the visibility set at the end of init; changeType relies on the
     * two staying in step.
     */
    private int currentType = TYPE_RECYCLERVIEW;
    private int[] pallete;
    private static final int TYPE_SEEKBAR = 0;
    private static final int TYPE_RECYCLERVIEW = 1;
    public interface ColorListener{
        void OnColor(int color);
    }
    /**
     * Null until setListener is called; both pickers check it before calling.
     */
    private ColorListener callback;

    public ToolsColor(Context context) {
        super(context);
        init();
    }

    public ToolsColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToolsColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void setListener(ColorListener callback){
        this.callback = callback;
    }
    private void init() {
        inflate(getContext(), R.layout.layout_tools_color, this);
        tv_change = findViewById(R.id.tv_change);
        rv_color = findViewById(R.id.rv_color);
        sb_color = findViewById(R.id.sb_color);
        pallete = getResources().getIntArray(R.array.color_items);
        // The raw List holds boxed Integers from asList, so the cast in the click handler unboxes
        // the palette color at the clicked position.
        final List lst = asList(pallete);
        ColorAdapter adapter = new ColorAdapter(lst);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(callback!=null){
                    callback.OnColor((int) lst.get(position));
                }
            }
        });
        rv_color.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rv_color.setAdapter(adapter);
        rv_color.invalidate();
        // Only the final color argument is forwarded; the bar positions are ignored.
        sb_color.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if(callback!=null){
                    callback.OnColor(color);
                }
            }
        });
        tv_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeType();
            }
        });
        // Initial state: the list is shown and the seek bar is hidden.
        sb_color.setVisibility(GONE);
        rv_color.setVisibility(VISIBLE);
    }
    /**
     * Flips between the two controls. The control being left is hidden at once, and the other
     * becomes visible and slides in, from above for the list and from below for the seek bar.
     */
    private void changeType() {
        if(currentType == TYPE_SEEKBAR){
            currentType = TYPE_RECYCLERVIEW;
            sb_color.setVisibility(GONE);
            ToolsColor.showFromTop(rv_color);
        }
        else {
            currentType = TYPE_SEEKBAR;
            rv_color.setVisibility(GONE);
            ToolsColor.showFromBottom(sb_color);
        }
    }
    /**
     * Returns a read-only List view backed by the array itself, with no copy; AbstractList makes
     * set and add throw UnsupportedOperationException.
     */
    public List<Integer> asList(final int[] colors) {
        return new AbstractList<Integer>() {
            @Override
            public Integer get(int index) {
                return colors[index];
            }

            @Override
            public int size() {
                return colors.length;
            }
        };
    }
    /**
     * Slides the view down over 400 ms, from one of its own heights above its place to its
     * laid-out position.
     */
    public static void showFromTop(final View v1) {
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,

                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(400);
        // With fill disabled, the view rests at its layout position after the animation, which is
        // also where the animation ends.
        ta.setFillAfter(false);
        ta.setFillEnabled(false);

        v1.startAnimation(ta);

        v1.setVisibility(View.VISIBLE);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Works like showFromTop in the other direction: the view starts one of its own heights below
     * its place and rises to its laid-out position in 400 ms.
     */
    public static void showFromBottom(final View v) {
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f,

                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(400);
        ta.setFillAfter(false);
        ta.setFillEnabled(false);

        v.startAnimation(ta);

        v.setVisibility(View.VISIBLE);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }
    /**
     * Binds each palette Integer to one item_color row by painting that row's image background
     * with the color.
     */
    public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder>{
        private int height = 0;
        public ColorAdapter(List<Integer> data) {
            super(R.layout.item_color, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            RoundedImageView imageView = helper.getView(R.id.iv_color);
            imageView.setBackgroundColor(item);
        }
    }
}
