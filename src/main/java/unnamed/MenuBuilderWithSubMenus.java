/*
 * Menu builder whose added sub-menus are ActionMenuItemWrapper objects. Each wrapper is attached
 * to its new menu item and returned, so callers add child items through the wrapper.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.view.SubMenu;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class MenuBuilderWithSubMenus extends android.support.v7.view.menu.MenuBuilder 
{
	public MenuBuilderWithSubMenus(Context context) {
		super(context);
	}
	@Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // addInternal creates the item and inserts it into this menu by group, id and order before
        // it is wrapped.
        android.support.v7.view.menu.MenuItemImpl item = (android.support.v7.view.menu.MenuItemImpl) addInternal(group, id, categoryOrder, title);
        ActionMenuItemWrapper menuItem = new ActionMenuItemWrapper(getContext(), this, item);
        // Links the item to its wrapper before returning it, so opening the item shows the
        // wrapper's children.
        item.setSubMenu(menuItem);
        return menuItem;
    }
}
