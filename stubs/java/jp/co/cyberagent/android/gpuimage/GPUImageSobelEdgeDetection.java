package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageSobelEdgeDetection, not rebuilt: keeps the edge detection
 * line size.
 */
public class GPUImageSobelEdgeDetection extends GPUImageFilter {
    private float lineSize = 1f;

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }
}
