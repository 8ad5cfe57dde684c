package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageColorInvertFilter, not rebuilt: the colour inversion filter,
 * which has no parameters.
 */
public class GPUImageColorInvertFilter extends GPUImageFilter {
}
