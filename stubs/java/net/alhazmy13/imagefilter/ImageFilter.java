package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

/**
 * Stand-in for net.alhazmy13's ImageFilter (a working replacement) with the two filters the app
 * uses, each returning a new bitmap.
 */
public final class ImageFilter {

    public enum Filter {
        /** Argument: the block size in pixels. */
        PIXELATE,
        /** Arguments: the strength, the length in pixels of a horizontal smear; others unused. */
        MOTION_BLUR
    }

    private ImageFilter() {
    }

    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... args) {
        int amount = Math.max(1, ((Number) args[0]).intValue());
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        if (filter == Filter.PIXELATE) {
            for (int i = 0; i < in.length; i++) {
                int x = i % w;
                int y = i / w;
                int cx = Math.min(w - 1, x - x % amount + amount / 2);
                int cy = Math.min(h - 1, y - y % amount + amount / 2);
                out[i] = in[cy * w + cx];
            }
        } else {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int sa = 0, sr = 0, sg = 0, sb = 0, n = 0;
                    for (int k = 0; k < amount && x + k < w; k++, n++) {
                        int c = in[y * w + x + k];
                        sa += c >>> 24;
                        sr += (c >> 16) & 0xff;
                        sg += (c >> 8) & 0xff;
                        sb += c & 0xff;
                    }
                    out[y * w + x] = (sa / n) << 24 | (sr / n) << 16 | (sg / n) << 8 | (sb / n);
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
