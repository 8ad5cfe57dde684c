/*
 * Shows sticker images loaded from each file's URL with Glide, fitted inside the view without a
 * fade and cached on disk.
 */
package buty.pixel.editor.adapter;

import android.content.Context;
import android.widget.ImageView;

import buty.pixel.editor.R;
import buty.pixel.editor.model.FileModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {

    /**
     * Hides the base class's context field; convert passes this one, from the constructor, to
     * Glide.with.
     */
    private Context mContext;

    public StickerAdapter(Context context, List<FileModel> data) {
        super(R.layout.item_sticker, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FileModel fileModel) {
        // Loading straight into the ImageView lets Glide cancel and clear a recycled row's earlier
        // request.
        Glide.with(mContext)
                .load(fileModel.getUrl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .fitCenter())
                .into(((ImageView) viewHolder.getView(R.id.iv_sticker)));
    }
}
