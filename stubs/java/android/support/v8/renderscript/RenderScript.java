package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library's RenderScript (a working replacement, with
 * ScriptIntrinsicBlur, Allocation and Element): the context the blur runs in, here in Java.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * The blur runs in Java here, so the context holds nothing to free.
     */
    public void destroy() {
    }
}
