/*
 * Wraps the app's private SharedPreferences file named "common", opened once in the constructor
 * and exposed as prefs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序内部的配置
 */
public class AppPrefs {
    public Context context;
    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE);
    }
}
