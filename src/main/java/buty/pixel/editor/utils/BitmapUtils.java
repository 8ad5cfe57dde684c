package buty.pixel.editor.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.snatik.storage.Storage;

import java.io.File;

/**
 * Bitmap blending, and saving an editor's picture as its result.
 */
public class BitmapUtils {

    /**
     * A new bitmap of the photo's size with the effect stretched over the whole of it; the photo
     * itself when no effect was picked (null).
     */
    public static Bitmap overlay(Bitmap photo, Bitmap effect) {
        if (effect == null) {
            return photo;
        }
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(effect, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        return result;
    }

    /**
     * Draws the area into getCacheDir()/orginal.png and finishes the editor with RESULT_OK and the
     * file's Uri.
     */
    public static void saveViewAsResult(Activity activity, View area) {
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(bitmap));
        String path = activity.getCacheDir() + "/orginal.png";
        new Storage(activity).createFile(path, bitmap);
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        activity.finish();
    }
}
