package com.snatik.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for com.snatik:storage (a working replacement): writes files.
 */
public class Storage {

    public Storage(Context context) {
    }

    /**
     * Writes the bitmap to the path as PNG, replacing any file there.
     *
     * @return true when the file was written
     */
    public boolean createFile(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
