package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.myviews.DrawingEraserView;
import buty.pixel.editor.myviews.ShaderView;
import buty.pixel.editor.utils.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garbevio.huy.base.BaseActivityCompat;
import com.garbevio.huy.utils.ConvertUtil;
import com.garbevio.huy.utils.UtilTouch;
import com.snatik.storage.Storage;

import java.io.File;

/**
 * Erases the photo's background by hand, by colour region or restores it, over a tiled
 * transparency background. Done passes the erased picture to EraserResultActivity, whose result
 * goes back to the caller.
 */
public class EraserActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Size of the erased picture written to eraser.png; EraserResultActivity reads it.
     */
    public static int orgBitWidth, orgBitHeight;

    @BindView(R.id.iv_title_bg)
    ImageView iv_title_bg;
    @BindView(R.id.offset_seekbar)
    SeekBar offset_seekbar;
    @BindView(R.id.offset_seekbar1)
    SeekBar offset_seekbar1;
    @BindView(R.id.offset_seekbar2)
    SeekBar offset_seekbar2;
    @BindView(R.id.radius_seekbar)
    SeekBar radius_seekbar;
    @BindView(R.id.threshold_seekbar)
    SeekBar threshold_seekbar;
    @BindView(R.id.main_rel)
    RelativeLayout main_rel;
    @BindView(R.id.rel_seek_container)
    RelativeLayout rel_seek_container;
    @BindView(R.id.offset_seekbar_lay)
    LinearLayout offset_seekbar_lay;
    @BindView(R.id.txt_undo)
    TextView txt_undo;
    @BindView(R.id.txt_redo)
    TextView txt_redo;
    @BindView(R.id.btn_undo)
    ImageButton undo_btn;
    @BindView(R.id.btn_redo)
    ImageButton redo_btn;
    @BindView(R.id.lay_offset_seek)
    LinearLayout lay_offset_seek;
    @BindView(R.id.lay_threshold_seek)
    LinearLayout lay_threshold_seek;

    private DrawingEraserView drawingView;
    private TextView[] modeButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        ButterKnife.bind(this);

        drawingView = new DrawingEraserView(this);
        Uri uri = Uri.fromFile(new File(getCacheDir() + "/orginal.png"));
        // Both caches are skipped because the editors write their results back to this same path.
        Glide.with(this).asBitmap().load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap orgBit, @Nullable Transition<? super Bitmap> transition) {
                        showPhoto(orgBit);
                    }
                });

        drawingView.setOnChangeListener((undoCount, redoCount) -> {
            txt_undo.setText(String.valueOf(undoCount));
            txt_redo.setText(String.valueOf(redoCount));
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(undo_btn, (v, event) -> drawingView.undoChange());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(redo_btn, (v, event) -> drawingView.redoChange());

        for (SeekBar seekBar : new SeekBar[]{offset_seekbar, offset_seekbar1, offset_seekbar2, radius_seekbar, threshold_seekbar}) {
            seekBar.setOnSeekBarChangeListener(this);
            onProgressChanged(seekBar, seekBar.getProgress(), false);
        }

        modeButtons = new TextView[]{findViewById(R.id.tv_manual), findViewById(R.id.tv_auto), findViewById(R.id.tv_restore)};
        for (int i = 0; i < modeButtons.length; i++) {
            final int mode = i + 1;
            UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(modeButtons[i], (v, event) -> setMode(mode));
        }
        setMode(1);

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (v, event) -> onBackPressed());
    }

    /**
     * Sizes the photo to the screen less 230dp of bars, keeping its aspect ratio, over the tiled
     * transparency background, with the magnifier above it.
     */
    private void showPhoto(Bitmap orgBit) {
        int widthSrc = MyConfig.SCREENWIDTH;
        int heightSrc = MyConfig.SCREENHEIGHT - ConvertUtil.dpToPx(this, 230);
        float ratioBitmap = orgBit.getWidth() * 1.0f / orgBit.getHeight();
        int wLayout = widthSrc, hLayout = heightSrc;
        if (ratioBitmap >= widthSrc * 1.0f / heightSrc) {
            hLayout = (int) (wLayout / ratioBitmap);
        } else {
            wLayout = (int) (hLayout * ratioBitmap);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wLayout, hLayout);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_title_bg.setLayoutParams(params);
        iv_title_bg.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg1, wLayout, hLayout));

        drawingView.setBitmap(orgBit);
        main_rel.addView(drawingView, new RelativeLayout.LayoutParams(params));

        // The magnifier's backdrop: the transparency tiles, cut to its round lens.
        int lens = ShaderView.dpToPx(this, 150);
        Paint tiles = new Paint(Paint.ANTI_ALIAS_FLAG);
        tiles.setShader(new BitmapShader(ImageUtils.getTiledBitmap(this, R.drawable.tbg1, lens, lens),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap bgCircle = Bitmap.createBitmap(lens, lens, Bitmap.Config.ARGB_8888);
        new Canvas(bgCircle).drawCircle(lens / 2f, lens / 2f, lens / 2f, tiles);
        ShaderView shaderView = new ShaderView(this, bgCircle);
        main_rel.addView(shaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        drawingView.setShaderView(shaderView);

        // Done is set up only once there is a picture to save.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (v, event) -> onDone());
    }

    /**
     * Shows the seek bars of the mode: offset for manual, threshold and offset for auto, offset
     * for restore; the size bar stays for all three.
     */
    private void setMode(int mode) {
        DrawingEraserView.MODE = mode;
        lay_offset_seek.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        lay_threshold_seek.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        offset_seekbar_lay.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i].setBackgroundColor(i + 1 == mode ? Color.parseColor("#ff1060") : 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == radius_seekbar) {
            drawingView.setRadius(ConvertUtil.dpToPx(this, progress));
        } else if (seekBar == threshold_seekbar) {
            drawingView.setThreshold(progress);
        } else {
            drawingView.setOffset(ConvertUtil.dpToPx(this, progress));
            // The three offset bars are one setting shown in each mode's panel.
            offset_seekbar.setProgress(progress);
            offset_seekbar1.setProgress(progress);
            offset_seekbar2.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Writes the erased picture at the photo's size to eraser.png and opens the result screen.
     */
    private void onDone() {
        Bitmap bitmap = drawingView.getBitmap();
        orgBitWidth = bitmap.getWidth();
        orgBitHeight = bitmap.getHeight();
        new Storage(getApplicationContext()).createFile(getCacheDir() + "/eraser.png", bitmap);
        startActivityForResult(new Intent(this, EraserResultActivity.class), BaseActivityCompat.REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result screen's saved cut-out goes on to the editor that opened this one.
        if (requestCode == BaseActivityCompat.REQUESTCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
