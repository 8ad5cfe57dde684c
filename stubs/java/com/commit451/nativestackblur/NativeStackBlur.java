package com.commit451.nativestackblur;

import android.graphics.Bitmap;

/**
 * Stand-in for com.commit451:NativeStackBlur (a working replacement), written in Java: a stack
 * blur, whose triangular kernel is computed as two box passes per direction.
 */
public final class NativeStackBlur {

    private NativeStackBlur() {
    }

    /**
     * @return a new ARGB_8888 bitmap, the input blurred by the radius (a radius below 1 copies)
     */
    public static Bitmap process(Bitmap original, int radius) {
        Bitmap out = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        out.getPixels(a, 0, w, 0, 0, w, h);
        // Box [-lo, hi] followed by box [-hi, lo] gives the weights 1, 2 .. radius+1 .. 2, 1.
        int lo = radius / 2;
        int hi = radius - lo;
        pass(a, b, w, h, lo, hi, true);
        pass(b, a, w, h, hi, lo, true);
        pass(a, b, w, h, lo, hi, false);
        pass(b, a, w, h, hi, lo, false);
        out.setPixels(a, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One running-sum box pass over rows (horizontal) or columns, edges clamped.
     */
    private static void pass(int[] in, int[] out, int w, int h, int lo, int hi, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int lineStep = horizontal ? w : 1;
        int n = lo + hi + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -lo; i <= hi; i++) {
                int c = in[base + clamp(i, len) * step];
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (sa / n) << 24 | (sr / n) << 16 | (sg / n) << 8 | (sb / n);
                int cOut = in[base + clamp(i - lo, len) * step];
                int cIn = in[base + clamp(i + hi + 1, len) * step];
                sa += (cIn >>> 24) - (cOut >>> 24);
                sr += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                sg += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                sb += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
