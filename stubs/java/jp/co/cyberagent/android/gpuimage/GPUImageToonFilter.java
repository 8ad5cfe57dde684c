package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageToonFilter, not rebuilt: keeps the toon threshold and
 * quantization levels.
 */
public class GPUImageToonFilter extends GPUImageFilter {
    private float threshold = 0.2f;
    private float quantizationLevels = 10f;

    public GPUImageToonFilter() {
    }

    public GPUImageToonFilter(float threshold, float quantizationLevels) {
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setQuantizationLevels(float quantizationLevels) {
        this.quantizationLevels = quantizationLevels;
    }
}
