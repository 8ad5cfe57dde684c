/*
 * Tests GPUImageFilterTools. FilterAdjuster must map a 0 to 100 slider onto each adjustable
 * filter's value range. The filter list's default strengths must agree with which filters
 * FilterAdjuster can adjust. The first test wraps six filter subclasses whose setters write into
 * one shared array, so each slot shows which setter ran and with what value.
 */
package buty.pixel.editor.tools;

import android.content.Context;

import buty.pixel.editor.model.FilterObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {
    /**
     * The stand-in filters keep their values private, so each test filter records what it is set
     * to; FilterAdjuster still picks its setting by the filter's class.
     */
    private final float[] set = new float[6];
    /**
     * Slot i of set belongs to adjuster i; the neutral array and the expected arrays in the first
     * test follow this same order.
     */
    private final GPUImageFilterTools.FilterAdjuster[] adjusters = {
            new GPUImageFilterTools.FilterAdjuster(new GPUImageExposureFilter() {
                @Override
                public void setExposure(float exposure) {
                    set[0] = exposure;
                }
            }),
            new GPUImageFilterTools.FilterAdjuster(new GPUImageContrastFilter() {
                @Override
                public void setContrast(float contrast) {
                    set[1] = contrast;
                }
            }),
            new GPUImageFilterTools.FilterAdjuster(new GPUImageBrightnessFilter() {
                @Override
                public void setBrightness(float brightness) {
                    set[2] = brightness;
                }
            }),
            new GPUImageFilterTools.FilterAdjuster(new GPUImageSaturationFilter() {
                @Override
                public void setSaturation(float saturation) {
                    set[3] = saturation;
                }
            }),
            new GPUImageFilterTools.FilterAdjuster(new GPUImageGammaFilter() {
                @Override
                public void setGamma(float gamma) {
                    set[4] = gamma;
                }
            }),
            new GPUImageFilterTools.FilterAdjuster(new GPUImageHueFilter() {
                @Override
                public void setHue(float hue) {
                    set[5] = hue;
                }
            })};

    @Test
    public void adjustScreenNeutralSlidersLeaveTheImageAloneAndTheTopReachesEachRangeEnd() {
        // Hue's neutral slider value is 0 rather than 50: 0 maps to 0 degrees, and 100 maps to 360
        // degrees, which is the same hue.
        int[] neutral = {50, 50, 50, 50, 50, 0};
        for (int i = 0; i < adjusters.length; i++) adjusters[i].adjust(neutral[i]);
        // exposure 0, contrast 1, brightness 0, saturation 1, gamma 1, hue 0 degrees
        assertArrayEquals(new float[]{0f, 1f, 0f, 1f, 1f, 0f}, set);
        // Together with the neutral run, two points mark each range. Exposure runs from 0 at 50 to
        // 10 at 100. Contrast, saturation and gamma run from 1 to 2, brightness from 0 to 1, and
        // hue from 0 to 360.
        for (GPUImageFilterTools.FilterAdjuster adjuster : adjusters) adjuster.adjust(100);
        assertArrayEquals(new float[]{10f, 2f, 1f, 2f, 2f, 360f}, set);
    }

    /**
     * Position 0 is the original; every other item has a default strength exactly when its
     * filter has a slider, which is what FilterActivity shows or hides.
     */
    @Test
    public void filterListDefaultsMatchWhichFiltersCanAdjust() {
        // createFilterForType needs a context to build some filters.
        Context context = RuntimeEnvironment.getApplication();
        List<FilterObject> list = GPUImageFilterTools.getListFilterType();
        assertEquals(GPUImageFilterTools.FilterType.NORMAL, list.get(0).getFilter());
        // subList skips position 0, the NORMAL original, whose default strength is not checked.
        for (FilterObject item : list.subList(1, list.size())) {
            GPUImageFilterTools.FilterAdjuster adjuster =
                    new GPUImageFilterTools.FilterAdjuster(GPUImageFilterTools.createFilterForType(context, item.getFilter()));
            // The item's name is the failure message; a default of -1 must pair with canAdjust()
            // being false, and any other default with true.
            assertEquals(item.getName(), item.getDefaultAdjuster() != -1, adjuster.canAdjust());
        }
    }

    /**
     * Applies a fixed 1e-4 tolerance so float rounding in the range formulas does not fail the
     * array checks.
     */
    private static void assertArrayEquals(float[] expected, float[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual, 1e-4f);
    }
}
