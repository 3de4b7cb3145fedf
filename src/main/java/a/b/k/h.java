package a.b.k;

import android.app.Activity;

/**
 * MainActivity的基类
 */
public class h extends Activity {
}
