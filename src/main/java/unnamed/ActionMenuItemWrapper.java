package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ActionMenuItemWrapper extends android.support.v7.view.menu.r {

    public ActionMenuItemWrapper(Context context, MenuItemData menuItem, android.support.v7.view.menu.h menu) {
        super(context, menuItem, menu);
    }

    // Forwards the change to the parent menu as well.
    @Override
    public void M(boolean menuVisibility) {
        // Runs the inherited handling first; the cast on the next line throws ClassCastException
        // whenever i0() returns anything other than an f.
        super.M(menuVisibility);
        ((android.support.v7.view.menu.f) i0()).M(menuVisibility);
    }
}
