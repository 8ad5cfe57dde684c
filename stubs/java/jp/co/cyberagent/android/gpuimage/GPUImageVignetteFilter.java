package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageVignetteFilter, not rebuilt: keeps where the vignette
 * starts.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private float vignetteStart = 0.3f;

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }
}
