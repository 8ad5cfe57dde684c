/*
 * Binds each saved image to a swipeable album row showing its thumbnail, name, creation time and
 * file size, with pixel dimensions and bitmap config added once the decode finishes. Touches on
 * the delete area remove the file and its entry from the list. Touches on share and on the
 * thumbnail go to the registered IAlbum listener. Swipe open or closed state lives in one
 * ViewBinderHelper keyed by image id, and the host must forward saveStates and restoreStates for
 * it to survive recreation.
 */
package buty.pixel.editor.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.Formatter;

import buty.pixel.editor.R;
import buty.pixel.editor.model.ImageModern;
import buty.pixel.editor.myinterface.IAlbum;
import buty.pixel.editor.swipereveallayout.ViewBinderHelper;
import buty.pixel.editor.utils.FileUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garbevio.huy.utils.UtilTouch;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<ImageModern, BaseViewHolder> {
    /**
     * Shared by all rows and keyed by item rather than by view, so a recycled row shows its own
     * image's swipe state.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Null until setListener is called; share and thumbnail touches do nothing while it is null.
     */
    private IAlbum listener;
    private int id;

    public void setListener(IAlbum listener) {
        this.listener = listener;
    }

    public AlbumAdapter(List<ImageModern> data) {
        super(R.layout.item_album, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ImageModern imageModern) {
        // The key is the image id as a string, so two images with the same id would share one
        // swipe state.
        binderHelper.bind(viewHolder.getView(R.id.swipe_layout), String.valueOf(imageModern.getId()));
        // Dimensions and config come from the decoded bitmap, so those two texts fill in only
        // after Glide delivers it, decoded at full size. The target is the thumbnail view, so a
        // recycled row's earlier load is cancelled.
        Glide.with(mContext).asBitmap().load(Uri.fromFile(new File(imageModern.getFilePath()))).apply(new RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()).into(new BitmapImageViewTarget(viewHolder.getView(R.id.iv_thumbnail)) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                viewHolder.setImageBitmap(R.id.iv_thumbnail, resource);

                viewHolder.setText(R.id.tv_wh, "Width*Height : " + resource.getWidth() + " * " + resource.getHeight());
                viewHolder.setText(R.id.tv_config, "Config : " + resource.getConfig());
            }
        });
        viewHolder.setText(R.id.tv_name, "Name : " + imageModern.getFileName());
        // Month-day-year with a 24-hour clock, formatted in the device's default locale and time
        // zone.
        viewHolder.setText(R.id.tv_create_time, "Created : " + new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(imageModern.getCreateTime()));
        // Size is read from disk at bind time, not from the model; File.length() returns 0 for a
        // missing file.
        viewHolder.setText(R.id.tv_size, "Size : " + Formatter.formatFileSize(mContext, new File(imageModern.getFilePath()).length()));
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(viewHolder.getView(R.id.rl_delete), (view, motionEvent) -> {
            // Order: delete the file, refresh media for the same path, then drop the entry from
            // the data and redraw every row.
            FileUtil.deleteFile(imageModern.getFilePath());
            FileUtil.updateMedia(mContext, imageModern.getFilePath());
            // The position is read when the touch happens, not at bind time, so it reflects rows
            // removed since; the data index is taken as one less than it.
            remove(viewHolder.getAdapterPosition() - 1);
            notifyDataSetChanged();
        });
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(viewHolder.getView(R.id.rl_share), (view, motionEvent) -> {
            if (listener != null) listener.onShare(imageModern);
        });
        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(viewHolder.getView(R.id.iv_thumbnail), (view, motionEvent) -> {
            if (listener != null) listener.onClickItem(imageModern);
        });
    }
    /**
     * Call from the host's onSaveInstanceState; only the binder helper's swipe states go into the
     * bundle, not the image list.
     */
    public void saveStates(Bundle outState) {

        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {

        binderHelper.restoreStates(inState);
    }

}
