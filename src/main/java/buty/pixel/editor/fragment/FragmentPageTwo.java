/*
 * Lists the images of one fixed server folder, named by folder(), in a single two-column image
 * grid, with the package grid hidden. loadServer fetches the listing on a background thread and
 * stores it as one PackageImage in dataList. onCompleted then shows the files of dataList's first
 * entry, or the error state if there is none. Tapping an image passes its URL to the host
 * BGOnlineActivity.
 */
package buty.pixel.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import buty.pixel.editor.model.FileModel;
import buty.pixel.editor.model.PackageImage;
import buty.pixel.editor.statusview.ConnectionStatusView;
import buty.pixel.editor.statusview.Status;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilWork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FragmentPageTwo extends Fragment {

    private static final String TAG = "FragmentPageTwo";
    private Context mContext;
    private View view;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.status_view)
    ConnectionStatusView statusView;
    @BindView(R.id.grid_image)
    RecyclerView grid_image;
    @BindView(R.id.grid_package)
    RecyclerView grid_package;
    /**
     * Static, so shared by every instance; reached only through the static accessors below.
     */
    private static String urlFile = "";
    List<String> listUrlFolder = new ArrayList<>();
    List<PackageImage> dataList = new ArrayList<>();
    /**
     * Empty package that gives adapter_image its first list; the loaded files replace it in
     * onCompleted.
     */
    PackageImage curentPackage = new PackageImage();
    ImageOnlineAdapter adapter_image;

    public FragmentPageTwo() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        // This tab shows files only, so the package grid from the shared layout stays hidden.
        grid_package.setVisibility(View.GONE);
        adapter_image = new ImageOnlineAdapter(curentPackage.getFileModelList());
        adapter_image.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileModel file = (FileModel) adapter.getData().get(position);
                ((BGOnlineActivity)getActivity()).saveAndReturn(file.getUrl());
            }
        });
        grid_image.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        grid_image.setAdapter(adapter_image);
        // Runs on every view creation, so each new view fetches the listing again.
        loadServer();
        return view;
    }

    private void loadServer() {
        statusView.setStatus(Status.LOADING);
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                // For folder() "Feature" this requests SERVER_URL + "/2018/photoeditor/Feature/".
                List<FileModel> listFileModem = getChildPattern(MyConfig.SERVER_URL + "/2018/photoeditor/" + folder() + "/");
                // An empty result, from a failed request or a page with only one link, adds
                // nothing, so onCompleted finds no new package.
                if (!listFileModem.isEmpty()) dataList.add(new PackageImage(folder(), false, false, listFileModem));
            }
            @Override
            public void onCompleted() {
                // Dismisses the progress dialog whatever the outcome.
                PDUtils.dismissProgressDialog();
                if (dataList.size() > 0) {
                    grid_image.setVisibility(View.VISIBLE);
                    // Only the first package is shown, so later loads that append to dataList do
                    // not change what this grid displays.
                    adapter_image.replaceData(dataList.get(0).getFileModelList());
                    adapter_image.notifyDataSetChanged();
                    statusView.setStatus(Status.IDLE);
                } else {
                    statusView.setStatus(Status.ERROR);
                }
            }
        });
    }

    /**
     * The image server's folder under /2018/photoeditor/ that this tab lists.
     */
    String folder() {
        return "Feature";
    }

    /**
     * Returns one FileModel per href after the first on the page at url, each with URL SERVER_URL
     * + "/" + href. It never returns null: on an IOException it returns an empty list.
     */
    private List<FileModel> getChildPattern(String url) {
        List<FileModel> result = new ArrayList<>();
        Document doc = null;
        try {
            doc = Jsoup.connect(url).get();
            if (doc != null) {
                Elements links = doc.select("[href]");
                // Starts at index 1, so the first href on the page is never taken as a file; 4
                // links give 3 images.
                for (int i = 1; i < links.size(); i++) {
                    Element link = links.get(i);
                    System.out.println("href content: " + link.attr("href"));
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
     * Static accessors for the shared urlFile value.
     */
    public static String getUrlFile() {
        return urlFile;
    }

    public static void setUrlFile(String urlFile) {
        FragmentPageTwo.urlFile = urlFile;
    }


}
