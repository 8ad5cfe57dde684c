/*
 * Builds GPUImage filters by type and turns a 0..100 slider value into a setting on a filter
 * already built. createFilterForType makes a filter from a FilterType, and FilterAdjuster wraps
 * that filter and writes each slider move into it through range(). getListFilterType supplies
 * named types with their starting slider positions for a picker. Nothing here keeps state between
 * calls; each adjuster holds only the filter it was built for.
 */
package buty.pixel.editor.tools;

import android.content.Context;

import buty.pixel.editor.model.FilterObject;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Makes the GPUImage filters the Adjust and Filter screens use, lists the Filter screen's choices
 * and maps a 0..100 slider onto each filter's own range.
 */
public class GPUImageFilterTools {

    /**
     * Exposure, contrast, brightness, saturation, gamma and hue appear in no entry of
     * getListFilterType, and NORMAL has no case in createFilterForType, so it falls to the
     * default.
     */
    public enum FilterType {
        NORMAL, EXPOSURE, CONTRAST, BRIGHTNESS, SATURATION, GAMMA, HUE, SEPIA, GRAYSCALE, SHARPEN,
        SOBEL_EDGE_DETECTION, EMBOSS, POSTERIZE, VIGNETTE, INVERT, PIXELATION, MONOCHROME, TOON, SKETCH
    }

    /**
     * The Filter screen's list. Item 0 is the untouched original. Each default strength is the
     * slider position of the filter's freshly made value, or -1 when the filter has no slider.
     */
    public static List<FilterObject> getListFilterType() {
        // Entries with strength -1 are the types with no branch of their own in FilterAdjuster
        // (NORMAL, GRAYSCALE, INVERT, TOON, SKETCH). The other numbers run through range():
        // Posterize 18 gives round(1 + 49 * 0.18) = 10 colour levels, Emboss 25 gives intensity 1,
        // Sobel Edge 20 gives line size 1 and Pixelation 0 gives pixel size 1.
        List<FilterObject> list = new ArrayList<>();
        list.add(new FilterObject("Original", FilterType.NORMAL, -1));
        list.add(new FilterObject("Sepia", FilterType.SEPIA, 50));
        list.add(new FilterObject("Grayscale", FilterType.GRAYSCALE, -1));
        list.add(new FilterObject("Sharpen", FilterType.SHARPEN, 50));
        list.add(new FilterObject("Sobel Edge", FilterType.SOBEL_EDGE_DETECTION, 20));
        list.add(new FilterObject("Emboss", FilterType.EMBOSS, 25));
        list.add(new FilterObject("Posterize", FilterType.POSTERIZE, 18));
        list.add(new FilterObject("Vignette", FilterType.VIGNETTE, 30));
        list.add(new FilterObject("Invert", FilterType.INVERT, -1));
        list.add(new FilterObject("Pixelation", FilterType.PIXELATION, 0));
        list.add(new FilterObject("Monochrome", FilterType.MONOCHROME, 100));
        list.add(new FilterObject("Toon", FilterType.TOON, -1));
        list.add(new FilterObject("Sketch", FilterType.SKETCH, -1));
        return list;
    }

    /**
     * A new filter of the given type with its neutral or usual starting values.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // Exposure 0, contrast 1, brightness 0, saturation 1 and gamma 1 are what FilterAdjuster
        // sets at slider 50, and hue 0 is what it sets at slider 0; for example, range(50, -10,
        // 10) = 0. The remaining types are built with no-argument constructors, and any type
        // without a case, NORMAL here, gets a plain GPUImageFilter.
        switch (type) {
            case EXPOSURE:
                return new GPUImageExposureFilter(0f);
            case CONTRAST:
                return new GPUImageContrastFilter(1f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1f);
            case GAMMA:
                return new GPUImageGammaFilter(1f);
            case HUE:
                return new GPUImageHueFilter(0f);
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetection();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Moves one setting of a filter by slider percent (0..100). Filters it does not know cannot be
     * adjusted, and adjust() leaves them alone.
     */
    public static class FilterAdjuster {
        /**
         * One slider-to-setting step, bound in the constructor to the filter and the setter that
         * suits its class.
         */
        private interface Adjuster {
            void adjust(int percent);
        }

        /**
         * Chosen once for the wrapped filter; null marks a filter this class cannot move, which
         * canAdjust reports and adjust skips.
         */
        private final Adjuster adjuster;

        /**
         * Exposure -10..10, contrast 0..2, brightness -1..1, saturation 0..2 and gamma 0..2 are
         * neutral at 50; hue 0..360 degrees is neutral at 0 (and 100).
         */
        public FilterAdjuster(GPUImageFilter filter) {
            // Branches are tried in order and the first class the filter is an instance of picks
            // the setter, so a filter matching more than one class takes the earlier branch.
            if (filter instanceof GPUImageExposureFilter) {
                adjuster = p -> ((GPUImageExposureFilter) filter).setExposure(range(p, -10f, 10f));
            } else if (filter instanceof GPUImageContrastFilter) {
                adjuster = p -> ((GPUImageContrastFilter) filter).setContrast(range(p, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                adjuster = p -> ((GPUImageBrightnessFilter) filter).setBrightness(range(p, -1f, 1f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                adjuster = p -> ((GPUImageSaturationFilter) filter).setSaturation(range(p, 0f, 2f));
            } else if (filter instanceof GPUImageGammaFilter) {
                adjuster = p -> ((GPUImageGammaFilter) filter).setGamma(range(p, 0f, 2f));
            } else if (filter instanceof GPUImageHueFilter) {
                adjuster = p -> ((GPUImageHueFilter) filter).setHue(range(p, 0f, 360f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                adjuster = p -> ((GPUImageSepiaFilter) filter).setIntensity(range(p, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                adjuster = p -> ((GPUImageSharpenFilter) filter).setSharpness(range(p, -4f, 4f));
            } else if (filter instanceof GPUImageSobelEdgeDetection) {
                adjuster = p -> ((GPUImageSobelEdgeDetection) filter).setLineSize(range(p, 0f, 5f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                adjuster = p -> ((GPUImageEmbossFilter) filter).setIntensity(range(p, 0f, 4f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                // Colour levels are whole numbers, so the mapped float is rounded: slider 0 gives
                // 1 level, 100 gives 50 and 18 gives 10.
                adjuster = p -> ((GPUImagePosterizeFilter) filter).setColorLevels(Math.round(range(p, 1f, 50f)));
            } else if (filter instanceof GPUImageVignetteFilter) {
                adjuster = p -> ((GPUImageVignetteFilter) filter).setVignetteStart(range(p, 0f, 1f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                // Slider 0 gives pixel size 1 and 100 gives 100; the value is passed on as a
                // float.
                adjuster = p -> ((GPUImagePixelationFilter) filter).setPixel(range(p, 1f, 100f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                adjuster = p -> ((GPUImageMonochromeFilter) filter).setIntensity(range(p, 0f, 1f));
            } else {
                adjuster = null;
            }
        }

        public boolean canAdjust() {
            return adjuster != null;
        }

        /**
         * With no adjuster the call returns without touching the filter.
         */
        public void adjust(int percent) {
            if (adjuster != null) {
                adjuster.adjust(percent);
            }
        }

        /**
         * Linear map of percent onto start..end, where 0 gives start and 100 gives end: range(25,
         * -10, 10) = -10 + 20 * 25 / 100 = -5. Percent is not clamped, so 150 on 0..2 gives 3.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100f;
        }
    }
}
