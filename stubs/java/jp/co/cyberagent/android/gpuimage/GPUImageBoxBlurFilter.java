package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageBoxBlurFilter, not rebuilt: keeps the box blur size.
 */
public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
