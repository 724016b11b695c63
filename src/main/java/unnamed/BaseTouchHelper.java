package unnamed;

import android.view.View;

import com.dianping.utils.KeyboardUtils;

/**
 * Base of the helpers that react to touches outside an input field: such a touch hides the soft
 * keyboard of the field that has the focus.
 */
public class BaseTouchHelper {

    /** Hides the soft keyboard shown for view; nothing for a null view. */
    public static void hideKeyboard(View view) {
        if (view != null) {
            KeyboardUtils.hideKeyboard(view);
        }
    }
}
