package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageSketchFilter, not rebuilt: the sketch filter, which has no
 * parameters.
 */
public class GPUImageSketchFilter extends GPUImageFilter {
}
