package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageWhiteBalanceFilter, not rebuilt: keeps the white balance
 * temperature (kelvin) and tint.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private float temperature = 5000f;
    private float tint = 0f;

    public GPUImageWhiteBalanceFilter() {
    }

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }
}
