/*
 * Shows drawable resource icons in cells of a fixed width. The background of the icon at the
 * highlighted position is filled with the accent colour, and the highlight starts at position 0.
 */
package buty.pixel.editor.adapter;

import buty.pixel.editor.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.AbstractList;
import java.util.List;

public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int width;
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public IconAdapter(List<Integer> data, int width) {
        super(R.layout.item_icon, data);
        this.width = width;
    }
    /**
     * Wraps the array as a read-only live view without copying, so changes to the array show
     * through; add and set throw because AbstractList does not support them.
     */
    public static List<Integer> asList(final int[] is) {
        return new AbstractList<Integer>() {
            public Integer get(int i) { return is[i]; }  // autobox
            public int size() { return is.length; }
        };
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer icon) {
        viewHolder.getView(R.id.frame).getLayoutParams().width = width;

        viewHolder.setImageResource(R.id.icon, icon);
        // Every other row is set to transparent, which clears a highlight left on a recycled view.
        if (viewHolder.getAdapterPosition() == position) {
            viewHolder.setBackgroundColor(R.id.icon, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.setBackgroundColor(R.id.icon, mContext.getResources().getColor(R.color.transparent));
        }
    }
}
