package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library's Element: the pixel format (only RGBA 8888).
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
