package buty.pixel.editor.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.adapter.PackStickerAdapter;
import buty.pixel.editor.adapter.StickerAdapter;
import buty.pixel.editor.dialog.GridDialog;
import buty.pixel.editor.fragment.TextEditFragment;
import buty.pixel.editor.fragment.TextStickerEditFragment;
import buty.pixel.editor.model.FileModel;
import buty.pixel.editor.model.ImageApi;
import buty.pixel.editor.myinterface.IDialogGrid;
import buty.pixel.editor.myinterface.TextEditInterface;

import com.android.vending.billing.BillingStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.base.BaseActivityCompat;
import com.garbevio.huy.utils.UtilWork;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * The stickers and text that Collage and Grid share. A subclass binds the fields below, calls
 * initStickerAndText once, shows layout_sticker for its sticker item, calls addText for its text
 * item and hideTextSetting when another item is chosen.
 */
public abstract class StickerTextActivity extends BaseActivityCompat implements TextEditInterface, IDialogGrid,
        TextStickerEditFragment.OnTextDoneListener {

    private static final String PREF_UNLOCKED = "unlocked_";
    private static final String PRODUCT_PREMIUM = "premium";
    /**
     * Size up and down change the text by this many sp, down to this size at least.
     */
    private static final float TEXT_SIZE_STEP_SP = 2f;
    private static final Layout.Alignment[] ALIGNS = {Layout.Alignment.ALIGN_NORMAL,
            Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};

    StickerView stickerView;
    LinearLayout layout_sticker;
    RecyclerView rv_sticker;
    RecyclerView rv_pack;
    FrameLayout layout_setting_text;

    private PackStickerAdapter packAdapter;
    private StickerAdapter stickerAdapter;
    /**
     * The locked pack GridDialog offers, until it is paid for.
     */
    private ImageApi offeredPack;
    private TextEditFragment textEditFragment;

    /**
     * Sets up both sticker lists and loads the packs from the image server.
     */
    protected void initStickerAndText() {
        packAdapter = new PackStickerAdapter(new ArrayList<>());
        packAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImageApi pack = packAdapter.getData().get(position);
            if (pack.getState() == 1 && !pack.isUnlocked()) {
                offerPack(pack);
            } else {
                showPack(position);
            }
        });
        rv_pack.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_pack.setAdapter(packAdapter);

        stickerAdapter = new StickerAdapter(this, new ArrayList<>());
        stickerAdapter.setOnItemClickListener((adapter, view, position) ->
                addSticker(((FileModel) adapter.getData().get(position)).getUrl()));
        rv_sticker.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rv_sticker.setAdapter(stickerAdapter);

        UtilWork.doBackGround(new IDoBackGround() {
            List<ImageApi> list = new ArrayList<>();

            @Override
            public void onDoBackGround(boolean isCancel) {
                try {
                    String json = Jsoup.connect(MyConfig.SERVER_URL + "/2018/photoeditor/sticker/sticker.json")
                            .ignoreContentType(true).execute().body();
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String name = item.getString("name");
                        list.add(new ImageApi(name, item.getString("price"), item.getInt("state"),
                                baseApplication.pref.getBoolean(PREF_UNLOCKED + name, false),
                                MyConfig.SERVER_URL + item.getString("url_folder"),
                                MyConfig.SERVER_URL + item.getString("url_preview")));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                packAdapter.replaceData(list);
            }
        });
    }

    /**
     * Selects the pack and lists its folder's images in rv_sticker.
     */
    private void showPack(int position) {
        packAdapter.setSellected(position);
        String folder = packAdapter.getData().get(position).getUrl_folder();
        UtilWork.doBackGround(new IDoBackGround() {
            List<FileModel> list = new ArrayList<>();

            @Override
            public void onDoBackGround(boolean isCancel) {
                try {
                    Document document = Jsoup.connect(folder).get();
                    Elements links = document.select("[href]");
                    // the first link of the folder listing is its parent
                    for (int i = 1; i < links.size(); i++) {
                        list.add(new FileModel(MyConfig.SERVER_URL + "/" + links.get(i).attr("href"), null, false));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                stickerAdapter.replaceData(list);
            }
        });
    }

    private void addSticker(String url) {
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                stickerView.addSticker(new DrawableSticker(resource));
            }
        });
    }

    // region Locked packs

    private void offerPack(ImageApi pack) {
        offeredPack = pack;
        GridDialog dialog = new GridDialog(this);
        dialog.setImageApi(pack);
        dialog.setListener(this);
        dialog.showFullScreen();
    }

    /**
     * The ad stand-in never has an ad to show, so watching one unlocks nothing.
     */
    @Override
    public void onViewAds() {
        showInterstitialRandom(true);
        showToast("No ad is available now, the pack stays locked");
    }

    @Override
    public void onPayForThis() {
        if (BillingStore.purchase(this, PREF_UNLOCKED + offeredPack.getName())) {
            showPack(unlock(offeredPack));
        } else {
            showToast("The purchase was not completed, the pack stays locked");
        }
    }

    /**
     * Premium unlocks every paid pack.
     */
    @Override
    public void onUpgradePremium() {
        if (BillingStore.purchase(this, PRODUCT_PREMIUM)) {
            for (ImageApi pack : new ArrayList<>(packAdapter.getData())) {
                if (pack.getState() == 1) {
                    unlock(pack);
                }
            }
        } else {
            showToast("The upgrade was not completed, the pack stays locked");
        }
    }

    /**
     * Remembers the pack as unlocked and puts an unlocked copy in its place, which hides its crown.
     * Returns the pack's position.
     */
    private int unlock(ImageApi pack) {
        baseApplication.pref.edit().putBoolean(PREF_UNLOCKED + pack.getName(), true).apply();
        int position = packAdapter.getData().indexOf(pack);
        packAdapter.getData().set(position, new ImageApi(pack.getName(), pack.getPrice(), pack.getState(), true,
                pack.getUrl_folder(), pack.getUrl_preview()));
        packAdapter.notifyItemChanged(position);
        showToast(pack.getName() + " is unlocked");
        return position;
    }

    // endregion

    // region Text

    /**
     * Opens TextStickerEditFragment over the screen; the text typed comes back in onTextDone.
     */
    protected void addText() {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TextStickerEditFragment(), "text_sticker_edit").commit();
    }

    /**
     * Non-empty text becomes the current sticker, and the text settings show to style it.
     */
    @Override
    public void onTextDone(String text) {
        if (text.isEmpty()) {
            return;
        }
        TextSticker sticker = new TextSticker(this);
        sticker.setText(text);
        stickerView.addSticker(sticker);
        if (textEditFragment == null) {
            textEditFragment = new TextEditFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(layout_setting_text.getId(), textEditFragment, "text_edit").commit();
        }
        layout_setting_text.setVisibility(View.VISIBLE);
    }

    protected void hideTextSetting() {
        layout_setting_text.setVisibility(View.GONE);
    }

    /**
     * The current sticker when it is a text sticker, else null.
     */
    public TextSticker getCurrentTextSticker() {
        Sticker sticker = stickerView.getCurrentSticker();
        return sticker instanceof TextSticker ? (TextSticker) sticker : null;
    }

    /**
     * Lays the restyled text sticker out again and redraws it.
     */
    private void updateText(TextSticker sticker) {
        sticker.resizeText();
        stickerView.invalidate();
    }

    /**
     * True makes the text larger, false smaller.
     */
    @Override
    public void onCurrentTextSizeChange(boolean larger) {
        TextSticker sticker = getCurrentTextSticker();
        if (sticker != null) {
            float step = TEXT_SIZE_STEP_SP * getResources().getDisplayMetrics().scaledDensity;
            sticker.setTextSize(Math.max(step, sticker.getTextSize() + (larger ? step : -step)));
            updateText(sticker);
        }
    }

    @Override
    public void onChangeColorTextSticker(int colorValue) {
        TextSticker sticker = getCurrentTextSticker();
        if (sticker != null) {
            // setTextColor makes the text opaque; the chosen opacity stays.
            int alpha = sticker.getAlpha();
            sticker.setTextColor(colorValue).setAlpha(alpha);
            updateText(sticker);
        }
    }

    /**
     * align is 0 (start), 1 (centre) or 2 (end).
     */
    @Override
    public void onCurrentTextAlign(int align) {
        TextSticker sticker = getCurrentTextSticker();
        if (sticker != null) {
            sticker.setTextAlign(ALIGNS[align]);
            updateText(sticker);
        }
    }

    /**
     * space is tenths of a line added to the line height: 10 doubles it.
     */
    @Override
    public void onCurrentTextSpace(int space) {
        TextSticker sticker = getCurrentTextSticker();
        if (sticker != null) {
            sticker.setLineSpacing(0f, 1f + space / 10f);
            updateText(sticker);
        }
    }

    /**
     * TextSticker has line spacing only, so letter and word spacing change nothing.
     */
    @Override
    public void onCurrentTextSpace(float fLetter, float fWord) {

    }

    @Override
    public void onTypefaceCurrentText(Typeface selectedTypeface, String fileNameFont) {
        TextSticker sticker = getCurrentTextSticker();
        if (sticker != null) {
            sticker.setTypeface(selectedTypeface);
            updateText(sticker);
        }
    }

    /**
     * alpha from 0 (clear) to 255 (opaque).
     */
    public void onCurrentTextOpacity(int alpha) {
        TextSticker sticker = getCurrentTextSticker();
        if (sticker != null) {
            sticker.setAlpha(alpha);
            stickerView.invalidate();
        }
    }

    @Override
    public void onHideTextSettingLayout() {
        hideTextSetting();
    }

    // endregion
}
