/*
 * Supplies the Activity class for the main process and those for child processes; both results are
 * annotated non-null.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface ProcessActivityProvider {
    @NonNull
    Class<? extends Activity> getMainProcessActivity();

    @NonNull
    Class<? extends Activity>[] getChildProcessActivity();
}
