/*
 * Lets the user set a crop frame on a cached photo and saves the result. onCreateView derives the
 * file from CropActivity.mode, decodes it into bitmap and gives it to CropImageView. The done
 * button runs onDone, which reads the frame, shows a progress HUD and cuts and saves the bitmap on
 * a background task. The completion callback then dismisses the HUD and opens the result screen.
 * onDone depends on the bitmap and file that onCreateView sets, so it can only run after the view
 * exists.
 */
package buty.pixel.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import buty.pixel.editor.R;
import buty.pixel.editor.activity.CropActivity;
import buty.pixel.editor.myviews.CropImageView;

import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.utils.PDUtils;
import com.garbevio.huy.utils.UtilTouch;
import com.garbevio.huy.utils.UtilWork;
import com.snatik.storage.Storage;

import java.io.File;

/**
 * Crops the photo cached as CropActivity.mode + ".png" to the frame the user sets, in the photo's
 * own pixels, writes it back to the same file and hands its Uri to CropActivity.
 */
public class CropFragment extends Fragment {

    /**
     * The view whose frame, kept in bitmap pixels, decides which part of bitmap is cut.
     */
    private CropImageView cropImageView;
    private Bitmap bitmap;
    private File file;

    /**
     * CropActivity passes an empty path: the file to crop is named by CropActivity.mode.
     */
    public static CropFragment newInstance(String path) {
        return new CropFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        file = new File(getContext().getCacheDir() + "/" + CropActivity.mode + ".png");
        // Decoded at full size with no sampling, so the frame's pixel coordinates index this
        // bitmap directly.
        bitmap = BitmapFactory.decodeFile(file.getPath());
        cropImageView = view.findViewById(R.id.crop_view);
        cropImageView.setImageBitmap(bitmap);
        UtilTouch.getInstance().setOnCustomTouchViewScaleNotOther(view.findViewById(R.id.tv_done), (v, event) -> onDone());
        return view;
    }

    private void onDone() {
        // getCropRect builds a new Rect, so the frame is fixed here and later drags do not change
        // what the background task cuts.
        Rect rect = cropImageView.getCropRect();
        PDUtils.showProgressHUD(getContext());
        UtilWork.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                // Example: for a 1000x800 photo with the untouched default frame, rect is (100,
                // 80, 900, 720), which gives an 800x640 crop.
                Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                // Overwrites the source file, so the Uri passed on in onCompleted names the
                // cropped image.
                new Storage(getContext()).createFile(file.getPath(), cropped);
            }

            @Override
            public void onCompleted() {
                // The HUD is dismissed before the result screen starts; the cast requires the host
                // to be CropActivity.
                PDUtils.dismissProgressDialog();
                ((CropActivity) getActivity()).startResultActivity(Uri.fromFile(file));
            }
        });
    }
}
