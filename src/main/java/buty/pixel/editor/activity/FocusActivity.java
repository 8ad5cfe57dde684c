/*
 * Applies an adjustable focus blur to the picture given as the intent's data URI and returns the
 * result through the shared cache file. onCreate has Glide decode the full image. When it arrives,
 * init sizes the frame to fit the screen, adds a BlurImageView showing it, and connects the two
 * seek bars and the blur-type radio group, whose listeners push values into that view and redraw
 * it. Done renders the view's result bitmap on a background thread, writes it to
 * cacheDir/orginal.png, compresses it with Tiny and writes the compressed bitmap over the same
 * file before setting the result and finishing.
 */
package buty.pixel.editor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.myviews.BlurImageView;
import buty.pixel.editor.utils.AppUtilityMethods;
import buty.pixel.editor.utils.ImageUtility;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.ConvertUtil;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;

public class FocusActivity extends AppCompatActivity {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.contBlur)
    View contBlur;

    /**
     * blurImageView is created in init once the image has loaded, not bound from the layout, so it
     * is null until then.
     */
    ImageView ivFrame;
    BlurImageView blurImageView;

    private ImageUtility imageUtility;
    public Bitmap baseImage;
    private AppUtilityMethods appUtilityMethods;

    @BindView(R.id.sbBlurStrength)
    SeekBar sbBlurStrength;

    @BindView(R.id.sbBlurRadius)
    SeekBar sbBlurRadius;

    @BindView(R.id.rgBlurType)
    RadioGroup rgBlurType;

    private int frameRes;

    /**
     * Maps the three radio buttons to blur types 0, 1 and 2; any other id leaves the type
     * unchanged.
     */
    private RadioGroup.OnCheckedChangeListener rgCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup rgGroup, int checkedId) {
            if (checkedId == R.id.linear) {
                blurImageView.setBlurType(0);
            } else if (checkedId == R.id.radial) {
                blurImageView.setBlurType(1);
            } else if (checkedId == R.id.vertical) {
                blurImageView.setBlurType(2);
            }
        }
    };


    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbBlurStrength) {
                // Offset by one so the lowest slider position still gives strength 1, not 0.
                blurImageView.setBlurStrength(progress + 1);
                blurImageView.invalidate();
            } else if (seekBar == sbBlurRadius) {
                blurImageView.setRadius(progress);
                blurImageView.invalidate();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        ButterKnife.bind(this);
        // Caches are skipped so each open decodes the given URI afresh.
        Glide.with(this)
                .asBitmap()
                .load(getIntent().getData())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        baseImage = resource;
                        init();
                    }
                });
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), new UtilTouch.OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent event) {
                onDone();
            }
        });
    }

    private void onDone() {
        // Until the picture has loaded there is nothing to render.
        if (blurImageView == null) return;
        PDUtils.showProgressHUD(this);
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean success) {
                final Storage storage = new Storage(getApplicationContext());
                String path = getCacheDir() + "/orginal.png";
                // The raw render is written first; if compression then fails, that file stays on
                // disk although the caller gets RESULT_CANCELED.
                Bitmap rawBitmap = blurImageView.getResultBitmap();
                storage.createFile(path, rawBitmap);
                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                // ARGB_8888 keeps full colour and alpha in the compressed bitmap.
                Tiny.getInstance().source(rawBitmap).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                        if (!isSuccess) {
                            Log.e("zxy", "error: " + t.getMessage());
                            // Only the toast is posted to the UI thread; setting the result,
                            // dismissing the dialog and finishing run in the callback directly.
                            runOnUiThread(() -> Toast.makeText(FocusActivity.this, "Error!", Toast.LENGTH_SHORT).show());
                            setResult(Activity.RESULT_CANCELED);
                            PDUtils.dismissProgressDialog();
                            finish();
                        } else {
                            storage.createFile(path, bitmap);
                            setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
                            PDUtils.dismissProgressDialog();
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void init() {
        Point point = getWidthHeight(getApplicationContext(), baseImage.getWidth(), baseImage.getHeight());
        frameLayout.getLayoutParams().width = point.x;
        frameLayout.getLayoutParams().height = point.y;
        blurImageView = new BlurImageView(this);
        blurImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blurImageView.setImageBitmap(baseImage);
        frameLayout.addView(blurImageView);

        // Starting values are set before the listener is attached, so these two calls do not reach
        // blurImageView through it.
        sbBlurStrength.setProgress(15);
        sbBlurStrength.setOnSeekBarChangeListener(this.seekBarChangeListener);

        sbBlurRadius.setProgress(200);
        sbBlurRadius.setOnSeekBarChangeListener(this.seekBarChangeListener);

        rgBlurType.setOnCheckedChangeListener(this.rgCheckedChangeListener);
    }

    /**
     * Fits the image to the screen width, then shrinks it if it is too tall; the height budget is
     * the screen height minus 3.2 times 50 dp. On a 1080 by 1920 screen where 50 dp is 150 px the
     * budget is 1440: a 1000 by 500 image (ratio 2) gets 1080 by 540, while a 500 by 1000 image
     * (ratio 0.5) would be 2160 tall, so it becomes 720 by 1440. The int casts drop fractions.
     */
    public Point getWidthHeight(Context context, float width, float height) {
        DisplayMetrics mMetrics = AppUtilityMethods.getInstance().getDisplayMatrics(this);
        int h = ConvertUtil.dpToPx(this, 50);
        float rI = width / height;
        float wB = mMetrics.widthPixels;
        float hB = mMetrics.widthPixels / rI;
        if (hB > mMetrics.heightPixels - h * 3.2f - ConvertUtil.dpToPx(this, 0)) {
            hB = mMetrics.heightPixels - h * 3.2f - ConvertUtil.dpToPx(this, 0);
            wB = hB * rI;
        }
        return new Point((int) wB, (int) hB);
    }
}
