/*
 * Contract for reporting an error with a Context, message, Throwable and extra Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface ErrorReporter2 {
    void reportError(Context context, String message, Throwable throwable, Bundle bundle);
}
