/*
 * Shows a three-tab pager of online background galleries and can turn a chosen image URL into a
 * file result for the caller. The "name" extra, "bg" by default, sets the output file name.
 * saveAndReturn shows a progress HUD, then runs a chain of callbacks: Glide downloads the bitmap,
 * Tiny re-encodes it as ARGB_8888, and the result is written to <cache dir>/<name>.png. On success
 * the activity finishes with that file's Uri as RESULT_OK, and any failure finishes it with
 * RESULT_CANCELED. The toolbar title switches to the default text while the second tab is
 * selected.
 */
package buty.pixel.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.fragment.FragmentPageOne;
import buty.pixel.editor.fragment.FragmentPageThree;
import buty.pixel.editor.fragment.FragmentPageTwo;
import buty.pixel.editor.tools.PagerSlidingTabStrip;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.snatik.storage.Storage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.io.IOException;

public class BGOnlineActivity extends AppCompatActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    PagerAdapter pagerAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * The toolbar text saved on entering page 1 and put back on leaving it. It stays null until
     * page 1 is first selected, and setTitleToolBar(null) then shows the default title.
     */
    private String title;
    /**
     * Base name of the output file; kept as "bg" when the launch Intent has no "name" extra.
     */
    private String name = "bg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgonline);

        ButterKnife.bind(this);

        try {
            // A missing extra returns null and leaves the default, and any exception here is
            // swallowed for the same effect.
            if (getIntent().getStringExtra("name") != null) name = getIntent().getStringExtra("name");
        }catch (Exception e){

        }
        findViewsById();
        setPagerAdapter();

    }

    private void findViewsById() {

        tvTitle.setText("Online Gallery");
        // The adapter keeps this activity as its Context to load the tab titles from resources.
        pagerAdapter = new PagerAdapter(BGOnlineActivity.this, getSupportFragmentManager());
        pagerSlidingTabStrip.setTypeface(Typeface.DEFAULT, 4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Entering page 1 saves the current title before replacing it, and every other
                // page restores the saved value.
                if (position == 1) {
                    title = tvTitle.getText().toString();
                    setTitleToolBar(null);
                } else setTitleToolBar(title);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(ivBack,new UtilTouch.OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                BGOnlineActivity.this.onBackPressed();

            }
        });
    }

    /**
     * The Tiny callback alone decides between RESULT_OK and RESULT_CANCELED. Every path through
     * it, and the Glide failure path, ends in finish().
     */
    public void saveAndReturn(String url) {


        // A failed download, and every path in the compress callback below, dismisses this HUD and
        // finishes the activity.
        PDUtils.showProgressHUD(this);
        Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                        options.config = Bitmap.Config.ARGB_8888;
                        Tiny.getInstance().source(resource).asBitmap().withOptions(options).compress(new BitmapCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {

                                if (!isSuccess) {
                                    setResult(RESULT_CANCELED);
                                    PDUtils.dismissProgressDialog();
                                    finish();
                                } else {


                                    Storage storage = new Storage(BGOnlineActivity.this);
                                    // For the default name this is <cache dir>/bg.png; the name
                                    // comes straight from the Intent extra.
                                    String outPutfile = getCacheDir()+"/" + name+ ".png";
                                    // A name such as "../x" resolves outside the cache directory,
                                    // so the download is dropped and the caller gets
                                    // RESULT_CANCELED with no file written.
                                    if (!isInsideCacheDir(new File(outPutfile))) {
                                        setResult(RESULT_CANCELED);
                                        PDUtils.dismissProgressDialog();
                                        finish();
                                        return;
                                    }
                                    storage.createFile(outPutfile, bitmap);

                                    BGOnlineActivity.this.setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(outPutfile))));

                                    PDUtils.dismissProgressDialog();
                                    BGOnlineActivity.this.finish();
                                }
                            }
                        });

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        setResult(RESULT_CANCELED);
                        PDUtils.dismissProgressDialog();
                        finish();
                    }
                });
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
     * trailing separator stops a sibling such as "cacheX/a.png" from matching the "cache" prefix,
     * and if either path cannot be resolved the file counts as outside.
     */
    private boolean isInsideCacheDir(File file) {
        try {
            String base = getCacheDir().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void setPagerAdapter() {
        viewPager.setAdapter(pagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    /**
     * A null title means the default "Online Gallery" text.
     */
    public void setTitleToolBar(String title) {
        if (title != null) {
            tvTitle.setText(title);
        } else tvTitle.setText("Online Gallery");

    }

    /**
     * Supplies the three gallery pages and their tab titles from string resources.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        Context context;
        /**
         * Holds the most recently created page; getItem overwrites it on each call and returns it.
         */
        private Fragment fragment = null;

        public PagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment instance is created each time the pager asks for a position; a
            // position outside 0 to 2 returns whichever fragment was created last.
            switch (position) {
                case 0:
                    fragment = new FragmentPageOne();
                    break;
                case 1:
                    fragment = new FragmentPageTwo();
                    break;
                case 2:
                    fragment = new FragmentPageThree();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return context.getResources().getString(R.string.image_fragment_one);
            } else if (position == 1) {
                return context.getResources().getString(R.string.image_fragment_two);
            } else if (position == 2) {
                return context.getResources().getString(R.string.image_fragment_three);
            } else return getPageTitle(position);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three cases in getItem and getPageTitle.
            return 3;
        }
    }

}
