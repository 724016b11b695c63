/*
 * Process-wide static slot for the Application; the field is volatile so a value stored by
 * setApplication is visible to getApplication on any thread, and it is null until set.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

public class ApplicationHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile Application application;

    public static void setApplication(Application application1) {
        application = application1;
    }

    public static Application getApplication() {
        return application;
    }
}
