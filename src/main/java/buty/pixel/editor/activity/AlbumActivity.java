/*
 * Lists the images found in the app's album folder, newest first, under a header that holds a
 * native ad. onCreate binds the views and starts a background scan, which fills listMyAlbum, sorts
 * it and posts message 100 (show list) or 101 (hide list) to a main-thread handler that builds the
 * adapter. Tapping an item opens it in a zoomable dialog, and share passes the file path on. When
 * the launch Intent carries a content Uri, that image is resolved to a file path and shown in the
 * same dialog.
 */
package buty.pixel.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.adapter.AlbumAdapter;
import buty.pixel.editor.dialog.RxDialogScaleView;
import buty.pixel.editor.model.ImageModern;
import buty.pixel.editor.myinterface.IAlbum;
import buty.pixel.editor.utils.AppUtilityMethods;
import buty.pixel.editor.utils.FileUtil;

import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.base.BaseActivityCompat;
import com.garbevio.huy.baseads.NativeAdmobHelper;
import com.garbevio.huy.baseads.NativeFanHelper;
import com.garbevio.huy.baseads.OnAdsLoaderListener;
import com.garbevio.huy.csnackbar.Align;
import com.garbevio.huy.csnackbar.Duration;
import com.garbevio.huy.csnackbar.Snackbar;
import com.garbevio.huy.csnackbar.Type;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AlbumActivity extends BaseActivityCompat {
    private static final String TAG = AlbumActivity.class.getName();
    @BindView(R.id.rv_album)
    RecyclerView rv_album;

    /**
     * Replaced by the background scan before message 100 is posted, and initView hands this same
     * list to the adapter.
     */
    private ArrayList<ImageModern> listMyAlbum = new ArrayList<>();
    private AlbumAdapter albumAdapter;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. The background scan posts here rather than touching rv_album from its own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 means the scan produced at least one image, and 101 covers an empty folder, a
            // path that is not a directory, or any exception during the scan.
            switch (msg.what) {
                case 100:
                    initView();
                    break;
                case 101:
                    rv_album.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Callbacks handed to the adapter in initView for share, tap and delete actions on a row.
     */
    IAlbum iAlbum = new IAlbum() {
        @Override
        public void onShare(ImageModern image) {
            AppUtilityMethods.getInstance().shareImage(AlbumActivity.this, image.getFilePath());

        }

        @Override
        public void onClickItem(ImageModern imageModern) {

            RxDialogScaleView dialogScaleView = new RxDialogScaleView(AlbumActivity.this);
            dialogScaleView.setImage(imageModern.getFilePath(), false);
            dialogScaleView.show();

        }

        @Override
        public void onDelete(ImageModern imageModern) {

        }
    };
    Paint paint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Binding must come before getListAlbums, because the handler's callbacks use rv_album as
        // soon as the scan finishes.
        ButterKnife.bind(this);
        getListAlbums();

        paint = new Paint();
        // smoothes the rough edges
        paint.setAntiAlias(true);

        // text size
        paint.setTextSize(20);

        // text color
        paint.setColor(Color.BLACK);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_back), (v, event) -> onBackPressed());
       ((ImageView)findViewById(R.id.iv_info)).setColorFilter(getResources().getColor(R.color.toolbar_color_control_normal));
        // The info icon shows a left-aligned, full-width black snackbar with the swipe-to-left
        // hint. The static setters configure it and show() displays it.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.iv_info), (v, event) ->{
            Snackbar.with(this, null);
            Snackbar.type(Type.CUSTOM, Color.BLACK);
            Snackbar.message(getString(R.string.swipe_item_to_left));
            Snackbar.duration(Duration.SHORT);
            Snackbar.fillParent(true);
            Snackbar.textAlign(Align.LEFT);
            Snackbar.show();
        });
        // Any exception while resolving or showing the launch image is caught and ignored, so the
        // album still opens without the dialog.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri returnUri = intent.getData();

                RxDialogScaleView dialogScaleView=  new RxDialogScaleView(this);
                dialogScaleView.setImage(getRealPathFromURI(this,returnUri),false);
                System.out.println(getRealPathFromURI(this,returnUri)+"file ne");
                dialogScaleView.show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Runs two queries. The first reads column 0 of the first row of contentUri and keeps only the
     * text after the last ':', for example "image:42" becomes "42", and a value with no colon is
     * kept whole. The second looks that id up in MediaStore images by _ID and returns the DATA
     * column of the first row.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Scans the album directory on UtilWork's background thread, then reports the outcome to the
     * handler; it never touches views directly.
     */
    private void getListAlbums() {
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean background) {
                try {
                    File dir = new File(FileUtil.getMyAlbumDir());
                    if (dir.isDirectory()) {
                        // A fresh list per scan means a repeated call does not append duplicates
                        // to an earlier result.
                        listMyAlbum = new ArrayList<>();
                        String[] children = dir.list();
                        for (int i = 0; i < children.length; i++) {
                            try {
                                File file = new File(dir, children[i]);
                                ImageModern image = new ImageModern();
                                // The id is the file's position in dir.list() order, taken before
                                // sorting, so it does not follow the displayed order.
                                image.setId(i);
                                image.setCreateTime(file.lastModified());
                                image.setFilePath(file.getAbsolutePath());
                                image.setFileName(file.getName());
                                listMyAlbum.add(image);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                        // Sorting before the message is posted means the adapter receives the list
                        // already in newest-first order.
                        sort(listMyAlbum);
                        if (listMyAlbum.size() > 0) {
                            handler.sendEmptyMessage(100);
                        } else handler.sendEmptyMessage(101);
                    } else handler.sendEmptyMessage(101);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    handler.sendEmptyMessage(101);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Runs only from message 100 on the main thread. The header is added before setAdapter, so the
     * first layout already includes it.
     */
    private void initView() {
        rv_album.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        albumAdapter = new AlbumAdapter(listMyAlbum);
        albumAdapter.addHeaderView(getHeaderView());
        albumAdapter.setListener(iAlbum);
        rv_album.setAdapter(albumAdapter);
    }

    /**
     * Sorts in place by createTime, descending, using adjacent swaps; each pass moves the oldest
     * remaining entry to the end, so the inner range shrinks by one. Example: times [1,3,2] become
     * [3,1,2] at j=1, then [3,2,1] at j=2. Equal times are never swapped, so ties keep their
     * order, and a null or empty list returns untouched.
     */
    public static void sort(ArrayList<ImageModern> array) {
        if (array == null || array.size() == 0)
            return;
        for (int i = 0; i < array.size(); i++) {
            for (int j = 1; j < array.size() - i; j++) {
                if (array.get(j - 1).getCreateTime() < array.get(j).getCreateTime()) {
                    ImageModern temp = array.get(j - 1);
                    array.set(j - 1, array.get(j));
                    array.set(j, temp);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter exists only after message 100 has been handled, so for an empty album or a
        // scan still in progress nothing is saved.
        if (albumAdapter != null) albumAdapter.saveStates(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Does nothing if the list has not been built by the time the state is restored.
        if (albumAdapter != null) albumAdapter.restoreStates(savedInstanceState);
    }

    /**
     * Inflates the header against rv_album's parent for layout params without attaching it. A
     * random coin picks one of two fallback chains of ad loaders, each trying the next loader when
     * the previous one reports failure. After all three have failed, nothing more is done.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.head_view, (ViewGroup) rv_album.getParent(), false);
        if (new Random().nextBoolean()) {
            // Chain one: NativeFanHelper, then NativeAdmobHelper.loadRandom, then
            // NativeAdmobHelper.loadContentAd.
            NativeFanHelper.loadNative(this, view.findViewById(R.id.frame), new OnAdsLoaderListener() {
                @Override
                public void onLoadAdFailed(int i) {
                    NativeAdmobHelper.loadRandom(AlbumActivity.this, view.findViewById(R.id.frame), false, new OnAdsLoaderListener() {

                        @Override
                        public void onLoadAdFailed(int i) {
                            NativeAdmobHelper.loadContentAd(AlbumActivity.this, view.findViewById(R.id.frame), new OnAdsLoaderListener() {

                                @Override
                                public void onLoadAdFailed(int i) {

                                }
                            });
                        }
                    });

                }
            });
        } else {
            // Chain two tries the same three loaders in a different order: loadRandom, then
            // loadContentAd, then NativeFanHelper.
            NativeAdmobHelper.loadRandom(this, view.findViewById(R.id.frame), false, new OnAdsLoaderListener() {
                @Override
                public void onLoadAdFailed(int i) {
                    NativeAdmobHelper.loadContentAd(AlbumActivity.this, view.findViewById(R.id.frame), new OnAdsLoaderListener() {
                        @Override
                        public void onLoadAdFailed(int i) {
                            NativeFanHelper.loadNative(AlbumActivity.this, view.findViewById(R.id.frame), new OnAdsLoaderListener() {
                                @Override
                                public void onLoadAdFailed(int i) {

                                }
                            });
                        }
                    });

                }
            });

        }
        // Returned without waiting for any loader's listener, so the header goes into the list
        // whether or not an ad has arrived.
        return view;
    }
}
