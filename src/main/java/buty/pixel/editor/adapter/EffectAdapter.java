/*
 * Shows one tile per effect URL. Each tile has the same base bitmap underneath and the effect
 * image loaded from its URL into a rounded overlay. The overlay's border marks the selected
 * position. Selection starts at -1, so no tile is highlighted until setSelected is called. Neither
 * setter refreshes the list, so callers must notify the adapter after changing the selection or
 * the image.
 */
package buty.pixel.editor.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import buty.pixel.editor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garbevio.huy.roundedimageview.RoundedImageView;

import java.util.List;

public class EffectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Shared by all tiles; after setImage, rows already bound keep the old bitmap until they are
     * rebound.
     */
    private Bitmap image;
    /**
     * -1 matches no adapter position, meaning nothing is selected.
     */
    private int selected = -1;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public EffectAdapter(List<String> data, Bitmap bitmap) {
        super(R.layout.item_effect, data);
        this.image = bitmap;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String url) {
        viewHolder.setImageBitmap(R.id.iv_photo, image);

        // The overlay is decoded at 200 by 200 pixels and set when Glide delivers it. The target is
        // the view, so a recycled row's earlier load is cancelled.
        Glide.with(mContext).asBitmap().load(url).apply(new RequestOptions()
                .override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new BitmapImageViewTarget(viewHolder.getView(R.id.iv_rounded)) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ((RoundedImageView) viewHolder.getView(R.id.iv_rounded)).setImageBitmap(resource);
            }
        });
        // Compared with the adapter position, which counts any header rows, so selected must be
        // given in the same terms.
        if (viewHolder.getAdapterPosition() != selected) {
            ((RoundedImageView) viewHolder.getView(R.id.iv_rounded)).setBorderColor(mContext.getResources().getColor(R.color.black));
        } else {
            ((RoundedImageView) viewHolder.getView(R.id.iv_rounded)).setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
        }
    }
}
