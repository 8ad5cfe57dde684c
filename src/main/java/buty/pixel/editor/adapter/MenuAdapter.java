/*
 * Lays out menu entries as equal-width cells across the device display, each with an icon and an
 * optional label. When holdSelected is on, the entry at position is tinted with the accent colour
 * and the others white. When it is off, the tints are not touched here.
 */
package buty.pixel.editor.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import buty.pixel.editor.R;
import buty.pixel.editor.model.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    /**
     * Cell width in pixels; the constructor replaces this default.
     */
    private int w = 100;
    private boolean holdSelected = false;
    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHoldSelected(boolean holdSelected) {
        this.holdSelected = holdSelected;
    }

    public MenuAdapter(List<MenuItem> data) {
        super(R.layout.item_menu, data);
        // Up to five items share the full width, and more get a fifth each; on a 1080-pixel
        // display, three items get 360 pixels and eight get 216. An empty list divides by zero and
        // throws ArithmeticException.
        if (data.size() <= 5) {
            w = Resources.getSystem().getDisplayMetrics().widthPixels / data.size();
        } else {
            w = Resources.getSystem().getDisplayMetrics().widthPixels / 5;
        }
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, MenuItem item) {
        viewHolder.getView(R.id.root_layout).getLayoutParams().width = w;
        // A missing or empty name hides the label so only the icon shows; a recycled row shows it
        // again for a named item.
        if (item.getName() == null || item.getName().isEmpty()) {
            viewHolder.getView(R.id.tv_menu).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.tv_menu).setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_menu, item.getName())
                .setImageResource(R.id.iv_menu, item.getResource());
        // Neither setPosition nor setHoldSelected redraws, so callers must notify the adapter for
        // tints to change.
        if (holdSelected) {
            if (position == viewHolder.getAdapterPosition()) {
                ((TextView) viewHolder.getView(R.id.tv_menu)).setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                ((ImageView) viewHolder.getView(R.id.iv_menu)).setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
            } else {
                ((TextView) viewHolder.getView(R.id.tv_menu)).setTextColor(mContext.getResources().getColor(R.color.white));
                ((ImageView) viewHolder.getView(R.id.iv_menu)).setColorFilter(mContext.getResources().getColor(R.color.white));
            }
        }
    }
}
