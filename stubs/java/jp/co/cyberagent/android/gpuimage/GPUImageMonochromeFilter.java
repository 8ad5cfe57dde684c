package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageMonochromeFilter, not rebuilt: keeps the monochrome
 * intensity and colour (RGBA).
 */
public class GPUImageMonochromeFilter extends GPUImageFilter {
    private float intensity = 1f;
    private float[] color = new float[]{0.6f, 0.45f, 0.3f, 1f};

    public GPUImageMonochromeFilter() {
    }

    public GPUImageMonochromeFilter(float intensity, float[] color) {
        this.intensity = intensity;
        this.color = color;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setColor(float[] color) {
        this.color = color;
    }
}
