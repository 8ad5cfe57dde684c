package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageHighlightShadowFilter, not rebuilt: keeps the shadows and
 * highlights.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private final float shadows;
    private final float highlights;

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }
}
