package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Stand-in for GPUImage 1.x's GPUImageVignetteFilter, not rebuilt: keeps the vignette centre,
 * colour, start and end.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private PointF vignetteCenter = new PointF(0.5f, 0.5f);
    private float[] vignetteColor = new float[]{0f, 0f, 0f};
    private float vignetteStart = 0.3f;
    private float vignetteEnd = 0.75f;

    public GPUImageVignetteFilter() {
    }

    public GPUImageVignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
        this.vignetteCenter = vignetteCenter;
        this.vignetteColor = vignetteColor;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    public void setVignetteCenter(PointF vignetteCenter) {
        this.vignetteCenter = vignetteCenter;
    }

    public void setVignetteColor(float[] vignetteColor) {
        this.vignetteColor = vignetteColor;
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }

    public void setVignetteEnd(float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
    }
}
