/*
 * Describes a single menu entry; which action runs is decided by type, not by name or icon.
 */
package buty.pixel.editor.model;

/**
 * One entry of a MenuAdapter row: what it does, its label and its icon.
 */
public class MenuItem {

    /**
     * Each prefix names the tool whose sub-menu lists the entry; MAIN_ entries are the top-level
     * tools, while STICKER and TEXT stand alone.
     */
    public enum TYPE {
        MAIN_CROP, MAIN_ADJUST, MAIN_FILTER, MAIN_EFFECT, MAIN_BLUR, MAIN_FOCUS, MAIN_ERASER,
        MAIN_BLEND, MAIN_COLLAGE, MAIN_GRID,
        ADJUST_LIGHTING, ADJUST_COLORTONE, ADJUST_WARMTH, ADJUST_COLOR, ADJUST_RGB,
        BLUR_BLUR, BLUR_INVERT, BLUR_BRUSHSIZE, BLUR_UNBLUR, BLUR_ZOOM,
        COLLAGE_SHAPE, COLLAGE_BORDER, COLLAGE_OPACITY, COLLAGE_CORNER, COLLAGE_BACKGROUND,
        GRID_LAYOUT, GRID_BORDER,
        STICKER, TEXT
    }

    private TYPE type;
    private String name;
    /**
     * The id of the icon drawn for the entry.
     */
    private int resource;

    public MenuItem(TYPE type, String name, int resource) {
        this.type = type;
        this.name = name;
        this.resource = resource;
    }

    public TYPE getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
