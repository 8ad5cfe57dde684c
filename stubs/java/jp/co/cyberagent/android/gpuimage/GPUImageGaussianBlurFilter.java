package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageGaussianBlurFilter, not rebuilt: keeps the Gaussian blur
 * size.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
