package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImagePosterizeFilter, not rebuilt: keeps the number of colour
 * levels.
 */
public class GPUImagePosterizeFilter extends GPUImageFilter {
    private int colorLevels = 10;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
