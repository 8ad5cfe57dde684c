package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageGrayscaleFilter, not rebuilt: the greyscale filter, which
 * has no parameters.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
