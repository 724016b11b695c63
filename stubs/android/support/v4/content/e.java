// Stand-in for the minified name ("e") under which another build of the Android support library
// shipped ContextCompat (e.b = checkSelfPermission); the served support library only has the plain
// name, so each call hands on to ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class e {

    /** ContextCompat.checkSelfPermission. */
    public static int b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
