/*
 * Shows a dialog that presents one package of online images: a title, an item count, a
 * three-column thumbnail grid, three action buttons and a close icon. Every constructor runs
 * initView, which inflates the layout and caches the views. setTitle, setContent, setListener and
 * setImageApi all write into those cached views, so they work only after construction. setImageApi
 * fetches the package's folder page with Jsoup on a background thread and turns its links into
 * FileModel entries. When the fetch completes, it passes them to ImageOnlineAdapter, which loads
 * each thumbnail with Glide. showFullScreen displays the dialog in immersive mode.
 */
package buty.pixel.editor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.model.FileModel;
import buty.pixel.editor.model.ImageApi;
import buty.pixel.editor.myinterface.IDialogGrid;
import buty.pixel.editor.myinterface.OnImageOnlineClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.vondear.rxui.view.dialog.RxDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GridDialog extends RxDialog {
    private RecyclerView mGridView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnViewAds, mBtnPayThis, mBtnUpgrade;
    private ImageOnlineAdapter mAdapter;
    private List<FileModel> fileModelList;
    private ImageApi imageApi;


    public GridDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }


    public GridDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }


    public GridDialog(Context context) {
        super(context);
        this.imageApi = imageApi;
        initView();
    }


    public GridDialog(Activity activity) {
        super(activity);
        initView();
    }

    public GridDialog(Context context, float dimAmount, int gravity) {
        super(context, dimAmount, gravity);
        initView();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public void setListener(IDialogGrid grid) {
        // Each button first dismisses the dialog and then forwards to the matching IDialogGrid
        // callback, so the callback runs with the dialog already closing.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(mBtnViewAds, (v, event) -> {
            dismiss();
            grid.onViewAds();
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(mBtnPayThis, (v, event) -> {
            dismiss();
            grid.onPayForThis();
        });

        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(mBtnUpgrade, (v, event) -> {
            dismiss();
            grid.onUpgradePremium();
        });
    }

    public void showFullScreen() {
        show();
        // The window is still non-focusable from initView when show() runs, so these immersive
        // flags are applied before it takes focus.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The focus block is lifted only now, after the system UI flags are in place, so the
        // dialog can receive touches and keys.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void hideButtonViewAds() {
        mBtnViewAds.setVisibility(View.GONE);
    }

    private void initView() {
        // The window stays non-focusable until showFullScreen clears this flag.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Inflated without a parent because setContentView below attaches it to the dialog window.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_griditem, null);
        mBtnViewAds = mView.findViewById(R.id.btn_view_ads);
        mBtnPayThis = mView.findViewById(R.id.btn_pay_this);
        mBtnUpgrade = mView.findViewById(R.id.btn_upgrade_premium);
        mTvContent = mView.findViewById(R.id.tv_content);
        mGridView = mView.findViewById(R.id.grid_image);
        mTvContent.setTextIsSelectable(true);
        mTvTitle = mView.findViewById(R.id.tv_title);
        setContentView(mView);
        // The close icon only dismisses; none of the IDialogGrid callbacks fire.
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(mView.findViewById(R.id.iv_close), (view, event) -> dismiss());
    }

    /**
     * Only when the API is non-null: sets the title and price, then starts loading the file list
     * in the background. Each call builds a new adapter and replaces the previous one.
     */
    public void setImageApi(ImageApi imageApi) {
        this.imageApi = imageApi;
        // On a null API, the title and button text keep whatever they held before.
        if (this.imageApi != null) {
            mTvTitle.setText(this.imageApi.getName());
            mBtnPayThis.setText("Unlock this package with " + this.imageApi.getPrice());
        }
        // Nothing is fetched for a null API, so the grid keeps any earlier adapter.
        if (this.imageApi == null) return;

        // The task keeps its own fileModelList, which shadows the dialog's field. onDoBackGround
        // fills it and onCompleted reads it.
        UtilWork.doBackGround(new IDoBackGround() {
            List<FileModel> fileModelList = new ArrayList<>();

            @Override
            public void onDoBackGround(boolean b) {
                try {
                    // A failed request throws IOException, which is printed. The list then stays
                    // empty, so onCompleted changes nothing.
                    Document document = Jsoup.connect(GridDialog.this.imageApi.getUrl_folder()).get();
                    if (document != null) {
                        Elements elements = document.select("[href]");
                        // the first link of the folder listing is skipped
                        for (int i = 1; i < elements.size(); i++) {
                            Element element = elements.get(i);
                            // Each href is appended to the server URL as it stands. For example,
                            // an href of "a.png" becomes SERVER_URL + "/a.png". Only the thumbnail
                            // URL is given to FileModel.
                            fileModelList.add(new FileModel(MyConfig.SERVER_URL + "/" + element.attr("href"), null, false));
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                // An empty list leaves the count text and grid untouched. A page with one link or
                // none gives an empty list. For example, 13 links give 12 items and the text "12
                // Items".
                if (fileModelList.size() > 0) {
                    mTvContent.setText(fileModelList.size() + " Items");
                    mAdapter = new ImageOnlineAdapter(fileModelList);
                    // Three columns scrolling vertically. The layout manager and adapter are
                    // replaced on every completed load.
                    mGridView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    mGridView.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * Binds each FileModel to an item_grid_dialog cell that shows only its thumbnail. Being an
     * inner class, it can reach the dialog instance.
     */
    public class ImageOnlineAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {
        private static final String TAG = "ImageGridAdapter";
        private OnImageOnlineClick listener;

        public void setOnImageOnlineClick(OnImageOnlineClick listener) {
            this.listener = listener;
        }

        public ImageOnlineAdapter(List<FileModel> fileModels) {
            super(R.layout.item_grid_dialog, fileModels);
        }

        @Override
        protected void convert(BaseViewHolder helper, FileModel item) {
            // Thumbnails are requested at a fixed 300x300 size. DiskCacheStrategy.ALL keeps both
            // the downloaded and the resized image on disk for later scrolls.
            Glide.with(mContext).load(item.getUrl()).apply(new RequestOptions().override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) helper.getView(R.id.iv_thumbnail));
        }
    }
}
