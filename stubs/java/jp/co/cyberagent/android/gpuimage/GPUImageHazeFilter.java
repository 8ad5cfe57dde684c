package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageHazeFilter, not rebuilt: keeps the haze distance and slope.
 */
public class GPUImageHazeFilter extends GPUImageFilter {
    private float distance = 0.2f;
    private float slope = 0f;

    public GPUImageHazeFilter() {
    }

    public GPUImageHazeFilter(float distance, float slope) {
        this.distance = distance;
        this.slope = slope;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }
}
