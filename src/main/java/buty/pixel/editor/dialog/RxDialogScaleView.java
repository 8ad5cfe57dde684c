package buty.pixel.editor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vondear.rxui.view.dialog.RxDialog;

import java.io.File;
import java.io.IOException;

import buty.pixel.editor.utils.ImageUtils;

/**
 * Shows one image file full screen on black, fitted to the screen; two fingers zoom it around
 * their midpoint and a dragging finger moves it. Back closes it.
 */
public class RxDialogScaleView extends RxDialog {
    /**
     * Longest side the image is shown at; a larger photo is read scaled down.
     */
    private static final int MAX_SIDE = 2048;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();

    public RxDialogScaleView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                useMatrix();
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        GestureDetector panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                useMatrix();
                matrix.postTranslate(-distanceX, -distanceY);
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        imageView.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            panDetector.onTouchEvent(event);
            return true;
        });
        setContentView(imageView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Loads the image file at path. The flag (RxUI's "is an asset") is unused: the album always
     * passes a file.
     */
    public void setImage(String path, boolean isAssets) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            imageView.setImageBitmap(ImageUtils.getResampleImageBitmap(Uri.fromFile(new File(path)), getContext(), MAX_SIDE));
        } catch (IOException e) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * The first gesture starts from the fitted position: the matrix takes it over from FIT_CENTER.
     */
    private void useMatrix() {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }
}
