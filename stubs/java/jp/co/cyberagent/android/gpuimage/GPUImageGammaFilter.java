package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageGammaFilter, not rebuilt: keeps the gamma.
 */
public class GPUImageGammaFilter extends GPUImageFilter {
    private float gamma = 1.2f;

    public GPUImageGammaFilter() {
    }

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
