package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.view.MenuItem;
import android.view.SubMenu;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class BottomNavMenu extends android.support.v7.view.menu.f {

    public BottomNavMenu(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // Submenus are always rejected.
        throw new UnsupportedOperationException(
                "BottomNavigationView does not support submenus");
    }

    @Override
    protected MenuItem a(int group, int id, int categoryOrder, CharSequence title) {
        // At most five items. Adding a sixth throws before the menu is changed.
        if (size() + 1 > 5) {
            throw new IllegalArgumentException("Maximum number of items supported by "
                    + "BottomNavigationView is " + 5 + ". Limit can "
                    + "be checked with BottomNavigationView#getMaxItemCount()");
        }
        // h0 runs before the superclass add and g0 after it. Keep both calls around the add.
        h0();
        final MenuItem item =  super.a(group, id, categoryOrder, title);
        if (item instanceof android.support.v7.view.menu.h) {
            ((android.support.v7.view.menu.h) item).t(true);
        }
        g0();
        return item;
    }
}
