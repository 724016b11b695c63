/*
 * Contract for showing, updating and dismissing something over an Activity, plus a ratio.
 */
package unnamed;

import android.app.Activity;

public interface ActivityActions {
    void dismiss();

    double getRatio();

    void show(Activity activity, int i);

    void update(Activity activity, int i);
}
