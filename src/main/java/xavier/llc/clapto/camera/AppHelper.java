/*
 * Application subclass that holds static values shared across screens: the original and captured
 * bitmaps, two store link strings and two position counters.
 */
package xavier.llc.clapto.camera;

import android.app.Application;
import android.graphics.Bitmap;

public class AppHelper extends Application {

    public static Bitmap Original_Bitmap = null;
    public static Bitmap capture_Bit=null;
    public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static int current_pos;
    public static int sub_current_pos;

}
