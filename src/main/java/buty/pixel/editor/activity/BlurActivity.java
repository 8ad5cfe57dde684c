/*
 * Lets the user paint one of several blur, pixelate or invert layers onto a picture read from the
 * app's cache, then writes the result back to that same cache file. onCreate asks Glide for the
 * cached picture. When it arrives, the picture is scaled to fit the space above the controls and
 * handed to a DrawingBlurView together with a radius-15 stack-blurred layer, and the bottom menu
 * is built. Each effect button renders a first layer from tempBitmap into the view through
 * firstsetupdrawing. Most then point the Blur bar at a listener that re-renders the same effect
 * from the bar value. onDone saves what the view produces and returns its file URI.
 */
package buty.pixel.editor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.adapter.MenuAdapter;
import buty.pixel.editor.model.MenuItem;
import buty.pixel.editor.myviews.DrawingBlurView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.gms.ads.InterstitialAd;
import com.garbevio.huy.asyntask.IHandlerDelay;
import com.garbevio.huy.utils.ConvertUtil;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

import net.alhazmy13.imagefilter.ImageFilter;

public class BlurActivity extends Activity implements View.OnClickListener {
    private HorizontalScrollView filterscroll;
    private GPUImage imagegpu;
    /**
     * Copy of the loaded picture scaled to the layout size. Every effect, the inverted layer and
     * the unblur layer are rendered from this bitmap, so each layer has the same size as the
     * drawing view's canvas.
     */
    public Bitmap tempBitmap;
    private ImageView Top;
    private SeekBar BrushSeekBar;
    private DrawingBlurView mDrawingView;
    private RelativeLayout brushlayout, intensitylayout;
    private ImageButton img1;
    private ImageButton img2;
    private ImageButton img3;
    private ImageButton img4;
    private ImageButton img5;
    private ImageButton img6;
    private ImageButton img7;
    private ImageButton img8;
    private SeekBar Blur;
    private Bitmap inputImage;
    private SeekBar MotionBlurSeekBar;
    private TextView brusizetext, intensitytext;
    private int alphaValue;
    /**
     * First holds the decoded picture, then is replaced by its copy scaled to wLayout by hLayout.
     */
    private Bitmap originBitmap;
    /**
     * wBitmap and hBitmap are the decoded picture's size; wLayout and hLayout are the size of the
     * box it is fitted into on screen. All four are set in onResourceReady.
     */
    private int wBitmap, hBitmap, wLayout, hLayout;
    private Context context;
    private InterstitialAd mInterstitialAd;
    Uri uri;
    boolean isAdShown = false;
    private Boolean isblur = false;
    private Bitmap b1;
    /**
     * Reads a boolean "adLoaded" extra from a local broadcast; onDestroy unregisters it from
     * LocalBroadcastManager.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean message = intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            if (message) {
                boolean isAdShown = BlurActivity.this.isAdShown;
            }
        }
    };

    static {
        // Runs once, when the class is initialised and before any instance code.
        // System.loadLibrary throws UnsatisfiedLinkError if the native library cannot be found.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Set to true once the Invert menu item has put an inverted layer into the drawing view.
     */
    boolean isInvert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        ButterKnife.bind(this);
        context = this;
        int widthSrc = MyConfig.SCREENWIDTH;
        int heightSrc = MyConfig.SCREENHEIGHT - ConvertUtil.dpToPx(this, 190);
        // Width-to-height ratio of the space left for the picture: the full screen width over the
        // screen height less 190 dp.
        final float ratioSrc = widthSrc * 1.0f / heightSrc;

        // The picture is read from orginal.png in the cache directory, which is the same path
        // onDone writes to.
        File file = new File(getCacheDir() + "/orginal.png");
        Uri uri = Uri.fromFile(file);
        // Disk and memory caching are both off, so Glide decodes the file's current contents
        // instead of returning a bitmap it kept from an earlier load of the same path.
        Glide.with(this).asBitmap().load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // This callback uses filterscroll, img1 and MotionBlurSeekBar, which are
                        // assigned further down in onCreate, so it depends on being delivered after
                        // onCreate has returned.
                        originBitmap = resource;
                        wBitmap = originBitmap.getWidth();
                        hBitmap = originBitmap.getHeight();
                        float ratioBitmap = wBitmap * 1.0f / hBitmap;
                        // Worked example: a 1080 by 1600 space gives ratioSrc 0.675. A 4000 by
                        // 3000 picture has ratio 1.333, which is at least 0.675, so the width is
                        // fixed at 1080 and the height becomes 1080 / 1.333 = 810. A 1000 by 2000
                        // picture (ratio 0.5) fixes the height at 1600 and the width becomes 800.
                        if (ratioBitmap >= ratioSrc) {
                            //fix width
                            wLayout = widthSrc;
                            hLayout = (int) (wLayout / ratioBitmap);
                        } else {
                            //fix height
                            hLayout = heightSrc;
                            wLayout = (int) (hLayout * ratioBitmap);
                        }

                        // The drawing view is only created here, so mDrawingView stays null until
                        // the picture has loaded. onDone checks for that null.
                        mDrawingView = new DrawingBlurView(BlurActivity.this);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                wLayout, hLayout, Gravity.CENTER_HORIZONTAL);
                        mDrawingView.setLayoutParams(layoutParams);
                        // Scaling to the layout size makes one bitmap pixel match one view pixel,
                        // which is why the same width and height are passed twice to
                        // setCanvasBitmap.
                        originBitmap = Bitmap.createScaledBitmap(originBitmap, wLayout, hLayout, true);
                        mDrawingView.setCanvasBitmap(originBitmap, originBitmap.getWidth(), originBitmap.getHeight(), wLayout, hLayout);

                        // A second scaled copy kept apart from originBitmap. It is the source
                        // every later effect renders from.
                        tempBitmap = Bitmap.createScaledBitmap(originBitmap, wLayout, hLayout, true);
                        // The starting layer is a radius-15 stack blur. It matches grunge1, which
                        // is highlighted a few lines below.
                        Bitmap b = NativeStackBlur.process(tempBitmap, 15);
                        mDrawingView.firstsetupdrawing(b);
                        FrameLayout main = findViewById(R.id.root);
                        main.addView(mDrawingView);
                        // The effect strip is shown and the first button is highlighted, so the
                        // controls match the default layer.
                        filterscroll.setVisibility(View.VISIBLE);
                        img1.setBackgroundColor(Color.parseColor("#ff1060"));

                        // This listener is set here, after the load, unlike the other bars. Each
                        // change stores the value in seekvalue and starts a motionblur task, whose
                        // rendering is posted back to the UI thread.
                        MotionBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                seekvalue = i;
                                new motionblur().execute();
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });

                        // The menu is built only after the load because its handlers use
                        // mDrawingView and tempBitmap.
                        initRecyclerViewMenu();
                    }
                });

        img1 = findViewById(R.id.grunge1);
        img2 = findViewById(R.id.grunge2);
        img3 = findViewById(R.id.grunge3);
        img4 = findViewById(R.id.grunge4);
        img5 = findViewById(R.id.grunge5);
        img6 = findViewById(R.id.grunge6);
        img7 = findViewById(R.id.grunge7);
        img8 = findViewById(R.id.grunge8);
        // All eight effect buttons share onClick, which picks the effect by view ID.
        for (ImageButton button : new ImageButton[]{img1, img2, img3, img4, img5, img6, img7, img8}) {
            button.setOnClickListener(this);
        }

        // Blur is bound to the blurbar ID, BrushSeekBar to motionblur and MotionBlurSeekBar to
        // blurbar1. The field names, not the IDs, match how each bar is used below.
        Blur = findViewById(R.id.blurbar);
        BrushSeekBar = findViewById(R.id.motionblur);
        MotionBlurSeekBar = findViewById(R.id.blurbar1);
        brushlayout = findViewById(R.id.brush_size);
        intensitylayout = findViewById(R.id.setintensity);
        Top = findViewById(R.id.top);
        filterscroll = findViewById(R.id.grunge_Scroll);

        brusizetext = findViewById(R.id.setbrush);
        intensitytext = findViewById(R.id.setIntensity);
        // All the extra controls start hidden. They only appear through the menu items or the
        // effect buttons.
        brusizetext.setVisibility(View.INVISIBLE);
        intensitytext.setVisibility(View.INVISIBLE);
        filterscroll.setVisibility(View.INVISIBLE);
        Blur.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);
        BrushSeekBar.refreshDrawableState();
        Blur.refreshDrawableState();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Each change passes the bar value to the drawing view as the stroke size. The bar only
        // becomes visible through the Brush Size menu item, which exists only after the picture
        // has loaded.
        BrushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mDrawingView.Setstrokesize(BrushSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The Done label gets UtilTouch's custom touch handling instead of a plain click listener,
        // and its custom click runs onDone.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), new UtilTouch.OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                onDone();
            }
        });

        filterscroll.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);

    }

    /**
     * Builds a horizontal menu of five items. Each tap marks the item as selected and then
     * branches on the item's type to swap the layer, toggle controls or change zoom.
     */
    private void initRecyclerViewMenu() {
        RecyclerView mRecyclerViewMenu = findViewById(R.id.rv_menu);
        mRecyclerViewMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(MenuItem.TYPE.BLUR_BLUR, "Blur", R.drawable.ic_blur));
        data.add(new MenuItem(MenuItem.TYPE.BLUR_INVERT, "Invert", R.drawable.ic_invert));
        data.add(new MenuItem(MenuItem.TYPE.BLUR_BRUSHSIZE, "Brush Size", R.drawable.ic_brushsize));
        data.add(new MenuItem(MenuItem.TYPE.BLUR_UNBLUR, "Unblur", R.drawable.ic_unblur));
        data.add(new MenuItem(MenuItem.TYPE.BLUR_ZOOM, "Zoom", R.drawable.ic_zoom));
        final MenuAdapter adapter = new MenuAdapter(data);
        // setHoldSelected, together with setPosition and notifyDataSetChanged in the click
        // handler, keeps the tapped item drawn as selected.
        adapter.setHoldSelected(true);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
                // Blur only toggles the effect strip on or off and hides the intensity controls.
                // The layer stays as it is until an effect button is tapped.
                if (data.get(position).getType() == MenuItem.TYPE.BLUR_BLUR) {
                    mDrawingView.setZoomEnabled(false);
                    if (filterscroll.getVisibility() == View.INVISIBLE) {
                        filterscroll.setVisibility(View.VISIBLE);
                    } else {
                        filterscroll.setVisibility(View.INVISIBLE);
                    }
                    intensitytext.setVisibility(View.INVISIBLE);
                    Blur.setVisibility(View.INVISIBLE);
                    MotionBlurSeekBar.setVisibility(View.INVISIBLE);
                } else if (data.get(position).getType() == MenuItem.TYPE.BLUR_INVERT) {
                    mDrawingView.setZoomEnabled(false);
                    filterscroll.setVisibility(View.INVISIBLE);
                    Blur.setVisibility(View.INVISIBLE);
                    BrushSeekBar.setVisibility(View.INVISIBLE);
                    brusizetext.setVisibility(View.INVISIBLE);
                    intensitytext.setVisibility(View.INVISIBLE);
                    MotionBlurSeekBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(BlurActivity.this, "Touch and Draw invert Image", Toast.LENGTH_LONG).show();
                    // The inverted copy of tempBitmap becomes the layer, so strokes after this
                    // paint inverted colours instead of a blur.
                    Bitmap bitmap = createInvertedBitmap(tempBitmap);
                    mDrawingView.firstsetupdrawing(bitmap);
                    isInvert = true;
                } else if (data.get(position).getType() == MenuItem.TYPE.BLUR_BRUSHSIZE) {
                    mDrawingView.setZoomEnabled(false);
                    filterscroll.setVisibility(View.INVISIBLE);
                    if (BrushSeekBar.getVisibility() == View.INVISIBLE) {
                        BrushSeekBar.setVisibility(View.VISIBLE);
                    } else {
                        BrushSeekBar.setVisibility(View.INVISIBLE);
                    }

                    if (brusizetext.getVisibility() == View.INVISIBLE) {
                        brusizetext.setVisibility(View.VISIBLE);
                    } else {
                        brusizetext.setVisibility(View.INVISIBLE);
                    }
                } else if (data.get(position).getType() == MenuItem.TYPE.BLUR_UNBLUR) {
                    mDrawingView.setZoomEnabled(false);
                    // Unblur passes the unfiltered tempBitmap with the extra true flag, so
                    // painting restores the plain picture. The highlight goes back to grunge1, the
                    // state the screen starts in.
                    mDrawingView.firstsetupdrawing(tempBitmap, true);
                    filterscroll.setVisibility(View.INVISIBLE);
                    Blur.setVisibility(View.INVISIBLE);
                    BrushSeekBar.setVisibility(View.INVISIBLE);
                    brusizetext.setVisibility(View.INVISIBLE);
                    intensitytext.setVisibility(View.INVISIBLE);
                    MotionBlurSeekBar.setVisibility(View.INVISIBLE);
                    img1.setBackgroundColor(Color.parseColor("#ff1060"));
                    img2.setBackgroundColor(0);
                    img3.setBackgroundColor(0);
                    img4.setBackgroundColor(0);
                    img5.setBackgroundColor(0);
                    img6.setBackgroundColor(0);
                    img7.setBackgroundColor(0);
                    img8.setBackgroundColor(0);
                } else if (data.get(position).getType() == MenuItem.TYPE.BLUR_ZOOM) {
                    // Zoom is the only menu item that turns zooming on. Every other branch and
                    // every effect button turns it off, so painting and zooming are never active
                    // at the same time.
                    mDrawingView.setZoomEnabled(true);
                    brusizetext.setVisibility(View.INVISIBLE);
                    filterscroll.setVisibility(View.INVISIBLE);
                    intensitytext.setVisibility(View.INVISIBLE);
                    Blur.setVisibility(View.INVISIBLE);
                    BrushSeekBar.setVisibility(View.INVISIBLE);
                    MotionBlurSeekBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        mRecyclerViewMenu.setAdapter(adapter);
    }

    /**
     * Works depth-first: a directory's children are deleted before the directory itself, because
     * File.delete does not remove a directory that still has entries. The boolean results of
     * delete are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onClick(View view) {
        // Each case highlights its own button, clears the other seven and renders a first layer.
        // Except for grunge3, each then attaches the matching listener to the Blur bar before
        // calling setProgress. Because of that order, setProgress re-renders the effect at once
        // when the value differs from the bar's current one. When the value is the same, no
        // callback fires and the first layer stays.
        switch (view.getId()) {
            case R.id.grunge1: {
                img1.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img8.setBackgroundColor(0);

                // The task posts the radius-15 stack blur to the UI thread. Blur then drives
                // stackBlurChange, which uses the bar value directly as the blur radius.
                new AsyncTaskRunnerBlur().execute();
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(stackBlurChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                mDrawingView.setZoomEnabled(false);
            }
            break;
            case R.id.grunge2: {
                img2.setBackgroundColor(Color.parseColor("#ff1060"));
                img1.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img8.setBackgroundColor(0);
                // As with grunge1, the posted pixelate-10 layer runs after this handler returns.
                // It replaces any layer that pixelateChange renders for setProgress(2).
                new AsyncTaskRunnerPixelate().execute();
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(pixelateChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                mDrawingView.setZoomEnabled(false);
            }
            break;
            case R.id.grunge3: {
                img3.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img1.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img8.setBackgroundColor(0);

                // Starting motion blur with a strength of 20. MotionBlurSeekBar takes over
                // afterwards through motionblur, using the bar value as the strength.
                Bitmap b = ImageFilter.applyFilter(tempBitmap,
                        ImageFilter.Filter.MOTION_BLUR,
                        20,
                        0,
                        0);
                mDrawingView.firstsetupdrawing(b);
                int diff = 4;
                // parseInt("4") * 1000 makes the task sleep 4000 ms with a progress dialog shown.
                // The dialog's time is fixed and does not depend on how long rendering takes.
                new AsyncTaskRunnerMotionBlurDialog().execute(String.valueOf(diff));
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                MotionBlurSeekBar.setVisibility(View.VISIBLE);
                // If the value changes, this also fires MotionBlurSeekBar's listener, so the
                // strength-20 layer above is replaced by one of strength 10.
                MotionBlurSeekBar.setProgress(10);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                mDrawingView.setZoomEnabled(false);

            }
            break;
            case R.id.grunge4: {
                img4.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img1.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img8.setBackgroundColor(0);

                // A fresh GPUImage is built each time. The Gaussian blur of size 20 is applied
                // synchronously, and getBitmapWithFilterApplied returns a new bitmap for the
                // layer.
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tempBitmap);
                GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
                blurFilter.setBlurSize(20);
                imagegpu.setFilter(blurFilter);
                Bitmap b = imagegpu.getBitmapWithFilterApplied();
                mDrawingView.firstsetupdrawing(b);

                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(gaussianBlurChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                // gaussianBlurChange passes the bar value as the Gaussian blur size, so this sets
                // size 5 after the first render used 20, provided the value changes.
                Blur.setProgress(5);
                mDrawingView.setZoomEnabled(false);
            }
            break;
            case R.id.grunge5:
                img5.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img1.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img8.setBackgroundColor(0);

                // The first diamond layer's size comes from the alphaValue field rather than from
                // a constant.
                PixelateLayer layer1 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                        .setResolution(48.0f)
                        .setSize(alphaValue).build();

                PixelateLayer layer2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                        .setResolution(48.0f)
                        .setOffset(24.0f).build();
                PixelateLayer layer3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                        .setResolution(8.0f)
                        .setSize(6.0f).build();
                // The three layers are passed in this order, and the grunge5 render depends on it.
                // diamondPixelateChange rebuilds the same three with sizes taken from the bar.
                Bitmap b5 = Pixelate.fromBitmap(tempBitmap, layer1, layer2, layer3);
                mDrawingView.firstsetupdrawing(b5);
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                // After setProgress(2), diamondPixelateChange receives i = 2. It builds the first
                // diamond layer with size 2 and the offset diamond layer with size 22, which
                // replaces the layer set above.
                Blur.setOnSeekBarChangeListener(diamondPixelateChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                mDrawingView.setZoomEnabled(false);
                break;

            case R.id.grunge6: {
                img6.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img1.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img8.setBackgroundColor(0);

                imagegpu = new GPUImage(context);
                imagegpu.setImage(tempBitmap);
                GPUImageBoxBlurFilter blurFilter = new GPUImageBoxBlurFilter();
                // The box blur starts at size 12. boxBlurChange later uses the bar value as the
                // size, so setProgress(2) below re-renders at size 2 when the value changes.
                blurFilter.setBlurSize(12);
                imagegpu.setFilter(blurFilter);
                Bitmap b = imagegpu.getBitmapWithFilterApplied();
                mDrawingView.firstsetupdrawing(b);
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(boxBlurChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                mDrawingView.setZoomEnabled(false);
            }
            break;
            case R.id.grunge7:
                img7.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img1.setBackgroundColor(0);
                img8.setBackgroundColor(0);
                // Two circle layers at resolution 24 with offset 10; the second also has size 9.
                // circlePixelateChange keeps these settings but takes both offsets from the bar,
                // so setProgress(2) gives offset 2.
                PixelateLayer layer4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                        .setResolution(24.0f)
                        .setOffset(10.0f).build();

                PixelateLayer layer5 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                        .setResolution(24.0f)
                        .setSize(9.0f)
                        .setOffset(10.0f).build();
                Bitmap b6 = Pixelate.fromBitmap(tempBitmap, layer4, layer5);
                mDrawingView.firstsetupdrawing(b6);
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(circlePixelateChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                mDrawingView.setZoomEnabled(false);
                break;

            case R.id.grunge8:
                img8.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(0);
                img3.setBackgroundColor(0);
                img4.setBackgroundColor(0);
                img5.setBackgroundColor(0);
                img6.setBackgroundColor(0);
                img7.setBackgroundColor(0);
                img1.setBackgroundColor(0);

                // Four layers, combined in this order by Pixelate.fromBitmap: a plain square grid,
                // a circle grid offset by 10, and two faint layers with alpha 10.
                PixelateLayer layer7 = new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                        .setResolution(32.0f)
                        .build();
                PixelateLayer layer8 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                        .setResolution(32.0f)
                        .setOffset(10.0f).build();
                PixelateLayer layer9 = new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                        .setResolution(32.0f)
                        .setOffset(0.0f).setAlpha(10.0f).build();
                PixelateLayer layer10 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                        .setResolution(16.0f)
                        .setSize(10.0f).setOffset(0.0f).setAlpha(10.0f).build();
                Bitmap b7 = Pixelate.fromBitmap(tempBitmap, layer7, layer8, layer9, layer10);
                mDrawingView.firstsetupdrawing(b7);
                Toast.makeText(BlurActivity.this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(squareCirclePixelateChange);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                // squareCirclePixelateChange uses the bar value as layer8's offset, the alpha of
                // layer9 and layer10, and layer10's size. A start of 10 matches the fixed 10s used
                // in the render just above.
                Blur.setProgress(10);
                mDrawingView.setZoomEnabled(false);
                break;
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives the default RESULT_CANCELED and
     * no data. The back button leads here too.
     */
    public void showdialogbox() {
        finish();
    }

    @Override
    public void onBackPressed() {
        showdialogbox();
    }

    /**
     * Written by the MotionBlurSeekBar listener and read by the motionblur runnable, both on the
     * UI thread. A runnable uses whatever value is stored when it runs, so during a fast drag
     * several queued runnables can render the same latest value.
     */
    int seekvalue = 0;

    /**
     * After showing a progress HUD, waits 500 ms and then saves the drawing view's output to
     * orginal.png. It then compresses that bitmap with Tiny in ARGB_8888 and overwrites the file
     * with the compressed result. On success the file URI is returned with RESULT_OK. On failure
     * it shows an error toast and finishes with RESULT_CANCELED.
     */
    private void onDone() {
        // Until the picture has loaded there is nothing to render.
        if (mDrawingView == null) return;
        PDUtils.showProgressHUD(BlurActivity.this);
        UtilWork.handlerDelay(500, new IHandlerDelay() {
            @Override
            public void doWork() {
                final Storage storage = new Storage(getApplicationContext());
                String path = getCacheDir() + "/" + "orginal.png";
                Bitmap bitmap = mDrawingView.changeScalefactorTranslate();
                // The uncompressed bitmap is written first, so the file already holds the edit
                // even if compression fails below.
                storage.createFile(path, bitmap);
                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                Tiny.getInstance().source(bitmap).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                        if (!isSuccess) {
                            Log.e("zxy", "error: " + t.getMessage());
                            // The callback may not run on the UI thread, so the toast is posted
                            // through runOnUiThread.
                            runOnUiThread(()-> Toast.makeText(BlurActivity.this,"Error!",Toast.LENGTH_SHORT).show());
                            setResult(RESULT_CANCELED);
                            PDUtils.dismissProgressDialog();
                            finish();
                            return;
                        }
                        // On success the compressed bitmap replaces the file written a few lines
                        // earlier at the same path.
                        storage.createFile(path, bitmap);
                        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
                        PDUtils.dismissProgressDialog();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The matrix turns each colour channel c into 255 minus c and keeps alpha unchanged. For
     * example, red 200, green 30, blue 0 becomes 55, 225, 255. The result is drawn into a new
     * ARGB_8888 bitmap of the same size, and original is only read.
     */
    private Bitmap createInvertedBitmap(Bitmap original) {
        float[] array = {
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
        };
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new ColorMatrix(array));
        Bitmap invertedBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(invertedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(original, 0, 0, paint);
        return invertedBitmap;
    }

    /**
     * Uses the bar value as the ImageFilter PIXELATE strength. Every change renders again from
     * tempBitmap, so effects never stack on top of each other.
     */
    SeekBar.OnSeekBarChangeListener pixelateChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            int progress = seekBar.getProgress();
            Bitmap b1 = ImageFilter.applyFilter(tempBitmap,
                    ImageFilter.Filter.PIXELATE,
                    progress);
            mDrawingView.firstsetupdrawing(b1);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy. After this the activity no longer
        // gets adLoaded broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * doInBackground only posts a runnable to the UI thread, so the stack blur itself runs on the
     * main thread. The result is kept in the field b1 as well as passed to the drawing view.
     */
    private class AsyncTaskRunnerBlur extends AsyncTask<Void, Void, Void> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    b1 = NativeStackBlur.process(tempBitmap, 15);
                    mDrawingView.firstsetupdrawing(b1);
                }
            });
            return null;
        }

    }

    /**
     * Like AsyncTaskRunnerBlur, the pixelate work is posted to and runs on the UI thread. The
     * runnable declares its own local b1, so the field b1 does not change.
     */
    private class AsyncTaskRunnerPixelate extends AsyncTask<Void, Void, Void> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap b1 = ImageFilter.applyFilter(tempBitmap,
                            ImageFilter.Filter.PIXELATE,
                            10);
                    mDrawingView.firstsetupdrawing(b1);
                }
            });
            return null;
        }

    }

    /**
     * Sleeps for the number of seconds given as params[0] while a progress dialog opened in
     * onPreExecute is shown, then onPostExecute closes it. A value that is not a number ends in a
     * caught NumberFormatException: the error message is returned and the dialog is still closed.
     */
    private class AsyncTaskRunnerMotionBlurDialog extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // This calls onProgressUpdate, which is empty here, so nothing changes on screen.
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = Integer.parseInt(params[0]) * 1000;
                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }


        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BlurActivity.this,
                    "Motion Blur process",
                    "The Motion Blur Process takes time to apply ");
        }


        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Renders a motion blur of strength seekvalue from tempBitmap. The runnable is posted to the
     * UI thread, so the value it uses is the one stored when it runs, not when execute was called.
     */
    public class motionblur extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Requests a garbage collection on the UI thread before each render, since every bar
            // step allocates a new full-size bitmap.
            Runtime.getRuntime().gc();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap b = ImageFilter.applyFilter(tempBitmap,
                            ImageFilter.Filter.MOTION_BLUR,
                            seekvalue,
                            0,
                            0);
                    mDrawingView.firstsetupdrawing(b);
                }
            });
            return null;
        }
    }

    /**
     * Uses the bar value directly as the stack blur radius. For example, progress 2 gives a
     * radius-2 blur of tempBitmap, which replaces the current layer.
     */
    SeekBar.OnSeekBarChangeListener stackBlurChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            int progress = seekBar.getProgress();
            Bitmap b1 = NativeStackBlur.process(tempBitmap, progress);
            mDrawingView.firstsetupdrawing(b1);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * i sets the first diamond layer's size and i + 20 the offset layer's size; the circle layer
     * stays fixed at size 6. For example, i = 5 gives diamond sizes 5 and 25.
     */
    SeekBar.OnSeekBarChangeListener diamondPixelateChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            PixelateLayer layer1 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                    .setResolution(48.0f)
                    .setSize(i).build();

            PixelateLayer layer2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                    .setResolution(48.0f)
                    .setOffset(24.0f)
                    .setSize(i + 20).build();
            PixelateLayer layer3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                    .setResolution(8.0f)
                    .setSize(6.0f).build();
            Bitmap b2 = Pixelate.fromBitmap(tempBitmap, layer1, layer2, layer3);
            mDrawingView.firstsetupdrawing(b2);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * The bar value becomes the offset of both circle layers; resolution 24 and size 9 on the
     * second layer stay fixed. For example, progress 10 gives the same settings as grunge7's first
     * render.
     */
    SeekBar.OnSeekBarChangeListener circlePixelateChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            int progress = seekBar.getProgress();
            PixelateLayer layer4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                    .setResolution(24.0f)
                    .setOffset(progress).build();

            PixelateLayer layer5 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                    .setResolution(24.0f)
                    .setSize(9.0f)
                    .setOffset(progress).build();
            Bitmap b3 = Pixelate.fromBitmap(tempBitmap, layer4, layer5);
            mDrawingView.firstsetupdrawing(b3);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * With progress 10, layer8 gets offset 10, layer9 gets alpha 10, and layer10 gets size 10 and
     * alpha 10. That is exactly grunge8's first render, so setting the bar to 10 there leaves the
     * picture unchanged.
     */
    SeekBar.OnSeekBarChangeListener squareCirclePixelateChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            int progress = seekBar.getProgress();
            PixelateLayer layer7 = new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                    .setResolution(32.0f)
                    .build();
            PixelateLayer layer8 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                    .setResolution(32.0f)
                    .setOffset(progress).build();
            PixelateLayer layer9 = new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                    .setResolution(32.0f)
                    .setOffset(0.0f).setAlpha(progress).build();
            PixelateLayer layer10 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                    .setResolution(16.0f)
                    .setSize(progress).setOffset(0.0f).setAlpha(progress).build();
            Bitmap b4 = Pixelate.fromBitmap(tempBitmap, layer7, layer8, layer9, layer10);
            mDrawingView.firstsetupdrawing(b4);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Builds a new GPUImage on every change and uses i as the Gaussian blur size. The filtered
     * copy becomes the layer, and tempBitmap itself is only used as input.
     */
    SeekBar.OnSeekBarChangeListener gaussianBlurChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            imagegpu = new GPUImage(context);
            imagegpu.setImage(tempBitmap);
            GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
            blurFilter.setBlurSize(i);
            imagegpu.setFilter(blurFilter);
            Bitmap b3 = imagegpu.getBitmapWithFilterApplied();
            mDrawingView.firstsetupdrawing(b3);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Same flow as gaussianBlurChange, but with a box blur: i becomes the blur size, and each
     * change renders again from tempBitmap through a new GPUImage.
     */
    SeekBar.OnSeekBarChangeListener boxBlurChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            imagegpu = new GPUImage(context);
            imagegpu.setImage(tempBitmap);
            GPUImageBoxBlurFilter blurFilter = new GPUImageBoxBlurFilter();
            blurFilter.setBlurSize(i);
            imagegpu.setFilter(blurFilter);
            Bitmap b2 = imagegpu.getBitmapWithFilterApplied();
            mDrawingView.firstsetupdrawing(b2);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
