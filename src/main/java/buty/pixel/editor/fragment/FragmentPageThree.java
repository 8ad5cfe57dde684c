/*
 * Browses background images on a server in two levels. loadServer fetches a directory listing with
 * Jsoup on a background thread and fetches each linked folder's own listing. Each folder becomes a
 * PackageImage in dataList, shown in a two-column package grid. Tapping a package swaps that grid
 * for an image grid of its files, and tapping an image passes its URL to the host
 * BGOnlineActivity. The back key undoes that swap or closes the activity, and the host must be a
 * BGOnlineActivity because every callback casts getActivity() to it.
 */
package buty.pixel.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import buty.pixel.editor.MyConfig;
import buty.pixel.editor.R;
import buty.pixel.editor.activity.BGOnlineActivity;
import buty.pixel.editor.adapter.ImageOnlineAdapter;
import buty.pixel.editor.adapter.PackageImageOnlineAdapter;
import buty.pixel.editor.model.FileModel;
import buty.pixel.editor.model.PackageImage;
import buty.pixel.editor.statusview.ConnectionStatusView;
import buty.pixel.editor.statusview.Status;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.asyntask.IHandler;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilWork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Both grids are inflated from the same layout, and only one of them is visible at a time.
 */
public class FragmentPageThree extends Fragment  {

    private static final String TAG = "FragmentPageThree";
    private Context mContext;
    private View view;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.status_view)
    ConnectionStatusView statusView;
    @BindView(R.id.grid_package)
    RecyclerView grid_package;
    @BindView(R.id.grid_image)
    RecyclerView grid_image;
    /**
     * Static, so one value is shared by every instance and kept across view rebuilds; it is
     * reached only through the static accessors below.
     */
    private static String urlFile = "";
    /**
     * Full URL of every folder found during a load, in listing order; cleared again at the start
     * of each load.
     */
    List<String> listUrlFolder = new ArrayList<>();
    List<PackageImage> dataList = new ArrayList<>();
    /**
     * Starts as an empty package so adapter_image has a list at creation, and is replaced by the
     * tapped package afterwards.
     */
    PackageImage curentPackage = new PackageImage();
    PackageImageOnlineAdapter adapter_package;
    ImageOnlineAdapter adapter_image;
    public  FragmentPageThree(){

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        adapter_package = new PackageImageOnlineAdapter(dataList);
        adapter_package.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the package at the tapped position from the adapter's data, so the
                // position always matches what is shown.
                PackageImage p = (PackageImage) adapter.getData().get(position);
                ((BGOnlineActivity)getActivity()).setTitleToolBar(p.getName());
                curentPackage = (PackageImage) adapter.getData().get(position);
                // Loads the chosen package's files into the image grid, then hides the package
                // grid; onMyBackPress checks this exact visibility pair.
                adapter_image.replaceData(curentPackage.getFileModelList());
                adapter_image.notifyDataSetChanged();
                grid_package.setVisibility(View.GONE);
                grid_image.setVisibility(View.VISIBLE);
            }
        });


        adapter_image = new ImageOnlineAdapter(curentPackage.getFileModelList());
        adapter_image.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The image's server URL is all the host activity receives.
                FileModel file = (FileModel) adapter.getData().get(position);
                ((BGOnlineActivity)getActivity()).saveAndReturn(file.getUrl());
            }
        });
        // Both grids use two vertical columns.
        grid_package.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        grid_package.setAdapter(adapter_package);
        grid_image.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        grid_image.setAdapter(adapter_image);
        // Runs on every view creation, so each return to this page fetches the listing again.
        loadServer();
        return view;
    }

    private void loadServer() {
        // The pager rebuilds this page's view when it comes back, so each load starts from empty.
        listUrlFolder.clear();
        dataList.clear();
        statusView.setStatus(Status.LOADING);
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                Document doc = null;
                try {
                    // Blocking network call, which is why it sits inside onDoBackGround and not on
                    // the main thread.
                    doc = Jsoup.connect(MyConfig.SERVER_URL + "/2018/photoeditor/pattern/").get();
                    if (doc != null) {
                        Elements links = doc.select("[href]");
                        // Starts at index 1, so the first href on the listing page is never
                        // treated as a folder; 5 links give 4 packages.
                        for (int i = 1; i < links.size(); i++) {
                            Element link = links.get(i);
                            System.out.println("href content: " + link.attr("href"));
                            listUrlFolder.add(MyConfig.SERVER_URL + "/" + link.attr("href"));
                            // One more blocking request per folder, run on this same background
                            // thread, so a listing with n folders makes n + 1 requests.
                            List<FileModel> listFileModem = getChildPattern(MyConfig.SERVER_URL + "/" + link.attr("href"));
                            // Java's split drops trailing empty strings, so
                            // "2018/photoeditor/pattern/Flowers/" gives ["2018", "photoeditor",
                            // "pattern", "Flowers"] and folder is "Flowers".
                            String[] parts = link.attr("href").split("/");
                            String folder = parts[parts.length - 1];
                            PackageImage packageImage = new PackageImage(folder, false, false, listFileModem);
                            // dataList is the adapter's own list, so it grows on the main thread.
                            UtilWork.handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    dataList.add(packageImage);
                                    adapter_package.replaceData(dataList);
                                    adapter_package.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                PDUtils.dismissProgressDialog();
                // An empty dataList means the top listing failed or held no folders beyond the
                // first link, so the error state is shown and the grids keep their current
                // visibility.
                if (dataList.size() > 0) {
                    grid_image.setVisibility(View.GONE);
                    grid_package.setVisibility(View.VISIBLE);
                    adapter_package.replaceData(dataList);
                    adapter_package.notifyDataSetChanged();
                    statusView.setStatus(Status.IDLE);
                } else {
                    statusView.setStatus(Status.ERROR);
                }
            }
        });
    }

    /**
     * Returns one FileModel per href after the first on the page at url. It never returns null: on
     * an IOException it returns an empty list.
     */
    private List<FileModel> getChildPattern(String url) {
        List<FileModel> result = new ArrayList<>();
        Document doc = null;
        try {
            doc = Jsoup.connect(url).get();
            if (doc != null) {
                Elements links = doc.select("[href]");
                for (int i = 1; i < links.size(); i++) {
                    Element link = links.get(i);
                    System.out.println("href content: " + link.attr("href"));
                    // Each file URL is SERVER_URL + "/" + href, so hrefs are taken as paths
                    // relative to the server root.
                    result.add(new FileModel(MyConfig.SERVER_URL + "/" + link.attr("href"), null, false));
                }
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Back is caught through a key listener on the root view. The view only receives key events
     * while it holds focus, hence focusableInTouchMode and requestFocus on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getView() is null when onCreateView returned no view, and then no listener can be set.
        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once; the matching ACTION_DOWN falls
                // through and returns false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return onMyBackPress();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns true on both paths, so the back key is always consumed here. From the image grid it
     * goes back to the package grid and passes null to setTitleToolBar; from any other state it
     * finishes the host activity.
     */
    private boolean onMyBackPress() {
        if (grid_image.getVisibility() == View.VISIBLE && grid_package.getVisibility() == View.GONE) {
            grid_image.setVisibility(View.GONE);
            grid_package.setVisibility(View.VISIBLE);

            ((BGOnlineActivity) getActivity()).setTitleToolBar(null);
            return true;
        } else {
            getActivity().finish();
            return true;
        }
    }

    /**
     * Static accessors for the shared urlFile value.
     */
    public static String getUrlFile() {
        return urlFile;
    }

    public static void setUrlFile(String urlFile) {
        FragmentPageThree.urlFile = urlFile;
    }
}
