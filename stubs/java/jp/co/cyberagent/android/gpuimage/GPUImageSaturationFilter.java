package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageSaturationFilter, not rebuilt: keeps the saturation.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation = 1f;

    public GPUImageSaturationFilter() {
    }

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
