package buty.pixel.editor.model;

import buty.pixel.editor.tools.GPUImageFilterTools;

/**
 * One entry of the filter list: its label, its filter type and where its slider starts.
 */
public class FilterObject {
    private String name;
    private GPUImageFilterTools.FilterType filter;
    private int defaultAdjuster;

    /**
     * @param defaultAdjuster the slider's starting value, or -1 when the filter has no adjuster
     */
    public FilterObject(String name, GPUImageFilterTools.FilterType filter, int defaultAdjuster) {
        this.name = name;
        this.filter = filter;
        this.defaultAdjuster = defaultAdjuster;
    }

    public String getName() {
        return name;
    }

    public GPUImageFilterTools.FilterType getFilter() {
        return filter;
    }

    public int getDefaultAdjuster() {
        return defaultAdjuster;
    }
}
