package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageMonochromeFilter, not rebuilt: keeps the monochrome
 * intensity.
 */
public class GPUImageMonochromeFilter extends GPUImageFilter {
    private float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
