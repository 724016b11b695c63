package unnamed;

import android.support.annotation.RestrictTo;
import android.view.Menu;

/**
 * This interface is the contract for a Menu data structure.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryMenu extends Menu {
}
