package buty.pixel.editor;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * App-wide settings: the screen size, read once at start, and the image server's address.
 */
public class MyConfig {

    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    /**
     * The image server every online list reads from; tests and the start point it at this machine.
     */
    public static String SERVER_URL = "http://203.0.113.10:855";

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREENWIDTH = metrics.widthPixels;
        SCREENHEIGHT = metrics.heightPixels;
    }
}
