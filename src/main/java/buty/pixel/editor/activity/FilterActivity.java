/*
 * Lets the user pick a GPU filter for the cached working picture and saves the rendered result
 * over that same file. onCreate has Glide decode a small copy of cacheDir/orginal.png, requested
 * at 150 by 150. When the copy arrives, reloadBitmap sizes the GPUImageView from its aspect ratio
 * and loads the full file by URI. loadFilterEffects then builds a horizontal list whose thumbnails
 * come from that copy. Tapping an entry swaps mFilter and mFilterAdjuster, which the seek bar then
 * drives, and Done captures the view on a background thread, rewrites the file, returns RESULT_OK
 * with its URI and finishes.
 */
package buty.pixel.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.adapter.FilterAdapter;
import buty.pixel.editor.model.FilterObject;
import buty.pixel.editor.tools.GPUImageFilterTools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Once loading finishes, bitmapSmall and bitmapImage point to the same copied bitmap: the list
     * thumbnails read bitmapSmall, and the size numbers come from bitmapImage.
     */
    private Bitmap bitmapSmall = null, bitmapImage = null, bitmapFilter = null;
    @BindView(R.id.seekBarAdjusterEffect)
    SeekBar seekBarAdjuster;
    /**
     * Passes slider values to the current filter; null while the plain entry is chosen, so slider
     * moves then only re-render.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Filter currently set on gpuImage; switchFilterTo compares its class with the next one to
     * decide whether to replace it.
     */
    private GPUImageFilter mFilter;

    @BindView(R.id.layoutSeekBarAdjust)
    LinearLayout layoutSeekBarAdjust;

    @BindView(R.id.gpu_image_photo)
    GPUImageView gpuImage;

    /**
     * Filled by reloadBitmap from the loaded copy; a 150 by 100 copy, for example, gives
     * ratioImage 1.5.
     */
    float widthImage = 0, heightImage = 0, ratioImage = 0;

    public FilterActivity() {
    }

    @BindView(R.id.frame_center)
    FrameLayout frameCenter;

    @BindView(R.id.filterOriginal)
    RelativeLayout rlFilterOriginal;
    private Uri uriImage;

    protected void onDestroy() {
        super.onDestroy();

        // Because bitmapSmall and bitmapImage share one bitmap, this block recycles it, and the
        // isRecycled check in the next block then skips it, so it is not recycled twice.
        if (bitmapSmall != null && !bitmapSmall.isRecycled()) {
            bitmapSmall.recycle();
            bitmapSmall = null;
        }

        if (bitmapImage != null && !bitmapImage.isRecycled()) {
            bitmapImage.recycle();
            bitmapImage = null;
        }
        if (bitmapFilter != null && !bitmapFilter.isRecycled()) {
            bitmapFilter.recycle();
            bitmapFilter = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        // The same cache path that apply later writes to, so the saved result replaces the picture
        // this screen opened with.
        uriImage = Uri.fromFile(new File(getCacheDir() + "/orginal.png"));
        // Memory and disk caches are skipped so each open decodes the file at this URI afresh
        // instead of reusing an earlier decode.
        Glide.with(this)
                .asBitmap()
                .load(uriImage)
                .apply(new RequestOptions()
                        .override(150, 150)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A copy of this screen's own: onDestroy recycles it, while Glide takes
                        // back the bitmap it delivered for its pool.
                        bitmapImage = resource.copy(resource.getConfig(), false);
                        bitmapSmall = bitmapImage;
                        reloadBitmap();
                        loadFilterEffects();
                    }
                });
        // Set after ButterKnife.bind, which is what fills seekBarAdjuster.
        seekBarAdjuster.setOnSeekBarChangeListener(this);

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (view, event) -> onBackPressed());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (view, event) -> {
            apply();
        });
    }

    /**
     * Needs bitmapImage, so it runs only from the Glide callback. The ratio comes from the small
     * copy, while the view renders the full-size file at uriImage, fitted inside by CENTER_INSIDE.
     */
    private void reloadBitmap() {
        widthImage = bitmapImage.getWidth() * 1f;
        heightImage = bitmapImage.getHeight() * 1f;
        ratioImage = widthImage / heightImage;
        gpuImage.setRatio(ratioImage);
        gpuImage.setImage(uriImage);
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }

    /**
     * Scales each axis separately to the requested size, with height given before width: a 400 by
     * 200 bitmap asked for height 100 and width 200 gets scale 0.5 on both axes and comes back 200
     * by 100, filtered.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Must run after bitmapSmall is set, since the adapter receives it to draw the previews.
     */
    private void loadFilterEffects() {
        List<FilterObject> filterObjectList = GPUImageFilterTools.getListFilterType();
        RecyclerView recyclerView = findViewById(R.id.rv_filter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        FilterAdapter filterAdapter = new FilterAdapter(getApplicationContext(), filterObjectList, bitmapSmall);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                filterAdapter.setSelected(position);
                filterAdapter.notifyDataSetChanged();
                // Entry 0 means no effect: a plain GPUImageFilter goes straight to the view
                // without switchFilterTo, and the slider is reset to 0.
                if (position == 0) {
                    mFilter = new GPUImageFilter();
                    gpuImage.setFilter(mFilter);
                    // The plain filter has nothing for the slider to adjust.
                    mFilterAdjuster = null;
                    seekBarAdjuster.setProgress(0);
                } else {
                    FilterObject filterObject = filterObjectList.get(position);
                    // switchFilterTo keeps the current filter when the new one has the same class,
                    // so tapping the effect already in use leaves its adjuster in place.
                    switchFilterTo(GPUImageFilterTools.createFilterForType(getApplicationContext(), filterObject.getFilter()));
                    gpuImage.requestRender();
                    // A default adjuster of -1 means none was given, and the slider falls back to
                    // 0.
                    seekBarAdjuster.setProgress(filterObject.getDefaultAdjuster() != -1 ? filterObject.getDefaultAdjuster() : 0);
                }

            }
        });
        recyclerView.setAdapter(filterAdapter);
    }

    /**
     * The capture runs off the main thread behind a progress dialog; onCompleted closes the dialog
     * and finishes whether or not the save worked.
     */
    private void apply() {
        PDUtils.showProgressHUD(this, "Saving...");
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean success) {
                final Storage storage = new Storage(getApplicationContext());
                String path = getCacheDir() + "/orginal.png";
                try {
                    // Writes the rendered, filtered picture over the input file at the same path.
                    storage.createFile(path, gpuImage.capture());
                    setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // capture throws before createFile runs, so the file keeps its old content and
                    // the caller gets RESULT_CANCELED; the toast has to be posted to the UI thread
                    // from here.
                    setResult(Activity.RESULT_CANCELED);
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onCompleted() {
                PDUtils.dismissProgressDialog();
                finish();
            }
        });
    }

    /**
     * The percentage label and the adjuster are updated only when an adjuster exists; a render is
     * requested in every case.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            TextView txtPercentageAdjuster = findViewById(R.id.txtPercentageAdjuster);
            txtPercentageAdjuster.setText(progress + "%");
            mFilterAdjuster.adjust(progress);
        }
        gpuImage.requestRender();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Replaces the filter only when none is set yet or the new one is non-null and of another
     * class; a null filter while one is set changes nothing. The new adjuster decides whether the
     * slider row is visible.
     */
    private void switchFilterTo(GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            layoutSeekBarAdjust.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Back leaves without saving, but only after the user confirms in a dialog; no result is set
     * here.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Quit")
                .setMessage("Are you sure you want to quit?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
