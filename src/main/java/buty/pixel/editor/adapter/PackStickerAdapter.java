/*
 * Shows sticker packs as circular previews loaded from each pack's preview URL. The iv_crow view
 * appears only for packs whose state is 1 and that are not unlocked. The selected pack gets an
 * accent circle background and all others get white. setSellected redraws every row at once.
 */
package buty.pixel.editor.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import buty.pixel.editor.R;
import buty.pixel.editor.model.ImageApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PackStickerAdapter extends BaseQuickAdapter<ImageApi, BaseViewHolder> {
    /**
     * -1 matches no row, so no pack is highlighted until setSellected is called.
     */
    private int sellected = -1;

    //constructor
    public PackStickerAdapter(List<ImageApi> data) {
        super(R.layout.item_pack_sticker, data);
    }

    public void setSellected(int sellected) {
        this.sellected = sellected;
        // Refreshes the whole list here, so callers need not notify the adapter themselves.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ImageApi pack) {
        // The preview is decoded as a bitmap, fitted inside the view and shown without a fade. The
        // target is the view, so a recycled row's earlier load is cancelled.
        Glide.with(mContext).asBitmap().load(pack.getUrl_preview()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()).into(new BitmapImageViewTarget(viewHolder.getView(R.id.iv_sticker)) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ((CircleImageView) viewHolder.getView(R.id.iv_sticker)).setImageBitmap(resource);
            }
        });
        // Both conditions must hold; an unlocked state-1 pack or any other state hides the view,
        // and GONE also frees its space.
        if (pack.getState() == 1 && !pack.isUnlocked()) {
            viewHolder.getView(R.id.iv_crow).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.iv_crow).setVisibility(View.GONE);
        }
        // Compared with the adapter position, which counts any header rows, so sellected must be
        // given in the same terms.
        if (sellected == viewHolder.getAdapterPosition()) {
            ((CircleImageView) viewHolder.getView(R.id.iv_sticker)).setCircleBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            ((CircleImageView) viewHolder.getView(R.id.iv_sticker)).setCircleBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
