package android.support.v8.renderscript;

import com.commit451.nativestackblur.NativeStackBlur;

/**
 * Stand-in for the RenderScript support library's ScriptIntrinsicBlur (a working replacement):
 * blurs the input by the radius with the stack blur.
 */
public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * @param radius above 0 and at most 25, as RenderScript demands
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        output.bitmap = NativeStackBlur.process(input.bitmap, Math.round(radius));
    }

    public void destroy() {
        input = null;
    }
}
