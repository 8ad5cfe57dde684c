package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageExposureFilter, not rebuilt: keeps the exposure.
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    private float exposure = 0f;

    public GPUImageExposureFilter() {
    }

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
