package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageContrastFilter, not rebuilt: keeps the contrast.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.2f;

    public GPUImageContrastFilter() {
    }

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
