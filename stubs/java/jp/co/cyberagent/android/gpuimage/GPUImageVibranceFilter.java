package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageVibranceFilter, not rebuilt: keeps the vibrance.
 */
public class GPUImageVibranceFilter extends GPUImageFilter {
    private float vibrance = 0f;

    public GPUImageVibranceFilter() {
    }

    public GPUImageVibranceFilter(float vibrance) {
        this.vibrance = vibrance;
    }

    public void setVibrance(float vibrance) {
        this.vibrance = vibrance;
    }
}
