/*
 * Shows the photo cached at orginal.png in a RoundImageView inside frame_center, then lets the
 * menu open one settings panel at a time. The seek bars set the photo's border width, opacity and
 * corner radius, and the two colour tools set the border colour and frame_center's background.
 * Stickers, text, layout_sticker and stickerView come from StickerTextActivity, so
 * initStickerAndText must run after ButterKnife has bound the views. Done clears the sticker
 * selection before handing frame_center to BitmapUtils to be saved.
 */
package buty.pixel.editor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.R;
import buty.pixel.editor.adapter.IconAdapter;
import buty.pixel.editor.adapter.MenuAdapter;
import buty.pixel.editor.model.MenuItem;
import buty.pixel.editor.model.TYPE_IV;
import buty.pixel.editor.myviews.RoundImageView;
import buty.pixel.editor.myviews.ToolsColor;
import buty.pixel.editor.utils.BitmapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garbevio.huy.utils.UtilTouch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames the cached photo in a TYPE_IV shape over a background colour, with border, opacity and
 * corner settings, stickers and text. Done writes frame_center back to getCacheDir()/orginal.png.
 */
public class CollageActivity extends StickerTextActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.rl_sticker)
    RelativeLayout rl_sticker;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.frame_center)
    FrameLayout frame_center;
    @BindView(R.id.rv_shape)
    RecyclerView rv_shape;
    @BindView(R.id.layout_border_size)
    LinearLayout layout_border_size;
    @BindView(R.id.sb_boder_size)
    SeekBar sb_boder_size;
    @BindView(R.id.layout_opacity)
    LinearLayout layout_opacity;
    @BindView(R.id.sb_opacity)
    SeekBar sb_opacity;
    @BindView(R.id.layout_corner)
    LinearLayout layout_corner;
    @BindView(R.id.sb_corner)
    SeekBar sb_corner;
    @BindView(R.id.layout_tool_collage)
    RelativeLayout layout_setting_collage;
    @BindView(R.id.tools_color_bg)
    ToolsColor tools_color_bg;
    @BindView(R.id.tools_color_border)
    ToolsColor tools_color_border;

    /**
     * ivPhoto seen as the RoundImageView the layout declares.
     */
    private RoundImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        ButterKnife.bind(this);
        initStickerAndText();
        photo = (RoundImageView) ivPhoto;
        // Makes the starting corner match the corner bar's starting value, in dp, before the user
        // moves it.
        photo.setRadius(dp(sb_corner.getProgress()));

        // The cache file is rewritten by every editor, so neither Glide cache may answer for it.
        Glide.with(this)
                .load(new File(getCacheDir(), "orginal.png"))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(ivPhoto);

        initMenu();
        initShapes();
        sb_boder_size.setOnSeekBarChangeListener(this);
        sb_opacity.setOnSeekBarChangeListener(this);
        sb_corner.setOnSeekBarChangeListener(this);
        tools_color_border.setListener(color -> photo.setBorderColor(color));
        tools_color_bg.setListener(color -> frame_center.setBackgroundColor(color));

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_back), (v, event) -> onBackPressed());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (v, event) -> onDone());
    }

    private void initMenu() {
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(MenuItem.TYPE.COLLAGE_SHAPE, "Shape", R.drawable.ic_collage_shape));
        data.add(new MenuItem(MenuItem.TYPE.COLLAGE_BORDER, "Border", R.drawable.ic_collage_border));
        data.add(new MenuItem(MenuItem.TYPE.COLLAGE_OPACITY, "Opacity", R.drawable.ic_collage_opacity));
        data.add(new MenuItem(MenuItem.TYPE.COLLAGE_CORNER, "Corner", R.drawable.ic_collage_corner));
        data.add(new MenuItem(MenuItem.TYPE.COLLAGE_BACKGROUND, "Background", R.drawable.ic_collage_background));
        data.add(new MenuItem(MenuItem.TYPE.STICKER, "Sticker", R.drawable.ic_collage_sticker));
        data.add(new MenuItem(MenuItem.TYPE.TEXT, "Text", R.drawable.ic_collage_text));
        final MenuAdapter adapter = new MenuAdapter(data);
        adapter.setHoldSelected(true);
        // Marks the tapped item as held, redraws the list so the highlight moves, then opens the
        // panel for that item's type.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
            switch (data.get(position).getType()) {
                case COLLAGE_SHAPE:
                    showPanel(rv_shape);
                    break;
                case COLLAGE_BORDER:
                    showPanel(layout_border_size);
                    break;
                case COLLAGE_OPACITY:
                    showPanel(layout_opacity);
                    break;
                case COLLAGE_CORNER:
                    showPanel(layout_corner);
                    break;
                case COLLAGE_BACKGROUND:
                    showPanel(tools_color_bg);
                    break;
                case STICKER:
                    showPanel(layout_sticker);
                    break;
                // Of the seven items, only TEXT reaches this branch; it closes every panel and
                // adds a text item.
                default:
                    showPanel(null);
                    addText();
                    break;
            }
        });
        rvMenu.setAdapter(adapter);
    }

    /**
     * The icons follow the TYPE_IV order, so a position is also the shape's ordinal.
     */
    private void initShapes() {
        rv_shape.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final IconAdapter adapter = new IconAdapter(IconAdapter.asList(new int[]{
                R.drawable.ic_collage_rounded, R.drawable.ic_collage_diamond, R.drawable.ic_collage_pentagon,
                R.drawable.ic_collage_hexagon, R.drawable.ic_collage_octogon, R.drawable.ic_collage_star,
                R.drawable.ic_collage_heart}), dp(56));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
            // The position is used directly as an enum ordinal: tapping position 5 picks
            // TYPE_IV.values()[5], the sixth constant. Adding, removing or reordering an icon
            // without changing TYPE_IV in the same way selects the wrong shape, or goes out of
            // bounds past the last constant.
            photo.setType(TYPE_IV.values()[position]);
        });
        rv_shape.setAdapter(adapter);
    }

    /**
     * Shows one part of layout_tool_collage (none for null) and hides the others and the text
     * settings.
     */
    private void showPanel(View panel) {
        // A view is shown only when it is the same object as panel, so null hides all six.
        // tools_color_border is not in this list, so this method never changes its visibility.
        for (View v : new View[]{rv_shape, layout_border_size, layout_opacity, layout_corner, tools_color_bg, layout_sticker}) {
            v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
        }
        hideTextSetting();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Border and corner values are seek-bar progress read as dp, so a progress of 10 becomes
        // dp(10) pixels.
        if (seekBar == sb_boder_size) {
            photo.setBorderWidth(dp(progress));
        } else if (seekBar == sb_opacity) {
            // Opacity progress of 0–100 becomes an alpha of 0–1, so 50 gives 0.5. It is set on the
            // whole view, so the border fades along with the picture.
            ivPhoto.setAlpha(progress / 100f);
        } else {
            // sb_corner is the only other bar registered with this listener, so every remaining
            // change is a corner change.
            photo.setRadius(dp(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Draws frame_center without the sticker selection mark, writes it over the cached photo and
     * returns its Uri.
     */
    private void onDone() {
        // Clearing the selection has to happen before the save, or the selection mark is drawn
        // into the saved picture.
        stickerView.clearCurrentSticker();
        BitmapUtils.saveViewAsResult(this, frame_center);
    }
}
