package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.dialog.ImageActionDialog;
import buty.pixel.editor.myinterface.ActionImageInterface;
import buty.pixel.editor.myviews.BlurBuilder;
import buty.pixel.editor.myviews.DrawingBlendView;
import buty.pixel.editor.myviews.ToolsColor;
import buty.pixel.editor.utils.BitmapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garbevio.huy.base.BaseActivityCompat;
import com.garbevio.huy.utils.UtilTouch;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Puts the photo (getCacheDir()/orginal.png) over a background from the gallery, the image server
 * or a colour. The eraser panel erases parts of the photo, the adjust panel sets its opacity and the
 * background's blur, and Done writes what layout_total shows back to orginal.png.
 */
public class BlendActivity extends BaseActivityCompat implements ActionImageInterface, SeekBar.OnSeekBarChangeListener {

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_ONLINE = 2;

    @BindView(R.id.layout_eraser)
    RelativeLayout layout_eraser;
    @BindView(R.id.redo)
    CircleImageView btnRedo;
    @BindView(R.id.undo)
    CircleImageView btnUndo;
    @BindView(R.id.sb_eraser)
    SeekBar sb_eraser;
    @BindView(R.id.civ_delete)
    CircleImageView btnDelete;
    @BindView(R.id.civ_reset)
    CircleImageView btnReset;
    @BindView(R.id.tv_done)
    ImageView btnDone;
    @BindView(R.id.sb_opacity)
    SeekBar sb_opacity;
    @BindView(R.id.layout_adjust)
    RelativeLayout layout_adjust;
    @BindView(R.id.sb_blur_out)
    SeekBar sb_blur;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.layout_total)
    RelativeLayout layout_total;
    @BindView(R.id.layout_blend)
    RelativeLayout layout_blend;

    private ToolsColor toolsColor;
    private DrawingBlendView blendView;
    /**
     * The photo scaled to fit layout_total, so a touch on the view lands on the same bitmap pixel.
     */
    private Bitmap photo;
    /**
     * The background before blurring; null when there is none.
     */
    private Bitmap background;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        ButterKnife.bind(this);
        toolsColor = findViewById(R.id.tools_color);
        toolsColor.setListener(color -> {
            Bitmap bitmap = Bitmap.createBitmap(layout_total.getWidth(), layout_total.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            setBackgroundBitmap(bitmap);
        });

        sb_eraser.setOnSeekBarChangeListener(this);
        sb_opacity.setOnSeekBarChangeListener(this);
        sb_blur.setOnSeekBarChangeListener(this);

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_background), (v, event) -> {
            ImageActionDialog dialog = new ImageActionDialog();
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "image_action");
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_eraser), (v, event) -> showPanel(true));
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_adjust), (v, event) -> showPanel(false));
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(btnUndo, (v, event) -> blendView.undoChange());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(btnRedo, (v, event) -> blendView.redoChange());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(btnDelete, (v, event) -> {
            background = null;
            iv_background.setImageDrawable(null);
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(btnReset, (v, event) -> initBlendView());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(btnDone, (v, event) -> done());
        // Empty until the photo is loaded; it then is made again with the photo.
        initBlendView();

        // Posted so it runs once layout_total has its size.
        layout_total.post(this::loadPhoto);
    }

    private void loadPhoto() {
        // No cache: every editor writes its result back to this same file.
        Glide.with(this)
                .asBitmap()
                .load(Uri.fromFile(new File(getCacheDir() + "/orginal.png")))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        float scale = Math.min(layout_total.getWidth() * 1f / resource.getWidth(),
                                layout_total.getHeight() * 1f / resource.getHeight());
                        photo = Bitmap.createScaledBitmap(resource, Math.round(resource.getWidth() * scale),
                                Math.round(resource.getHeight() * scale), true);
                        initBlendView();
                    }
                });
    }

    /**
     * Puts a new DrawingBlendView with the unerased photo in layout_blend, so the reset also drops
     * the strokes it would replay, and gives it the current brush, opacity and touch state.
     */
    private void initBlendView() {
        layout_blend.removeAllViews();
        blendView = new DrawingBlendView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_blend.addView(blendView, params);
        blendView.setImageBitmap(photo);
        blendView.setBrushSize(sb_eraser.getProgress());
        blendView.setAlpha(sb_opacity.getProgress() / 100f);
        blendView.enableTouchClear(layout_eraser.getVisibility() == View.VISIBLE);
    }

    /**
     * Shows the eraser panel (erasing by touch on) or the adjust panel (off), and hides the colours.
     */
    private void showPanel(boolean eraser) {
        layout_eraser.setVisibility(eraser ? View.VISIBLE : View.GONE);
        layout_adjust.setVisibility(eraser ? View.GONE : View.VISIBLE);
        toolsColor.setVisibility(View.GONE);
        blendView.enableTouchClear(eraser);
    }

    @Override
    public void onGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onOnline() {
        startActivityForResult(new Intent(this, BGOnlineActivity.class), REQUEST_ONLINE);
    }

    @Override
    public void onColor() {
        toolsColor.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == REQUEST_GALLERY || requestCode == REQUEST_ONLINE)) {
            // bg.png is rewritten by each online pick, so nothing is cached.
            Glide.with(this)
                    .asBitmap()
                    .load(data.getData())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(new SimpleTarget<Bitmap>(layout_total.getWidth(), layout_total.getHeight()) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setBackgroundBitmap(resource.copy(Bitmap.Config.ARGB_8888, true));
                        }
                    });
        }
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        background = bitmap;
        showBackground();
    }

    /**
     * Shows the background blurred by sb_blur_out's value; 0 shows it sharp. BlurBuilder recycles
     * what it is given, so it gets a copy.
     */
    private void showBackground() {
        int radius = sb_blur.getProgress();
        iv_background.setImageBitmap(radius == 0 ? background
                : BlurBuilder.blur(this, background.copy(Bitmap.Config.ARGB_8888, true), radius));
    }

    /**
     * Draws layout_total, the background with the photo over it, into orginal.png and returns its
     * Uri.
     */
    private void done() {
        BitmapUtils.saveViewAsResult(this, layout_total);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sb_eraser) {
            blendView.setBrushSize(progress);
        } else if (seekBar == sb_opacity) {
            blendView.setAlpha(progress / 100f);
        } else if (seekBar == sb_blur && background != null) {
            showBackground();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
