/*
 * Spinner adapter whose drop-down views can be given a theme, which may be null, and which reports
 * that theme back.
 */
package unnamed;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {

    void setDropDownViewTheme(@Nullable Resources.Theme theme);

    @Nullable
    Resources.Theme getDropDownViewTheme();

}
