package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ActionMenuItemWrapper extends android.support.v7.view.menu.SubMenuBuilder {

    public ActionMenuItemWrapper(Context context, MenuBuilderWithSubMenus menuItem, android.support.v7.view.menu.MenuItemImpl menu) {
        super(context, menuItem, menu);
    }

    // Forwards the change to the parent menu as well.
    @Override
    public void onItemsChanged(boolean menuVisibility) {
        // Runs the inherited handling first; the cast on the next line throws ClassCastException
        // whenever getParentMenu() returns anything other than a MenuBuilder.
        super.onItemsChanged(menuVisibility);
        ((android.support.v7.view.menu.MenuBuilder) getParentMenu()).onItemsChanged(menuVisibility);
    }
}
