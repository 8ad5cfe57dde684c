package com.zxy.tiny;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

/**
 * Stand-in for com.zxy.android:tiny (a working replacement): compresses a bitmap into the
 * requested config on a worker thread and calls back on the main thread.
 */
public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BitmapSource source(Bitmap bitmap) {
        return new BitmapSource(bitmap);
    }

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public class BitmapSource {
        private final Bitmap bitmap;

        BitmapSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapCompressor asBitmap() {
            return new BitmapCompressor(bitmap);
        }
    }

    public class BitmapCompressor {
        private final Bitmap bitmap;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapCompressor(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapCompressor withOptions(BitmapCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(BitmapCallback callback) {
            new Thread(() -> {
                Bitmap result = null;
                Throwable error = null;
                try {
                    // Only copies the bitmap into the config without downscaling, unlike Tiny,
                    // which also shrinks it within its size limits.
                    result = bitmap.copy(options.config, true);
                    if (result == null) {
                        error = new IllegalStateException("cannot copy bitmap to " + options.config);
                    }
                } catch (RuntimeException | OutOfMemoryError e) {
                    error = e;
                }
                final Bitmap out = result;
                final Throwable t = error;
                mainHandler.post(() -> callback.callback(out != null, out, t));
            }).start();
        }
    }
}
