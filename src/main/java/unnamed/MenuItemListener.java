/*
 * Callback contract a menu builder uses to report that one of its items was selected or hovered;
 * both arguments are non-null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface MenuItemListener {

    void onItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item);

    void onItemHovered(@NonNull MenuBuilder menu, @NonNull MenuItem item);
}
