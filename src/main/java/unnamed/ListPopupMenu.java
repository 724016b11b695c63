package unnamed;

import android.support.annotation.RestrictTo;
import android.widget.ListView;

/**
 * Interface for a ListPopupMenu
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ListPopupMenu {

    /**
     * Shows the popup menu.
     */
    void show();

    /**
     * Dismiss the popup menu and hide the modal popup, if applicable.
     */
    void dismiss();

    /**
     * @return {@code true} if the popup menu is showing, {@code false} otherwise
     */
    boolean isShowing();

    /**
     * @return the {@link ListView} used to display the menu items.
     */
    ListView getListView();
}
