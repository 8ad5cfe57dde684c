package buty.pixel.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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
import buty.pixel.editor.adapter.TextAdapter;
import buty.pixel.editor.dialog.ImageActionDialog;
import buty.pixel.editor.fragment.ToolsFragment;
import buty.pixel.editor.model.MenuItem;
import buty.pixel.editor.myinterface.ActionImageInterface;
import buty.pixel.editor.myinterface.ToolShapeInterface;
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
 * Lays photos out in grid cells inside frame_center at a chosen aspect ratio. An empty cell is
 * filled from the gallery, online or with a colour; a filled one is adjusted with ToolsFragment.
 * Done writes frame_center back to getCacheDir()/orginal.png.
 */
public class GridActivity extends StickerTextActivity
        implements ActionImageInterface, ToolShapeInterface, SeekBar.OnSeekBarChangeListener {

    private static final int REQUEST_IMAGE = 1;
    /**
     * Cells of each grid layout as left, top, right, bottom fractions of the frame: two side by
     * side, two stacked, one beside two, four.
     */
    private static final float[][][] LAYOUTS = {
            {{0, 0, .5f, 1}, {.5f, 0, 1, 1}},
            {{0, 0, 1, .5f}, {0, .5f, 1, 1}},
            {{0, 0, .5f, 1}, {.5f, 0, 1, .5f}, {.5f, .5f, 1, 1}},
            {{0, 0, .5f, .5f}, {.5f, 0, 1, .5f}, {0, .5f, .5f, 1}, {.5f, .5f, 1, 1}}
    };
    private static final String[] RATIOS = {"1:1", "3:4", "4:3", "9:16", "16:9"};

    @BindView(R.id.frame_center)
    FrameLayout frame_center;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_layout)
    RecyclerView rv_layout;
    @BindView(R.id.rv_ratio)
    RecyclerView rv_ratio;
    @BindView(R.id.layout_style)
    LinearLayout layout_setting_style;
    @BindView(R.id.layout_shape_setting)
    FrameLayout layout_setting_shape;
    @BindView(R.id.layout_border)
    LinearLayout layout_setting_border;
    @BindView(R.id.sb_size)
    SeekBar sb_size;
    @BindView(R.id.sb_space)
    SeekBar sb_space;
    @BindView(R.id.sb_corner)
    SeekBar sb_corner;
    @BindView(R.id.tools_color_border)
    ToolsColor tools_color_border;

    private final List<Cell> cells = new ArrayList<>();
    /**
     * The cell the image dialog or the cell tools act on.
     */
    private Cell selected;
    private int layout = 0;
    /**
     * Frame width over height.
     */
    private float ratio = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ButterKnife.bind(this);
        initStickerAndText();
        initMenu();
        initStyle();
        sb_size.setOnSeekBarChangeListener(this);
        sb_space.setOnSeekBarChangeListener(this);
        sb_corner.setOnSeekBarChangeListener(this);
        tools_color_border.setListener(color -> frame_center.setBackgroundColor(color));

        ToolsFragment tools = new ToolsFragment();
        tools.setListener(this);
        addFragment(R.id.layout_shape_setting, tools, "tools");

        setLayout(0);
        fill(cells.get(0), Uri.fromFile(new File(getCacheDir(), "orginal.png")));
        // The frame is fitted to the space left between the toolbar and the panels, which changes
        // as panels of other heights are shown.
        ((View) frame_center.getParent()).addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (r - l != oldR - oldL || b - t != oldB - oldT) {
                v.post(this::applyLayout);
            }
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_back), (v, event) -> onBackPressed());
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.tv_done), (v, event) -> onDone());
    }

    private void initMenu() {
        RecyclerView rvMenu = findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(MenuItem.TYPE.GRID_LAYOUT, "Layout", R.drawable.ic_grid_layout));
        data.add(new MenuItem(MenuItem.TYPE.GRID_BORDER, "Border", R.drawable.ic_grid_border));
        data.add(new MenuItem(MenuItem.TYPE.STICKER, "Sticker", R.drawable.ic_collage_sticker));
        data.add(new MenuItem(MenuItem.TYPE.TEXT, "Text", R.drawable.ic_collage_text));
        final MenuAdapter adapter = new MenuAdapter(data);
        adapter.setHoldSelected(true);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
            switch (data.get(position).getType()) {
                case GRID_LAYOUT:
                    showPanel(layout_setting_style);
                    break;
                case GRID_BORDER:
                    showPanel(layout_setting_border);
                    break;
                case STICKER:
                    showPanel(layout_sticker);
                    break;
                default:
                    showPanel(null);
                    addText();
                    break;
            }
        });
        rvMenu.setAdapter(adapter);
    }

    /**
     * Grid layouts follow LAYOUTS and ratios follow RATIOS, so a position indexes both.
     */
    private void initStyle() {
        rv_layout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final IconAdapter layoutAdapter = new IconAdapter(IconAdapter.asList(new int[]{
                R.drawable.ic_grid_two_side, R.drawable.ic_grid_two_stacked,
                R.drawable.ic_grid_three, R.drawable.ic_grid_four}), dp(56));
        layoutAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            layoutAdapter.setPosition(position);
            layoutAdapter.notifyDataSetChanged();
            setLayout(position);
            applyLayout();
        });
        rv_layout.setAdapter(layoutAdapter);

        rv_ratio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final TextAdapter ratioAdapter = new TextAdapter(TextAdapter.asList(RATIOS));
        ratioAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            ratioAdapter.setPosition(position);
            ratioAdapter.notifyDataSetChanged();
            String[] parts = RATIOS[position].split(":");
            ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
            applyLayout();
        });
        rv_ratio.setAdapter(ratioAdapter);
    }

    /**
     * Keeps the first cells and their images, adding empty cells or dropping the last ones to
     * match the layout. Cells sit under the sticker view.
     */
    private void setLayout(int index) {
        layout = index;
        int count = LAYOUTS[index].length;
        while (cells.size() < count) {
            Cell cell = new Cell();
            frame_center.addView(cell, cells.size());
            cells.add(cell);
        }
        while (cells.size() > count) {
            frame_center.removeView(cells.remove(cells.size() - 1));
        }
    }

    /**
     * Sizes frame_center to the largest rectangle of the ratio that fits its parent, pads it by
     * the border and places the cells inside with the space between them.
     */
    private void applyLayout() {
        View area = (View) frame_center.getParent();
        int w = area.getWidth();
        int h = area.getHeight();
        if (w > h * ratio) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        frame_center.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
        int border = dp(sb_size.getProgress());
        float half = dp(sb_space.getProgress()) / 2f;
        frame_center.setPadding(border, border, border, border);
        float innerW = w - 2 * border;
        float innerH = h - 2 * border;
        for (int i = 0; i < cells.size(); i++) {
            float[] f = LAYOUTS[layout][i];
            int left = Math.round(f[0] * innerW + (f[0] > 0 ? half : 0));
            int top = Math.round(f[1] * innerH + (f[1] > 0 ? half : 0));
            int right = Math.round(f[2] * innerW - (f[2] < 1 ? half : 0));
            int bottom = Math.round(f[3] * innerH - (f[3] < 1 ? half : 0));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
            params.leftMargin = left;
            params.topMargin = top;
            cells.get(i).setLayoutParams(params);
        }
    }

    /**
     * Shows one bottom panel (none for null) and hides the others and the text settings. Leaving
     * the cell tools drops the selection.
     */
    private void showPanel(View panel) {
        for (View v : new View[]{layout_setting_style, layout_setting_border, layout_sticker, layout_setting_shape}) {
            v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
        }
        hideTextSetting();
        if (panel != layout_setting_shape) {
            select(null);
        }
    }

    private void select(Cell cell) {
        selected = cell;
        for (Cell c : cells) {
            c.invalidate();
        }
    }

    private void onCellClick(Cell cell) {
        select(cell);
        if (cell.empty) {
            ImageActionDialog dialog = new ImageActionDialog();
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "image_action");
        } else {
            showPanel(layout_setting_shape);
        }
    }

    /**
     * Loads the image without a Glide transformation, so the cell's scale type or matrix alone
     * frames it.
     */
    private void fill(Cell cell, Uri uri) {
        cell.empty = false;
        cell.setBackgroundColor(Color.TRANSPARENT);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this)
                .load(uri)
                .apply(new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(cell);
    }

    /**
     * A colour picked in the dialog fills the selected cell.
     */
    private void pickColor() {
        final Cell cell = selected;
        ToolsColor picker = new ToolsColor(this);
        picker.setListener(color -> {
            Glide.with(this).clear(cell);
            cell.empty = false;
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setImageDrawable(new ColorDrawable(color));
        });
        new AlertDialog.Builder(this).setView(picker).setPositiveButton(R.string.done, null).show();
    }

    @Override
    public void onGallery() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
    }

    @Override
    public void onOnline() {
        startActivityForResult(new Intent(this, BGOnlineActivity.class).putExtra("name", "grid"), REQUEST_IMAGE);
    }

    @Override
    public void onColor() {
        pickColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selected is lost if the activity was recreated meanwhile.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && selected != null) {
            fill(selected, data.getData());
        }
    }

    @Override
    public void onDeleteShape() {
        Glide.with(this).clear(selected);
        selected.setImageDrawable(null);
        selected.empty = true;
        selected.setBackgroundColor(Color.LTGRAY);
        onHideFragment();
    }

    @Override
    public void onHideFragment() {
        layout_setting_shape.setVisibility(View.GONE);
        select(null);
    }

    /**
     * 1 fills the cell and 0 fits the image inside it; 2 and 3 turn it a quarter right or left,
     * 4 and 5 mirror it horizontally or vertically. The picture itself is turned, so the cell's
     * scale type keeps framing it at any cell size; a colour looks the same turned.
     */
    @Override
    public void onShapeScaleMatrix(int action) {
        if (action == 1) {
            selected.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        if (action == 0) {
            selected.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
        if (!(selected.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) selected.getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        if (action == 2) {
            matrix.postRotate(90);
        } else if (action == 3) {
            matrix.postRotate(-90);
        } else if (action == 4) {
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, -1);
        }
        selected.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    @Override
    public void onShowColorPicker() {
        pickColor();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sb_corner) {
            select(selected);
        } else {
            applyLayout();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Draws frame_center without the cell and sticker selection marks, writes it over the cached
     * photo and returns its Uri.
     */
    private void onDone() {
        select(null);
        stickerView.clearCurrentSticker();
        BitmapUtils.saveViewAsResult(this, frame_center);
    }

    /**
     * A grid cell: an ImageView clipped to the corner radius. An empty one is grey with a "+";
     * the selected one is outlined.
     */
    private class Cell extends ImageView {
        boolean empty = true;
        private final Path clip = new Path();
        private final RectF bounds = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Cell() {
            super(GridActivity.this);
            setBackgroundColor(Color.LTGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(3));
            setOnClickListener(v -> onCellClick(this));
        }

        @Override
        public void draw(Canvas canvas) {
            float radius = dp(sb_corner.getProgress());
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.draw(canvas);
            if (empty) {
                float cx = getWidth() / 2f;
                float cy = getHeight() / 2f;
                float arm = dp(16);
                paint.setColor(Color.WHITE);
                canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
                canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
            } else if (this == selected) {
                paint.setColor(ContextCompat.getColor(GridActivity.this, R.color.colorAccent));
                canvas.drawRect(bounds, paint);
            }
            canvas.restore();
        }
    }
}
