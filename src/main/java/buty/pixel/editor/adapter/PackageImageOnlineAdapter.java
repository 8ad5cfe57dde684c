/*
 * Shows online image packages as tiles, each with a cover picture and the package name. The cover
 * is the first file's picture, requested at 500 by 500 pixels and cached on disk.
 */
package buty.pixel.editor.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import buty.pixel.editor.R;
import buty.pixel.editor.model.PackageImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PackageImageOnlineAdapter extends BaseQuickAdapter<PackageImage, BaseViewHolder> {

    public PackageImageOnlineAdapter(List<PackageImage> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PackageImage packageImage) {
        // Expects every package to hold at least one file, or get(0) throws. The target is the image view, so a recycled row's earlier
        // load is cancelled.
        Glide.with(mContext).load(packageImage.getFileModelList().get(0).getUrl()).apply(new RequestOptions().override(500, 500).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new DrawableImageViewTarget(baseViewHolder.getView(R.id.image_display)) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ((ImageView) baseViewHolder.getView(R.id.image_display)).setImageDrawable(resource);
                    }
                });
        // Only the encoded space %20 is turned back into a space, and other percent escapes stay;
        // "Summer%20Fun%21" shows as "Summer Fun%21". A null name throws.
        baseViewHolder.setText(R.id.tv_name, packageImage.getName().replace("%20", " "));
    }

}
