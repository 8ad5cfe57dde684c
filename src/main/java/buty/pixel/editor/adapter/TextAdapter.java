/*
 * Lists text strings and colours the one at the highlighted position with the accent colour and
 * the rest white; the highlight starts at the first row.
 */
package buty.pixel.editor.adapter;

import buty.pixel.editor.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TextAdapter(List<String> data) {
        super(R.layout.item_text, data);
    }

    /**
     * Copies into a new ArrayList, so unlike Arrays.asList the result can grow and shrink, and
     * later changes to the array do not show through.
     */
    public static List<String> asList(String[] strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String text) {
        viewHolder.setText(R.id.text, text);
        // setPosition does not redraw, so callers must notify the adapter after changing it.
        if (viewHolder.getAdapterPosition() == position) {
            viewHolder.setTextColor(R.id.text, mContext.getResources().getColor(R.color.colorAccent) );
        } else {
            viewHolder.setTextColor(R.id.text, mContext.getResources().getColor(R.color.white));

        }
    }
}
