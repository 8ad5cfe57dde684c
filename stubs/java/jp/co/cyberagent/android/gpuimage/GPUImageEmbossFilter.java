package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageEmbossFilter, not rebuilt: keeps the emboss intensity.
 */
public class GPUImageEmbossFilter extends GPUImageFilter {
    private float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
