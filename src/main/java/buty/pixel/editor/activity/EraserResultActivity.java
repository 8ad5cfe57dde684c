/*
 * Shows the cached eraser.png cut-out over a tiled background, lets the user move and rotate it by
 * touch, and softens its edges with a seek bar; Done writes the result to the cached orginal.png
 * and returns that file's Uri. Glide loading the cut-out triggers initOrtherView, which sets up
 * the views and seek bar. Releasing the seek bar runs processingBitmap_Blur, which builds the
 * softened copy off the UI thread through processBlurEffect, getBlurAlpha and the two resize
 * helpers. eraserBitmap stays the unblurred source for every blur, bitmap holds what is shown and
 * what onSave saves, and orgBit supplies the colours for blurred results.
 */
package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.tools.MultiTouchListener;
import buty.pixel.editor.utils.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;

public class EraserResultActivity extends AppCompatActivity {

    private ImageView main_img;
    private ImageView tbg_img;
    private SeekBar seekBar;
    /**
     * Public and static; set to the screen width in initOrtherView.
     */
    public static int dimension;
    private Uri selectedImageUri;
    private Uri originImageUri;
    private int width, height;
    private RelativeLayout main_rel;
    private boolean rflag1, rflag2, rflag3;
    private Bitmap bitmap = null;
    private String filename;
    private boolean gotoShare = true;
    private boolean inPNG = true;

    private Bitmap orgBit;
    private Bitmap eraserBitmap;
    private Bitmap logo = null;
    private boolean showDialog = false;
    private Typeface typeface_commic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser_result);

        ButterKnife.bind(this);

        // Both are fixed files in the cache directory. orginal.png is read for its size on save
        // and is then overwritten with the result.
        selectedImageUri = Uri.fromFile(new File(getCacheDir() + "/eraser.png"));
        originImageUri = Uri.fromFile(new File(getCacheDir() + "/orginal.png"));

        tbg_img = findViewById(R.id.tbg_img);
        main_img = findViewById(R.id.main_img);
        main_rel = findViewById(R.id.main_rel);

        // No cache, because the same file path is rewritten between runs and a cache keyed on it
        // could return old pixels.
        Glide.with(this).asBitmap().load(selectedImageUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Both fields start as the same bitmap. eraserBitmap is never reassigned, while
                // bitmap later switches to blurred copies.
                eraserBitmap = resource;
                bitmap = resource;
                initOrtherView();
            }
        });

        // Back sets no result, so the caller receives the activity's default cancelled result.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (view, motionEvent) -> {
            onBackPressed();
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (view, motionEvent) -> onSave(true));
    }

    /**
     * Done always calls this with true.
     */
    private void onSave(boolean savehq) {
        // Until the picture has loaded there is nothing to save.
        if (bitmap == null) return;
        PDUtils.showProgressHUD(this);
        UtilWork.doBackGround(new IDoBackGround() {
            String path;
            @Override
            public void onDoBackGround(boolean isCancelled) {
                BitmapFactory.Options imageDims = ImageUtils.getBitmapDims(originImageUri, getApplicationContext());
                // Only the original's dimensions are read here. For example, 3000x2000 gives
                // maxDim 3000, which is passed on when the original is loaded.
                int maxDim = imageDims.outWidth > imageDims.outHeight ? imageDims.outWidth : imageDims.outHeight;
                try {
                    Bitmap orBit = ImageUtils.getResampleImageBitmap(originImageUri,
                            getApplicationContext(), maxDim);

                    // Scaling the shown result to the original's pixel size lets the mask line up
                    // pixel for pixel, so a blur chosen at screen size is stretched along with it.
                    bitmap = Bitmap.createScaledBitmap(bitmap, orBit.getWidth(), orBit.getHeight(), true);

                    bitmap = ImageUtils.bitmapmasking(orBit, bitmap);

                    if (!savehq) {
                        Bitmap transparetbg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                bitmap.getConfig());
                        Canvas transp = new Canvas(transparetbg);
                        transp.drawColor(Color.WHITE);
                        transp.drawBitmap(bitmap, 0, 0, null);
                    }

                    // This runs inside the background work; compressAndResult dismisses the
                    // progress HUD and finishes the activity from its callback.
                    compressAndResult(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    PDUtils.dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    //compress bitmap and return result
    private void compressAndResult(Bitmap bitmap) {
        Storage storage = new Storage(getApplicationContext());
        // This is the same path onSave read from, so the source file is replaced by the result.
        String path = getCacheDir() + "/orginal.png";
        Tiny.BitmapCompressOptions option = new Tiny.BitmapCompressOptions();
        // ARGB_8888 keeps the alpha channel through compression.
        option.config = Bitmap.Config.ARGB_8888;

        Tiny.getInstance().source(bitmap).asBitmap().withOptions(option).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                // On failure a toast is shown on the UI thread, a cancelled result is set and the
                // screen closes.
                if (!isSuccess) {
                    Log.e("zxy", "error: " + t.getMessage());
                    runOnUiThread(() -> Toast.makeText(EraserResultActivity.this, "Error!", Toast.LENGTH_SHORT).show());
                    setResult(RESULT_CANCELED);
                    PDUtils.dismissProgressDialog();
                    finish();
                    return;
                }
                // The compressed bitmap is written to the file, and the returned Uri points to
                // that same file.
                storage.createFile(path, bitmap);
                Intent data = new Intent();
                data.setData(Uri.fromFile(new File(path)));
                setResult(RESULT_OK, data);
                PDUtils.dismissProgressDialog();
                finish();
            }
        });
    }

    private void initOrtherView() {
        try {
            // The colour source is loaded from eraser.png, capped at the larger of
            // EraserActivity's static orgBitWidth and orgBitHeight. If loading fails, orgBit stays
            // unset and later blurs end in processBlurEffect's catch, returning null.
            orgBit = ImageUtils.getResampleImageBitmap(selectedImageUri,
                    this, EraserActivity.orgBitWidth > EraserActivity.orgBitHeight ? EraserActivity.orgBitWidth : EraserActivity.orgBitHeight);
        } catch (Exception | Error e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // The usable height is the screen height less 105 dp; for example, 1920 px at density 3
        // gives 1920 − 315 = 1605.
        height = screenHeight - ImageUtils.dpToPx(this, 105);

        tbg_img.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg1, width, height));

        main_img.setImageBitmap(eraserBitmap);
        dimension = width;

        main_img.setOnTouchListener(new MultiTouchListener().enableRotation(true));

        seekBar = findViewById(R.id.seekbar);
        // Progress 0 means no blur.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Work runs only when the thumb is released, so a drag starts one blur rather than
                // one per step. At 0 the unblurred bitmap is restored directly, without background
                // work.
                if (seekBar.getProgress() == 0) {
                    bitmap = eraserBitmap;
                    main_img.setImageBitmap(eraserBitmap);
                } else {
                    // Each blur starts from the unblurred eraserBitmap, so values do not add up:
                    // 10 followed by 5 gives a blur of 5 on the original.
                    processingBitmap_Blur(eraserBitmap, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    //processing blur bitmap

    void processingBitmap_Blur(Bitmap mainBitmap, int blurValue) {
        PDUtils.showProgressHUD(this);
        // A one-slot array lets the background callback store a result that onCompleted then
        // reads.
        final Bitmap[] resultingImage = new Bitmap[1];

        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                resultingImage[0] = processBlurEffect(mainBitmap, blurValue);
            }

            @Override
            public void onCompleted() {
                PDUtils.dismissProgressDialog();
                // This is null if processBlurEffect failed; the picture shown stays.
                if (resultingImage[0] == null) {
                    Toast.makeText(getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                bitmap = resultingImage[0];
                main_img.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Builds colours from orgBit shaped by two blurred alpha masks. The first SRC_IN draw keeps
     * orgBit only where the grown mask has alpha, scaled by it. The second keeps that result only
     * where the shrunk mask has alpha. So each output pixel is an orgBit colour with alpha equal
     * to the product of both masks, which fades the edge inside the original outline. Any
     * exception or out-of-memory error returns null.
     */
    private Bitmap processBlurEffect(Bitmap mainBitmap, int blurValue) {
        try {
            Bitmap blurbitmap;
            blurbitmap = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), mainBitmap.getConfig());
            // orgBit is replaced by a copy at mainBitmap's size. After the first call the size
            // already matches, so later calls keep the same dimensions.
            orgBit = Bitmap.createScaledBitmap(orgBit, mainBitmap.getWidth(), mainBitmap.getHeight(), false);
            Bitmap[] blurBitmap = getBlurAlpha(mainBitmap, blurValue);
            Canvas canvas = new Canvas();
            canvas.setBitmap(blurbitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(blurBitmap[1], 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(orgBit, 0, 0, paint);

            Bitmap blurbitmap2;
            blurbitmap2 = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), mainBitmap.getConfig());
            Canvas canvas1 = new Canvas();
            canvas1.setBitmap(blurbitmap2);
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            canvas1.drawBitmap(blurBitmap[0], 0, 0, paint1);
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas1.drawBitmap(blurbitmap, 0, 0, paint1);
            // Only the intermediate masks are recycled; the returned bitmap is a separate one.
            blurBitmap[0].recycle();
            blurBitmap[1].recycle();
            return blurbitmap2;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * extractAlpha gives an alpha-only mask, and drawing it with a BlurMaskFilter of radius
     * blurValue softens its edges. This is reached only with progress above 0. The method returns
     * the blurred mask shrunk (index 0) and grown (index 1).
     */
    public Bitmap[] getBlurAlpha(Bitmap mainBitmap, int blurValue) {
        Bitmap blurbitmap1;
        blurbitmap1 = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), mainBitmap.getConfig());
        Bitmap mainalpha = mainBitmap.extractAlpha();
        Canvas canvas5 = new Canvas();
        canvas5.setBitmap(blurbitmap1);
        Paint paint5 = new Paint();
        paint5.setAntiAlias(true);
        paint5.setMaskFilter(new BlurMaskFilter(blurValue, BlurMaskFilter.Blur.NORMAL));
        canvas5.drawBitmap(mainalpha, 0, 0, paint5);

        Bitmap[] b = new Bitmap[2];
        b[0] = getresizedAlpha(blurbitmap1, blurValue);
        b[1] = getresizedAlphaInc(blurbitmap1, blurValue);
        return b;
    }

    /**
     * Shrinks the mask by blurValue on each side and centres it. For example, 1080x1080 at 20
     * becomes 1040x1040 drawn at (20,20), leaving a 20 px clear border. If blurValue is at least
     * half a side, the target size is not positive and scaling throws, which ends in
     * processBlurEffect's catch.
     */
    public Bitmap getresizedAlpha(Bitmap blurBitmap, int blurValue) {
        Bitmap blurbitmap2 = Bitmap.createBitmap(blurBitmap.getWidth(), blurBitmap.getHeight(),
                blurBitmap.getConfig());
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(blurBitmap, blurBitmap.getWidth() - blurValue * 2,
                blurBitmap.getHeight() - blurValue * 2, true);
        Canvas canvas6 = new Canvas();
        canvas6.setBitmap(blurbitmap2);
        canvas6.drawBitmap(resizedBitmap, blurValue, blurValue, null);

        return blurbitmap2;
    }

    /**
     * Enlarges the mask by blurValue on each side and draws it at (−blurValue, −blurValue) so it
     * stays centred. For example, 1080 at 20 becomes 1120, and the outer 20 px on each side fall
     * outside the canvas.
     */
    public Bitmap getresizedAlphaInc(Bitmap b, int blurValue) {
        Bitmap blurbitmap2 = Bitmap.createBitmap(b.getWidth(), b.getHeight(),
                b.getConfig());
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(b, b.getWidth() + blurValue * 2,
                b.getHeight() + blurValue * 2, true);
        Canvas canvas6 = new Canvas();
        canvas6.setBitmap(blurbitmap2);
        canvas6.drawBitmap(resizedBitmap, -blurValue, -blurValue, null);
        return blurbitmap2;
    }

}
