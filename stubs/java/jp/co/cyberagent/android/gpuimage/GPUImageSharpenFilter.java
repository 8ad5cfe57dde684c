package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageSharpenFilter, not rebuilt: keeps the sharpness.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
