/*
 * Keeps the text-style choices in fields and pushes each change straight to the host, so every tap
 * shows at once on the sticker. onCreateView binds the views, casts the host to TextEditInterface
 * and wires two horizontal pickers and the touch handlers. setFont and setColor are the single
 * paths that update a field, its preview view and the sticker together. The open-time snapshots in
 * fontOnOpen and colorOnOpen make close an undo. Text size lives on the sticker rather than here
 * and is read back after each change.
 */
package buty.pixel.editor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import buty.pixel.editor.R;
import buty.pixel.editor.activity.StickerTextActivity;
import buty.pixel.editor.adapter.FontAdapter;
import buty.pixel.editor.model.Font;
import buty.pixel.editor.myinterface.TextEditInterface;
import buty.pixel.editor.myviews.RoundImageView;
import buty.pixel.editor.utils.FontProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garbevio.huy.utils.UtilTouch;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles the current text sticker of a StickerTextActivity through TextEditInterface: font, colour,
 * size, alignment, opacity and line spacing. The font and colour panels open over the settings;
 * ok keeps the choice, close puts back the one from when the panel opened.
 */
public class TextEditFragment extends Fragment {

    /**
     * Used only as the starting label; no typeface is applied until a font is picked.
     */
    private static final String DEFAULT_FONT = "Default";
    /**
     * Indexed by align; the array's length of three sets how the align button cycles.
     */
    private static final int[] ALIGN_ICONS = {R.drawable.ic_text_align_left,
            R.drawable.ic_text_align_center, R.drawable.ic_text_align_right};

    @BindView(R.id.recycler_view_font)
    RecyclerView recycler_view_font;
    @BindView(R.id.recycler_view_color)
    RecyclerView recycler_view_color;
    @BindView(R.id.tv_current_font)
    TextView tv_current_font;
    @BindView(R.id.iv_current_color)
    RoundImageView iv_current_color;
    @BindView(R.id.iv_current_background)
    RoundImageView iv_current_background;
    @BindView(R.id.layout_font)
    RelativeLayout layout_font;
    @BindView(R.id.layout_color)
    RelativeLayout layout_color;
    @BindView(R.id.layout_root)
    RelativeLayout layout_root;
    @BindView(R.id.iv_font_close)
    ImageView iv_font_close;
    @BindView(R.id.iv_font_ok)
    ImageView iv_font_ok;
    @BindView(R.id.iv_color_close)
    ImageView iv_color_close;
    @BindView(R.id.iv_color_ok)
    ImageView iv_color_ok;
    @BindView(R.id.tv_textsize)
    TextView tv_textsize;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.iv_align)
    ImageView iv_align;
    @BindView(R.id.iv_size_increase)
    ImageView iv_size_increase;
    @BindView(R.id.iv_size_reduce)
    ImageView iv_size_reduce;
    @BindView(R.id.seekbar_opacity)
    SeekBar seekbar_opacity;
    @BindView(R.id.seekbar_space_multi)
    SeekBar seekbar_space_multi;

    private Unbinder unbinder;
    /**
     * The host activity, cast in onCreateView; most changes reach the sticker through it.
     */
    private TextEditInterface listener;
    private FontProvider fontProvider;
    private String font = DEFAULT_FONT;
    /**
     * Snapshot taken when the font panel opens; close restores it.
     */
    private String fontOnOpen;
    private int color = Color.BLACK;
    /**
     * Snapshot taken when the colour panel opens; close restores it.
     */
    private int colorOnOpen;
    /**
     * 0 start, 1 centre, 2 end; a new text sticker is centred.
     */
    private int align = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host must implement TextEditInterface; the opacity bar and showTextSize also cast it
        // to StickerTextActivity, so the host has to be both.
        listener = (TextEditInterface) getActivity();
        fontProvider = new FontProvider(getResources());

        FontAdapter fontAdapter = new FontAdapter(fontProvider.getFonts(), fontProvider);
        // A tap applies the font at once, so ok only has to hide the panel.
        fontAdapter.setOnItemClickListener((adapter, v, position) -> setFont(((Font) adapter.getData().get(position)).getName()));
        recycler_view_font.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_font.setAdapter(fontAdapter);

        // The palette's int array is boxed into a list because the adapter takes a List, and the
        // click handler looks up the colour by position in that list.
        List<Integer> colors = new ArrayList<>();
        for (int c : getResources().getIntArray(R.array.color_items)) {
            colors.add(c);
        }
        ColorAdapter colorAdapter = new ColorAdapter(colors);
        colorAdapter.setOnItemClickListener((adapter, v, position) -> setColor(colors.get(position)));
        recycler_view_color.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_color.setAdapter(colorAdapter);

        UtilTouch.getInstance().setOnCustomTouchViewAlphaNotOther(tv_current_font, (v, event) -> {
            fontOnOpen = font;
            layout_font.setVisibility(View.VISIBLE);
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_font_ok, (v, event) -> layout_font.setVisibility(View.GONE));
        // Going through setFont also sends the old font back to the sticker, which undoes every
        // font tried while the panel was open.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_font_close, (v, event) -> {
            setFont(fontOnOpen);
            layout_font.setVisibility(View.GONE);
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_current_color, (v, event) -> {
            colorOnOpen = color;
            layout_color.setVisibility(View.VISIBLE);
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_color_ok, (v, event) -> layout_color.setVisibility(View.GONE));
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_color_close, (v, event) -> {
            setColor(colorOnOpen);
            layout_color.setVisibility(View.GONE);
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_size_increase, (v, event) -> changeSize(true));
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_size_reduce, (v, event) -> changeSize(false));
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(iv_align, (v, event) -> {
            // Cycles 0, 1, 2 and back to 0. Starting centred (1), three taps give end (2), start
            // (0) and then centre (1).
            align = (align + 1) % ALIGN_ICONS.length;
            iv_align.setImageResource(ALIGN_ICONS[align]);
            listener.onCurrentTextAlign(align);
        });
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(ivHide, (v, event) -> listener.onHideTextSettingLayout());
        // Opacity goes straight to StickerTextActivity rather than through listener, passing the
        // raw progress value.
        seekbar_opacity.setOnSeekBarChangeListener(new SeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((StickerTextActivity) getActivity()).onCurrentTextOpacity(progress);
            }
        });
        seekbar_space_multi.setOnSeekBarChangeListener(new SeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw progress is passed on; how it maps to line spacing is up to the host.
                listener.onCurrentTextSpace(progress);
            }
        });

        // The starting state comes from the fields; size is the only value read back from the
        // sticker.
        tv_current_font.setText(font);
        iv_current_color.setBackgroundColor(color);
        iv_align.setImageResource(ALIGN_ICONS[align]);
        showTextSize();
        return view;
    }

    private void setFont(String name) {
        font = name;
        tv_current_font.setText(name);
        // The same typeface goes to the label as a preview and to the sticker, together with its
        // name.
        tv_current_font.setTypeface(fontProvider.getTypeface(name));
        listener.onTypefaceCurrentText(fontProvider.getTypeface(name), name);
    }

    private void setColor(int color) {
        this.color = color;
        iv_current_color.setBackgroundColor(color);
        listener.onChangeColorTextSticker(color);
    }

    private void changeSize(boolean larger) {
        // The host resizes first, then showTextSize reads the new size back; in the other order
        // the label would show the old size.
        listener.onCurrentTextSizeChange(larger);
        showTextSize();
    }

    /**
     * Shows the current text sticker's size in sp.
     */
    private void showTextSize() {
        TextSticker sticker = ((StickerTextActivity) getActivity()).getCurrentTextSticker();
        if (sticker != null) {
            // Pixels are turned into sp and rounded, so a textSize of 48 px at a scaledDensity of
            // 2 shows "24". With no current sticker the label keeps its previous text.
            tv_textsize.setText(String.valueOf(Math.round(sticker.getTextSize() / getResources().getDisplayMetrics().scaledDensity)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once this fragment's view is destroyed.
        unbinder.unbind();
    }

    /**
     * A SeekBar listener that only needs onProgressChanged.
     */
    private abstract static class SeekBarChange implements SeekBar.OnSeekBarChangeListener {
        /**
         * Starting and stopping a drag needs no action here; each change arrives through
         * onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Palette swatches, each painted with its colour.
     */
    private static class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        ColorAdapter(List<Integer> data) {
            super(R.layout.item_color, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // The boxed Integer is unboxed to the ARGB int the swatch is painted with.
            helper.getView(R.id.iv_color).setBackgroundColor(item);
        }
    }
}
