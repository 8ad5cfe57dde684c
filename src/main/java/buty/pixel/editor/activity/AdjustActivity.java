/*
 * Lets the user tune exposure, contrast, brightness, shadow, gamma, highlight, hue, saturation and
 * red, green and blue gain of an image with sliders, and previews the result live on a
 * GPU-rendered view. onCreate reads the image from a fixed cache file and builds the bottom menu
 * once the image has loaded; each menu entry slides up one of four panels. Every slider move goes
 * through onProgressChanged into applyFilter, which rebuilds the whole filter chain from the live
 * values. A panel's apply button commits its live values to the matching last fields, while its
 * close button restores them and redraws through cancelFilter. Done captures the rendered view
 * into the same cache file and returns its Uri as the activity result.
 */
package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.adapter.MenuAdapter;
import buty.pixel.editor.model.MenuItem;
import buty.pixel.editor.tools.GPUImageFilterTools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.AnimationUtils;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The activity is its own slider listener, so the single onProgressChanged tells all eleven bars
 * apart by comparing the SeekBar reference.
 */
public class AdjustActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * bitmapSmall and bitmapImage are set together in the Glide callback to one shared bitmap,
     * used only to measure the image's proportions, because the GPU view itself is fed from the
     * file Uri.
     */
    private Bitmap bitmapSmall = null;
    private Bitmap bitmapImage = null;
    private Bitmap bitmapFilter = null;

    /**
     * Filled in by reloadBitmap from the loaded bitmap; ratioImage is width divided by height.
     */
    float widthImage = 0;
    float heightImage = 0;
    float ratioImage = 0;

    /**
     * Points to orginal.png in the app cache directory; the preview load and the save in apply
     * both use this path, so saving overwrites the input file.
     */
    private Uri uriImage;

    // EXP ----------------------------------------------

    private int vExposure = 50;
    /**
     * Every adjustment keeps two values: the v field follows the slider live and feeds
     * applyFilter, and the last field holds what the panel's apply button last committed, which
     * its close button restores. Both start equal, so closing a panel before any apply returns to
     * these defaults.
     */
    private int lastExposure = 50;

    // CON ----------------------------------------------

    private int vContrast = 50;
    private int lastContrast = 50;

    // Brightness ----------------------------------------------

    private int vBrightness = 50;
    private int lastBrightness = 50;

    // Shadow ----------------------------------------------

    private int vShadow = 50;
    private int lastShadow = 50;

    // Gamma ----------------------------------------------

    private int vGamma = 50;
    private int lastGamma = 50;

    // Highlight ----------------------------------------------

    private int vHightlight = 50;
    private int lastHightlight = 50;

    // Red ----------------------------------------------

    private int vRed = 100;
    /**
     * applyFilter divides the red, green and blue values by 100 to get channel factors, so the
     * default 100 gives 1.0 and leaves each channel unchanged.
     */
    private int lastRed= 100;

    // Green ----------------------------------------------

    private int vGreen = 100;
    private int lastGreen= 100;

    // Blue ----------------------------------------------

    private int vBlue = 100;
    private int lastBlue= 100;

    // Hue ----------------------------------------------

    private int vHue = 0;
    /**
     * Hue is the only adjustment that starts at 0; it is passed to its adjuster as is.
     */
    private int lastHue = 0;

    // Saturation ----------------------------------------------

    private int vSaturation = 50;
    private int lastSaturation = 50;

    @BindView(R.id.gpu_image_photo)
    GPUImageView gpuImage;
    @BindView(R.id.frame_center)
    FrameLayout frameCenter;
    @BindView(R.id.ll_lighting)
    LinearLayout layoutLighting;
    @BindView(R.id.ll_rgb)
    LinearLayout layoutRGB;
    @BindView(R.id.ll_tone)
    LinearLayout layoutTone;
    @BindView(R.id.ll_color)
    LinearLayout layoutColor;

    // Exposure
    @BindView(R.id.sb_exposure)
    SeekBar sb_exposure;
    // Contrast
    @BindView(R.id.sb_contrast)
    SeekBar sb_contrast;
    // Brightness
    @BindView(R.id.sb_brightness)
    SeekBar sb_brightness;
    // Shadow
    @BindView(R.id.sb_shadow)
    SeekBar sb_shadow;
    // Gamma
    @BindView(R.id.sb_gamma)
    SeekBar sb_gamma;
    @BindView(R.id.sb_highlight)
    SeekBar sb_highlight;

    @BindView(R.id.sb_red)
    SeekBar sb_red;
    @BindView(R.id.sb_green)
    SeekBar sb_green;
    @BindView(R.id.sb_blue)
    SeekBar sb_blue;

    // Hue
    @BindView(R.id.sb_hue)
    SeekBar sb_hue;
    // Saturation
    @BindView(R.id.sb_saturation)
    SeekBar sb_saturation;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmaps' pixel memory. Because bitmapSmall and bitmapImage hold the same
        // object, recycling the first makes isRecycled true for the second, so the second block is
        // skipped and the bitmap is not recycled twice. Fields that were never loaded are still
        // null and are passed over.
        if (bitmapSmall != null){
            if (!bitmapSmall.isRecycled()){
                bitmapSmall.recycle();
                bitmapSmall = null;
            }
        }
        if (bitmapImage != null){
            if (!bitmapImage.isRecycled()){
                bitmapImage.recycle();
                bitmapImage = null;
            }
        }
        if (bitmapFilter != null){
            if (!bitmapFilter.isRecycled()){
                bitmapFilter.recycle();
                bitmapFilter = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        // Binding has to follow setContentView, since it looks up the @BindView ids in the
        // inflated layout; before it runs the seek bars and panels below are null.
        ButterKnife.bind(this);

        // Image orginal
        File file = new File(getCacheDir()+ "/orginal.png");
        // The screen expects the image to already exist at this fixed cache path.
        uriImage = Uri.fromFile(file);

        // Loads a bitmap limited to 150 by 150, enough to measure the image's proportions. Caching
        // is turned off, so this path is decoded afresh each time, which matters because apply
        // writes new content to the same file. The menu is built only inside the callback, so no
        // panel can be opened before the image has been read.
        Glide.with(this)
                .asBitmap()
                .load(uriImage)
                .apply(new RequestOptions().override(150, 150).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // Both fields hold the same object; see onDestroy. It is a copy of this
                        // screen's own, since Glide takes back the bitmap it delivered for its pool.
                        bitmapImage = resource.copy(resource.getConfig(), false);
                        bitmapSmall = bitmapImage;
                        // bitmapImage must be assigned before this call, because reloadBitmap
                        // reads its width and height.
                        reloadBitmap();

                        initRecyclerViewMenu();

                    }
                });

        // All eleven bars report to this activity's onProgressChanged, which redraws the preview
        // after each change.
        sb_exposure.setOnSeekBarChangeListener(this);
        sb_contrast.setOnSeekBarChangeListener(this);
        sb_brightness.setOnSeekBarChangeListener(this);
        sb_shadow.setOnSeekBarChangeListener(this);
        sb_gamma.setOnSeekBarChangeListener(this);
        sb_highlight.setOnSeekBarChangeListener(this);
        sb_red.setOnSeekBarChangeListener(this);
        sb_green.setOnSeekBarChangeListener(this);
        sb_blue.setOnSeekBarChangeListener(this);
        sb_hue.setOnSeekBarChangeListener(this);
        sb_saturation.setOnSeekBarChangeListener(this);

        // The back icon goes through onBackPressed, so it asks for the same confirmation as the
        // system back key.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (v, event) -> {
            onBackPressed();
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (v, event) -> {
            apply();
        });

        // Luminance ------------------------------------------------------------------------------
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_close_lighting), (v, event) -> {
            // Closing drops the panel's edits: the live values go back to the last committed ones,
            // and cancelFilter then redraws the preview with them. The order matters, because
            // cancelFilter reads shadow and highlight from the live fields.
            AnimationUtils.slideToDown(layoutLighting, null);
            // reset
            vExposure = lastExposure;
            vContrast = lastContrast;
            vBrightness = lastBrightness;
            cancelFilter();
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_apply_lighting), (v, event) -> {
            // Applying only commits the live values; no redraw is needed because the preview
            // already shows them.
            AnimationUtils.slideToDown(layoutLighting, null);
            lastExposure = vExposure;
            lastContrast = vContrast;
            lastBrightness = vBrightness;
        });
        // Tone ------------------------------------------------------------------------------
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_close_tone), (v, event) -> {
            AnimationUtils.slideToDown(layoutTone, null);
            // reset
            vShadow = lastShadow;
            vGamma = lastGamma;
            vHightlight = lastHightlight;
            cancelFilter();
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_apply_tone), (v, event) -> {
            AnimationUtils.slideToDown(layoutTone, null);
            lastShadow = vShadow;
            lastGamma = vGamma;
            lastHightlight = vHightlight;
        });
        // RGB ------------------------------------------------------------------------------
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_close_rbg), (v, event) -> {
            AnimationUtils.slideToDown(layoutRGB, null);
            // reset
            vRed = lastRed;
            vGreen = lastGreen;
            vBlue = lastBlue;
            cancelFilter();
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_apply_rbg), (v, event) -> {
            AnimationUtils.slideToDown(layoutRGB, null);
            lastRed = vRed;
            lastGreen = vGreen;
            lastBlue = vBlue;
        });
        // Color ----------------------------------------------
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_close_color), (v, event) -> {
            AnimationUtils.slideToDown(layoutColor, null);
            // reset
            vHue = lastHue;
            vSaturation = lastSaturation;
            cancelFilter();
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_apply_color), (v, event) -> {
            AnimationUtils.slideToDown(layoutColor, null);
            lastHue = vHue;
            lastSaturation = vSaturation;
        });


    }

    /**
     * Builds a horizontal menu of four entries; a tap compares the entry's type and slides up the
     * matching panel. A panel slides back down only through its own close or apply button.
     */
    private void initRecyclerViewMenu(){
        RecyclerView rvMenu = findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final List<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(MenuItem.TYPE.ADJUST_LIGHTING, "Lighting", R.drawable.ic_brightness));
        data.add(new MenuItem(MenuItem.TYPE.ADJUST_COLORTONE, "Tone", R.drawable.ic_color_tone));
        data.add(new MenuItem(MenuItem.TYPE.ADJUST_COLOR, "Color", R.drawable.ic_color_palette));
        data.add(new MenuItem(MenuItem.TYPE.ADJUST_RGB, "RGB", R.drawable.ic_rgb));
        MenuAdapter menuAdapter = new MenuAdapter(data);
        menuAdapter.openLoadAnimation();
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (data.get(position).getType() == MenuItem.TYPE.ADJUST_LIGHTING){
                    AnimationUtils.slideToUp(layoutLighting);
                }
                else if (data.get(position).getType() == MenuItem.TYPE.ADJUST_COLORTONE){
                    AnimationUtils.slideToUp(layoutTone);
                }
                else if (data.get(position).getType() == MenuItem.TYPE.ADJUST_WARMTH){
                    // warmth has no panel
                }
                else if (data.get(position).getType() == MenuItem.TYPE.ADJUST_COLOR){
                    AnimationUtils.slideToUp(layoutColor);
                }
                else if (data.get(position).getType() == MenuItem.TYPE.ADJUST_RGB){
                    AnimationUtils.slideToUp(layoutRGB);
                }
            }
        });
        rvMenu.setAdapter(menuAdapter);
    }

    /**
     * Gives the view the measured aspect ratio, for example 150 by 100 gives 1.5. The view then
     * receives the file Uri rather than the small bitmap, so the filters run on the image read
     * from the file, and CENTER_INSIDE fits the whole image within the view.
     */
    private void reloadBitmap() {
        widthImage = bitmapImage.getWidth()*1.0f;
        heightImage = bitmapImage.getHeight()*1.0f;
        ratioImage = widthImage/heightImage;
        gpuImage.setRatio(ratioImage);
        gpuImage.setImage(uriImage);
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }

    /**
     * Shows a progress HUD and does the save inside UtilWork.doBackGround. gpuImage.capture()
     * returns the view's image as currently rendered with the active filter group, and
     * storage.createFile writes it over orginal.png.
     */
    private void apply() {
        PDUtils.showProgressHUD(this, "Saving...");
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean errorService) {
                Storage storage = new Storage(getApplicationContext());
                String pathFolder = getCacheDir() + "";
                String path = pathFolder + "/orginal.png";
                try {
                    storage.createFile(path, gpuImage.capture());
                    // On success the caller receives RESULT_OK with the file's Uri; the result is
                    // set here, before finish is called in onCompleted, so it is the one
                    // delivered.
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onCompleted() {
                // Dismisses the HUD and closes the screen; the caller gets whichever result the
                // background step set.
                PDUtils.dismissProgressDialog();
                finish();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sb_exposure){
            vExposure = progress + 40;
            ((TextView) findViewById(R.id.tv_exposure_per)).setText(vExposure + "%");
        }
        else if (seekBar == sb_contrast){
            vContrast = 2 * progress;
            ((TextView) findViewById(R.id.tv_contrast_per)).setText(vContrast + "%");
        }
        else if (seekBar == sb_brightness){
            vBrightness = 2 * progress;
            ((TextView) findViewById(R.id.tv_brightness_per)).setText(vBrightness + "%");
        }
        else if (seekBar == sb_shadow){
            vShadow = progress;
            ((TextView) findViewById(R.id.tv_shadow_per)).setText(vShadow + "%");
        }
        else if (seekBar == sb_gamma){
            vGamma = progress;
            ((TextView) findViewById(R.id.tv_gamma_per)).setText(vGamma + "%");
        }
        else if (seekBar == sb_highlight){
            vHightlight = progress;
            ((TextView) findViewById(R.id.tv_highlight_per)).setText(vHightlight + "%");
        }
        else if (seekBar == sb_red){
            vRed = progress;
            ((TextView) findViewById(R.id.tv_red_per)).setText(vRed + "%");
        }
        else if (seekBar == sb_green){
            vGreen = progress;
            ((TextView) findViewById(R.id.tv_green_per)).setText(vGreen + "%");
        }
        else if (seekBar == sb_blue){
            vBlue = progress;
            ((TextView) findViewById(R.id.tv_blue_per)).setText(vBlue + "%");
        }
        else if (seekBar == sb_hue){
            vHue = progress;
            ((TextView) findViewById(R.id.tv_hue_per)).setText(vHue + "%");
        }
        else if (seekBar == sb_saturation){
            vSaturation = progress;
            ((TextView) findViewById(R.id.tv_saturation_per)).setText(vSaturation + "%");
        }
        applyFilter();
    }

    /**
     * Builds a new filter group on every call. Six filters come from GPUImageFilterTools and are
     * set through FilterAdjuster.adjust with the live values. The shadow/highlight and RGB filters
     * are built directly from value divided by 100, so a shadow of 50 becomes 0.5. The group runs
     * its filters in the order they are added: exposure, contrast, brightness, saturation, gamma,
     * shadow/highlight, hue, then RGB.
     */
    private void applyFilter(){

        GPUImageFilter filterE = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.EXPOSURE);
        GPUImageFilter filterC = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.CONTRAST);
        GPUImageFilter filterB = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.BRIGHTNESS);
        GPUImageFilter filterS = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.SATURATION);
        GPUImageFilter filterGA = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.GAMMA);
        GPUImageFilter filterH = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.HUE);

        GPUImageFilterTools.FilterAdjuster adjusterE = new GPUImageFilterTools.FilterAdjuster(filterE);
        adjusterE.adjust(vExposure);
        GPUImageFilterTools.FilterAdjuster adjusterC = new GPUImageFilterTools.FilterAdjuster(filterC);
        adjusterC.adjust(vContrast);
        GPUImageFilterTools.FilterAdjuster adjusterB = new GPUImageFilterTools.FilterAdjuster(filterB);
        adjusterB.adjust(vBrightness);
        GPUImageFilterTools.FilterAdjuster adjusterS = new GPUImageFilterTools.FilterAdjuster(filterS);
        adjusterS.adjust(vSaturation);
        GPUImageFilterTools.FilterAdjuster adjusterGA = new GPUImageFilterTools.FilterAdjuster(filterGA);
        adjusterGA.adjust(vGamma);
        GPUImageFilterTools.FilterAdjuster adjusterH = new GPUImageFilterTools.FilterAdjuster(filterH);
        adjusterH.adjust(vHue);

        GPUImageHighlightShadowFilter HLSdjuster = new GPUImageHighlightShadowFilter(vShadow/100f, vHightlight/100f);
        GPUImageRGBFilter RGBFilter = new GPUImageRGBFilter(vRed/100f, vGreen/100f, vBlue/100f);

        GPUImageFilterGroup group = new GPUImageFilterGroup();
        group.addFilter(filterE);
        group.addFilter(filterC);
        group.addFilter(filterB);
        group.addFilter(filterS);
        group.addFilter(filterGA);
        group.addFilter(HLSdjuster);
        group.addFilter(filterH);
        group.addFilter(RGBFilter);

        // The group is handed on whole, so the view sets up every filter in it.
        gpuImage.setFilter(group);
        // Asks the view to draw again so the new group shows at once.
        gpuImage.requestRender();
    }

    /**
     * Builds the same chain, in the same order, as applyFilter, but the adjusted filters and the
     * RGB factors read the committed last values. Every panel's close button calls it to redraw
     * once that panel's edits have been dropped.
     */
    private void cancelFilter(){

        GPUImageFilter filterE = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.EXPOSURE);
        GPUImageFilter filterC = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.CONTRAST);
        GPUImageFilter filterB = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.BRIGHTNESS);
        GPUImageFilter filterH = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.HUE);
        GPUImageFilter filterGA = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.GAMMA);
        GPUImageFilter filterS = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.SATURATION);

        GPUImageFilterTools.FilterAdjuster adjusterE = new GPUImageFilterTools.FilterAdjuster(filterE);
        adjusterE.adjust(lastExposure);
        GPUImageFilterTools.FilterAdjuster adjusterC = new GPUImageFilterTools.FilterAdjuster(filterC);
        adjusterC.adjust(lastContrast);
        GPUImageFilterTools.FilterAdjuster adjusterB = new GPUImageFilterTools.FilterAdjuster(filterB);
        adjusterB.adjust(lastBrightness);
        GPUImageFilterTools.FilterAdjuster adjusterH = new GPUImageFilterTools.FilterAdjuster(filterH);
        adjusterH.adjust(lastHue);
        GPUImageFilterTools.FilterAdjuster adjusterGA = new GPUImageFilterTools.FilterAdjuster(filterGA);
        adjusterGA.adjust(lastGamma);
        GPUImageFilterTools.FilterAdjuster adjusterS = new GPUImageFilterTools.FilterAdjuster(filterS);
        adjusterS.adjust(lastSaturation);


        // Shadow and highlight are read from the live fields here; the tone panel's close handler
        // sets those fields from the committed values just before calling, so in that case they
        // match.
        GPUImageHighlightShadowFilter HLSdjuster = new GPUImageHighlightShadowFilter(vShadow/100f, vHightlight/100f);
        GPUImageRGBFilter RGBFilter = new GPUImageRGBFilter(lastRed/100f, lastGreen/100f, lastBlue/100f);

        GPUImageFilterGroup group = new GPUImageFilterGroup();
        group.addFilter(filterE);
        group.addFilter(filterC);
        group.addFilter(filterB);
        group.addFilter(filterS);
        group.addFilter(filterGA);
        group.addFilter(HLSdjuster);
        group.addFilter(filterH);
        group.addFilter(RGBFilter);

        gpuImage.setFilter(group);
        gpuImage.requestRender();
    }

    //region Track

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both tracking callbacks are empty, because all work happens on each progress change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    //endregion

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. Yes finishes without setting a result, so the
        // caller gets Android's default RESULT_CANCELED and the cache file is not written; no only
        // dismisses the dialog and keeps the screen open.
        new AlertDialog.Builder(this)
                .setTitle("Quit")
                .setMessage("Are you sure you want to quit?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }
}
