/*
 * Holds one shared Toast and its saved default y offset as static fields.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static Toast toast;
    public static int yOffset;
    public static ToastHelper instance;


    public ToastHelper(Context context) {
    }

}
