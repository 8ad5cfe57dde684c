package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageHighlightShadowFilter, not rebuilt: keeps the shadows and
 * highlights.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float shadows = 0f;
    private float highlights = 1f;

    public GPUImageHighlightShadowFilter() {
    }

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}
