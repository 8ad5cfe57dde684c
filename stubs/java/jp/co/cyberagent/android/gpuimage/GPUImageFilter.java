package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage 1.x's GPUImageFilter, a renderer that is not rebuilt: the filter that
 * leaves the image as it is, and the base of the filters, which only keep their parameters.
 */
public class GPUImageFilter {
}
