/*
 * Menu model for a bottom navigation view that rejects submenus, allows at most five items, and
 * marks each added item exclusive-checkable.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.view.MenuItem;
import android.view.SubMenu;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class BottomNavMenu extends android.support.v7.view.menu.MenuBuilder {

    public BottomNavMenu(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        throw new UnsupportedOperationException(
                "BottomNavigationView does not support submenus");
    }

    @Override
    protected MenuItem addInternal(int group, int id, int categoryOrder, CharSequence title) {
        // The limit is checked before adding. With five items already present, size() + 1 is 6, so
        // the sixth add throws and the menu stays unchanged.
        if (size() + 1 > 5) {
            throw new IllegalArgumentException("Maximum number of items supported by "
                    + "BottomNavigationView is " + 5 + ". Limit can "
                    + "be checked with BottomNavigationView#getMaxItemCount()");
        }
        // Dispatching stops before the superclass add and starts again after it. Keep both calls around the add.
        stopDispatchingItemsChanged();
        final MenuItem item =  super.addInternal(group, id, categoryOrder, title);
        // Only MenuItemImpl items can be marked exclusive-checkable; any other MenuItem type is
        // returned without the mark.
        if (item instanceof android.support.v7.view.menu.MenuItemImpl) {
            ((android.support.v7.view.menu.MenuItemImpl) item).setExclusiveCheckable(true);
        }
        startDispatchingItemsChanged();
        return item;
    }
}
