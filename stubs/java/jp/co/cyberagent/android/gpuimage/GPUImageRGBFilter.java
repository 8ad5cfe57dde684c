package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageRGBFilter, not rebuilt: keeps the red, green and blue
 * multipliers.
 */
public class GPUImageRGBFilter extends GPUImageFilter {
    private final float red;
    private final float green;
    private final float blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
