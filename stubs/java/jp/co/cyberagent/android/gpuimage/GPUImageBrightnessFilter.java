package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageBrightnessFilter, not rebuilt: keeps the brightness.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0f;

    public GPUImageBrightnessFilter() {
    }

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
