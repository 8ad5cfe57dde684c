package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageToonFilter, not rebuilt: the toon filter, whose parameters
 * the app leaves at their defaults.
 */
public class GPUImageToonFilter extends GPUImageFilter {
}
