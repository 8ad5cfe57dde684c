/*
 * Lets the user lay one of a set of server-hosted PNG effects over a cached photo and save the
 * combined picture. onCreate loads the cached file twice. The full-size load sizes the preview
 * frame, shows the photo and only then starts loadServer to fetch the effect list. The 200 by 200
 * load is handed to the adapter. Tapping a menu item loads that effect into iv_effect and
 * mBitmapEffect. onDone merges mBitmapPhoto with mBitmapEffect, compresses the result, writes it
 * back over the same cache path and returns its Uri as the activity result.
 */
package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.adapter.EffectAdapter;
import buty.pixel.editor.utils.BitmapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.asyntask.IHandler;
import com.garbevio.huy.utils.ConvertUtil;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class EffectActivity extends AppCompatActivity {
    @BindView(R.id.frame_center)
    FrameLayout frame_center;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @BindView(R.id.iv_effect)
    ImageView iv_effect;

    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;

    private EffectAdapter adapter;

    /**
     * Size of the preview frame in pixels, worked out from the photo's aspect ratio in the
     * full-size load callback.
     */
    private int wLayout;
    private int hLayout;
    /**
     * Pixel size of the full-size photo as Glide decoded it.
     */
    private int wBitmap;
    private int hBitmap;
    /**
     * Effect image URLs, passed to the adapter at construction; loadServer appends to this list
     * and then notifies the adapter.
     */
    private List<String> listEffect = new ArrayList<>();

    /**
     * Photo shown under the effect; set when the full-size load of orginal.png is ready.
     */
    private Bitmap mBitmapPhoto;
    /**
     * The effect picked last; it stays null until an item is tapped and its image has loaded.
     */
    private Bitmap mBitmapEffect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect2);
        ButterKnife.bind(this);

        int wScreen = MyConfig.SCREENWIDTH;
        // The preview area is the screen height less 120 dp.
        int hScreen = MyConfig.SCREENHEIGHT - ConvertUtil.dpToPx(this, 120);
        float ratioScreen = wScreen * 1.0f / hScreen;

        rv_menu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new EffectAdapter(listEffect, null);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped item and redraws the list, then fetches the effect at that
                // position; with DiskCacheStrategy.ALL, a later tap on the same effect can be
                // served from Glide's disk cache.
                EffectActivity.this.adapter.setSelected(position);
                EffectActivity.this.adapter.notifyDataSetChanged();
                Glide.with(EffectActivity.this).asBitmap().load(listEffect.get(position))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mBitmapEffect = resource;
                                iv_effect.setImageBitmap(mBitmapEffect);
                            }
                        });
            }
        });
        rv_menu.setAdapter(adapter);

        // The photo to edit is read from this fixed cache file, which onDone later overwrites with
        // the result.
        Uri uri = Uri.fromFile(new File(getCacheDir() + "/orginal.png"));

        Glide.with(this).asBitmap().load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        wBitmap = resource.getWidth();
                        hBitmap = resource.getHeight();
                        float ratioBitmap = wBitmap * 1.0f / hBitmap;

                        // Fits the photo inside the preview area keeping its shape: photos wider
                        // than the area take the full width, others the full height. With wScreen
                        // 1000 and hScreen 1600 (ratio 0.625), a 2000 by 1000 photo (ratio 2.0)
                        // gives 1000 by 500, and a 600 by 1200 photo (ratio 0.5) gives 800 by
                        // 1600.
                        if (ratioBitmap >= ratioScreen) {
                            wLayout = wScreen;
                            hLayout = (int) (wScreen / ratioBitmap);
                        } else {
                            hLayout = hScreen;
                            wLayout = (int) (hScreen * ratioBitmap);
                        }
                        frame_center.getLayoutParams().width = wLayout;
                        frame_center.getLayoutParams().height = hLayout;
                        mBitmapPhoto = resource;
                        iv_photo.setImageBitmap(mBitmapPhoto);

                        // The effect list is requested only after the photo has loaded, so no
                        // effects are listed before there is a photo to put them over.
                        loadServer();
                    }
                });

        // A second, 200 by 200 decode of the same file is handed to the adapter through setImage
        // as a small image for its items.
        Glide.with(this).asBitmap().load(uri)
                .apply(new RequestOptions().override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        adapter.setImage(bitmap);
                        adapter.notifyDataSetChanged();
                    }
                });

        // Both buttons use UtilTouch's handler rather than click listeners; tv_done starts the
        // save, and iv_back leaves without this class setting a result.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (v, event) -> onDone());

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (v, event) -> onBackPressed());
    }

    private void onDone() {
        // The progress HUD shown here is dismissed in both branches of the compress callback
        // before the activity finishes.
        PDUtils.showProgressHUD(this);
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean bCancel) {
                Storage storage = new Storage(getApplicationContext());
                String pathSave = getCacheDir() + "/orginal.png";
                // Combines photo and effect through BitmapUtils.overlay; Tiny then compresses the
                // combined bitmap with ARGB_8888, a config that keeps an alpha channel.
                Bitmap bitmapS = BitmapUtils.overlay(mBitmapPhoto, mBitmapEffect);
                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                Tiny.getInstance().source(bitmapS).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                        // On failure the activity ends with RESULT_CANCELED and does not write the
                        // cache file.
                        if(!isSuccess){
                            Log.e("zxy", "error: " + t.getMessage());
                            runOnUiThread(()-> Toast.makeText(EffectActivity.this, "Error!", Toast.LENGTH_SHORT).show());
                            setResult(RESULT_CANCELED);
                            PDUtils.dismissProgressDialog();
                            finish();
                            return;
                        }

                        // The result is written over orginal.png, so the returned Uri points at
                        // the same file this screen read.
                        storage.createFile(pathSave, bitmap);
                        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(pathSave))));
                        PDUtils.dismissProgressDialog();
                        finish();
                    }
                });
            }

            @Override
            public void onCompleted() {

            }
        });
    }
    
    /**
     * Scrapes the server's filter directory page for PNG links and adds each, prefixed with
     * SERVER_URL, to listEffect. Any network or parse error is only printed, and the list keeps
     * whatever was added before it.
     */
    private void loadServer(){
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean bCancel) {
                try {
                    Document doc = Jsoup.connect(MyConfig.SERVER_URL + "/PhotoCollage/filter/").get();
                    if(doc != null){
                        Elements links = doc.select("[href]");
                        // Starts at index 1, so the first link on the page is never taken.
                        for (int i = 1; i < links.size(); i++) {
                            String temp = links.get(i).attr("href");
                            // Only hrefs containing .png are used, and each is appended to
                            // SERVER_URL unchanged.
                            if(temp.contains(".png")) {
                                String url = MyConfig.SERVER_URL + temp;

                                // The adapter's list grows, and is notified, once for every image
                                // found, on the main thread through UtilWork.handlerDoWork rather
                                // than from the background loop.
                                UtilWork.handlerDoWork(new IHandler() {
                                    @Override
                                    public void doWork() {
                                        listEffect.add(url);
                                        adapter.notifyDataSetChanged();
                                    }

                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {

            }
        });

    }
}
