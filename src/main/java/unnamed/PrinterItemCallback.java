package unnamed;

import android.app.Activity;

/**
 * Hands the screen that shows the printer choice to the printer items built for it.
 */
public class PrinterItemCallback implements BasePrinter.ActivityProvider {
    private final Activity activity;

    public PrinterItemCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }
}
