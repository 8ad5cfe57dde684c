/*
 * Lists filters by name over one shared preview bitmap and draws an accent border on the selected
 * position, which starts at the first row.
 */
package buty.pixel.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import buty.pixel.editor.R;
import buty.pixel.editor.model.FilterObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garbevio.huy.roundedimageview.RoundedImageView;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterObject, BaseViewHolder> {
    private Bitmap image;
    private int selected = 0;
    /**
     * Hides the base class's context field; convert reads this one, set from the constructor
     * argument, for colour lookups.
     */
    private Context mContext;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public FilterAdapter(Context context, List<FilterObject> data, Bitmap bitmap) {
        super(R.layout.item_filter, data);
        this.mContext = context;
        this.image = bitmap;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FilterObject filterObject) {
        ((RoundedImageView) viewHolder.getView(R.id.gpu_image_filter)).setImageBitmap(image);
        viewHolder.setText(R.id.text_item_effects, filterObject.getName());
        // setSelected does not redraw, so callers must notify the adapter before the borders
        // change.
        if (viewHolder.getAdapterPosition() != selected) {
            ((RoundedImageView) viewHolder.getView(R.id.gpu_image_filter)).setBorderColor(mContext.getResources().getColor(R.color.black));
        } else {
            ((RoundedImageView) viewHolder.getView(R.id.gpu_image_filter)).setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
        }

    }
}
