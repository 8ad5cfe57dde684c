package buty.pixel.editor.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * The album folder and its files.
 */
public class FileUtil {

    private static final String ALBUM_NAME = "PixelEditor";

    /**
     * The album folder under the public Pictures directory, made when missing; no trailing slash.
     */
    public static String getMyAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Has the media store scan the path, so galleries see the file added, changed or gone.
     */
    public static void updateMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
