package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Supplies a non-null list of ViewManager2 items through getItems.
 */
public interface ItemProvider {

    @NonNull
    List<ViewManager2> getItems();

}
