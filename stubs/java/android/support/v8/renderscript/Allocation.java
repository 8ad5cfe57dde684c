package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for the RenderScript support library's Allocation (a working replacement): its own
 * ARGB_8888 copy of a bitmap's pixels.
 */
public class Allocation {

    Bitmap bitmap;

    private Allocation(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Copies the pixels into an ARGB_8888 bitmap of the same size, mutable or not.
     */
    public void copyTo(Bitmap target) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        buffer.rewind();
        target.copyPixelsFromBuffer(buffer);
    }

    /**
     * Frees the pixel copy; the allocation is not used afterwards.
     */
    public void destroy() {
        bitmap.recycle();
    }
}
