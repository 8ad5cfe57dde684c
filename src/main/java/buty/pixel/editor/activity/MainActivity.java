/*
 * Keeps one working photo in the app's cache directory and lets the user load, show, edit and save
 * it. onCreate binds the views, wires the drawer, open and save buttons, builds the tool menu and
 * shows the photo if the file already exists. Picking an image runs openPhoto on a background
 * thread, which writes the resampled bitmap to that file and then reloads the view. A tool menu
 * entry does nothing but warn until the file exists. Results that come back under REQUESTCODE
 * reload the same file, and save copies it byte for byte into the album.
 */
package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import buty.pixel.editor.R;
import buty.pixel.editor.adapter.MenuAdapter;
import buty.pixel.editor.fragment.LeftFragment;
import buty.pixel.editor.model.MenuItem;
import buty.pixel.editor.utils.FileUtil;
import buty.pixel.editor.utils.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.base.BaseActivityCompat;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Main editor screen. Shows the photo being edited (cache/orginal.png), opens one from the
 * gallery, starts each tool for a result, saves the photo into the album and holds the drawer.
 */
public class MainActivity extends BaseActivityCompat {

    /**
     * onActivityResult compares the request code with this and with REQUESTCODE to tell a newly
     * picked photo from a tool's result.
     */
    private static final int REQUEST_PICK_IMAGE = 321;
    /**
     * A picked photo whose longer side is above this is resampled down to it.
     */
    private static final int MAX_SIZE = 2048;
    private DrawerLayout drawerLayout;
    private ImageView ivPhoto;
    /**
     * The menu, save and showPhoto each test whether this file exists to decide whether a photo is
     * open.
     */
    private File photo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The path is the same on every creation, so a photo written before the activity was
        // recreated is found again by showPhoto at the end of onCreate.
        photo = new File(getCacheDir() + "/orginal.png");
        drawerLayout = findViewById(R.id.drawer_layout);
        ivPhoto = findViewById(R.id.iv_photo);
        // A restored activity gets its fragments back with its saved state, so LeftFragment is
        // added only on a first start to avoid a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.fl_left, LeftFragment.newInstance(), "LeftFragment");
        }
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_drawer),
                (view, event) -> drawerLayout.openDrawer(GravityCompat.START));
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_open), (view, event) -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_save), (view, event) -> save());
        initRecyclerViewMenu();
        showPhoto();
    }

    private void initRecyclerViewMenu() {
        RecyclerView rvMenu = findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list is final because the click listener below reads the tapped item's type from it
        // by position.
        final List<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(MenuItem.TYPE.MAIN_CROP, "Crop", R.drawable.ic_main_crop));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_ADJUST, "Adjust", R.drawable.ic_main_adjust));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_FILTER, "Filter", R.drawable.ic_main_filter));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_EFFECT, "Effect", R.drawable.ic_main_effect));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_BLUR, "Blur", R.drawable.ic_main_blur));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_FOCUS, "Focus", R.drawable.ic_main_focus));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_ERASER, "Eraser", R.drawable.ic_main_eraser));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_BLEND, "Blend", R.drawable.ic_main_blend));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_COLLAGE, "Collage", R.drawable.ic_main_collage));
        data.add(new MenuItem(MenuItem.TYPE.MAIN_GRID, "Grid", R.drawable.ic_main_grid));
        MenuAdapter menuAdapter = new MenuAdapter(data);
        menuAdapter.openLoadAnimation();
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!photo.exists()) {
                    showToast("Open a photo first");
                    return;
                }
                // The switch goes by the item's TYPE rather than its position, so reordering the
                // entries above does not change which tool each one opens.
                switch (data.get(position).getType()) {
                    case MAIN_CROP:
                        changeActivity(true, CropActivity.class);
                        break;
                    case MAIN_ADJUST:
                        changeActivity(true, AdjustActivity.class);
                        break;
                    case MAIN_FILTER:
                        changeActivity(true, FilterActivity.class);
                        break;
                    case MAIN_EFFECT:
                        changeActivity(true, EffectActivity.class);
                        break;
                    case MAIN_BLUR:
                        changeActivity(true, BlurActivity.class);
                        break;
                    case MAIN_FOCUS:
                        // FocusActivity reads its photo from the intent's data.
                        startActivityForResult(new Intent(MainActivity.this, FocusActivity.class)
                                .setData(Uri.fromFile(photo)), REQUESTCODE);
                        break;
                    case MAIN_ERASER:
                        changeActivity(true, EraserActivity.class);
                        break;
                    case MAIN_BLEND:
                        changeActivity(true, BlendActivity.class);
                        break;
                    case MAIN_COLLAGE:
                        changeActivity(true, CollageActivity.class);
                        break;
                    case MAIN_GRID:
                        changeActivity(true, GridActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
        rvMenu.setAdapter(menuAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK keeps the photo on screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            openPhoto(data.getData());
        } else if (requestCode == REQUESTCODE) {
            showPhoto();
        }
    }

    /**
     * Writes the picked image to orginal.png, resampled so its longer side is at most MAX_SIZE.
     */
    private void openPhoto(Uri uri) {
        PDUtils.showProgressHUD(this);
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                try {
                    // For example, a picture 4000 pixels wide has a longer side above 2048 and is
                    // reduced. A 1920x1080 one is within MAX_SIZE on both sides and keeps its
                    // size.
                    Bitmap bitmap = ImageUtils.getResampleImageBitmap(uri, getApplicationContext(), MAX_SIZE);
                    // Writing to the fixed working path makes the newly picked photo the one every
                    // later step reads.
                    new Storage(getApplicationContext()).createFile(photo.getPath(), bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    // This catch runs on the background thread, so the toast has to be posted to
                    // the UI thread.
                    runOnUiThread(() -> showToast("Error!"));
                }
            }

            @Override
            public void onCompleted() {
                PDUtils.dismissProgressDialog();
                // Runs after the background step, so the file read here is the one just written.
                showPhoto();
            }
        });
    }

    /**
     * Reads orginal.png past both Glide caches, since every tool writes its result to that path.
     */
    private void showPhoto() {
        if (!photo.exists()) {
            return;
        }
        // The load is asynchronous. Glide calls onResourceReady on the main thread once decoding
        // ends, and the Bitmap is set on the ImageView directly.
        Glide.with(this).asBitmap().load(Uri.fromFile(photo))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivPhoto.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Copies the photo into the album folder under a new timestamped name and has it scanned.
     */
    private void save() {
        if (!photo.exists()) {
            showToast("Open a photo first");
            return;
        }
        // The millisecond timestamp gives each save its own name, so saving twice keeps both
        // copies rather than overwriting the first.
        File out = new File(FileUtil.getMyAlbumDir() + "/IMG_" + System.currentTimeMillis() + ".png");
        // mkdirs creates the album folder on the first save. Its result is not checked because it
        // also returns false when the folder already exists.
        out.getParentFile().mkdirs();
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(photo); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file. The copy moves up to 8192 bytes at a time, so a
            // 20000-byte photo takes chunks of 8192, 8192 and 3616.
            while ((read = in.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Error!");
            // Returning here skips the media update and the Saved toast for a copy that may be
            // incomplete.
            return;
        }
        // Only reached once the copy has finished and both streams are closed, so the file handed
        // over is complete.
        FileUtil.updateMedia(this, out.getPath());
        showToast("Saved");
    }
}
