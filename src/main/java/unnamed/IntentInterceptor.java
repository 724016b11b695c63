/*
 * Contract for objects that test an Intent and report a type.
 */
package unnamed;

import android.content.Intent;

public interface IntentInterceptor {
    boolean shouldIntercept(Intent intent);

    int getType();

    boolean matches(Intent intent);
}
