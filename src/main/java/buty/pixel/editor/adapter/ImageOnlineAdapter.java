package buty.pixel.editor.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import buty.pixel.editor.R;
import buty.pixel.editor.model.FileModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Grid of remote images, one per FileModel URL.
 */
public class ImageOnlineAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {

    public ImageOnlineAdapter(List<FileModel> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FileModel fileModel) {
        // item_image.xml's name band is for named packages only.
        viewHolder.getView(R.id.tv_name).setVisibility(View.GONE);
        // Requested at 500 by 500 pixels and cached on disk. The target is the image view, so a
        // recycled row's earlier load is cancelled and its picture cleared.
        Glide.with(mContext).load(fileModel.getUrl()).apply(new RequestOptions().override(500, 500).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new DrawableImageViewTarget(viewHolder.getView(R.id.image_display)) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ((ImageView) viewHolder.getView(R.id.image_display)).setImageDrawable(resource);
                    }
                });
    }
}
