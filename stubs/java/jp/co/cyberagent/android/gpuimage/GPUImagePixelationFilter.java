package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImagePixelationFilter, not rebuilt: keeps the pixel size.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
