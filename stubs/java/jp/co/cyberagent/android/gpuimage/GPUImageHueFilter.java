package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageHueFilter, not rebuilt: keeps the hue rotation in degrees.
 */
public class GPUImageHueFilter extends GPUImageFilter {
    private float hue = 90f;

    public GPUImageHueFilter() {
    }

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }
}
