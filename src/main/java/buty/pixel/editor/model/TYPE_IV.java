/*
 * Seven fixed constants in declaration order, with an empty private constructor.
 */
package buty.pixel.editor.model;

public enum TYPE_IV {
    ROUNDED,
    DIAMOND,
    PENTAGON,
    HEXAGON,
    OCTOGON,
    START,
    HEART;

    private TYPE_IV() {
    }
}
