package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage 1.x's GPUImage, a renderer that is not rebuilt: it holds the image and
 * the filter, and hands the image back unrendered.
 */
public class GPUImage {

    public enum ScaleType {
        CENTER_INSIDE
    }

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * @return the image as it was given (no filter is rendered)
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
