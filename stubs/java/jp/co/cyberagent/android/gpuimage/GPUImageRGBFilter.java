package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageRGBFilter, not rebuilt: keeps the red, green and blue
 * multipliers.
 */
public class GPUImageRGBFilter extends GPUImageFilter {
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;

    public GPUImageRGBFilter() {
    }

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }
}
