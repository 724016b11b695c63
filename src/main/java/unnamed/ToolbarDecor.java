/*
 * Declares what a host needs from a toolbar-style decor: overflow-menu showing, querying and
 * dismissal, icon and logo checks, menu installation, and window callback, title and progress
 * updates.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.view.Menu;
import android.view.Window;

/**
 * Lint restricts uses to the same library group.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ToolbarDecor {
    boolean canShowOverflowMenu();

    void dismissPopupMenus();

    boolean hasIcon();

    boolean hasLogo();

    boolean isOverflowMenuShowing();

    void setMenu(Menu menu, android.support.v7.view.menu.MenuPresenter.Callback presenterCallback);

    void setMenuPrepared();

    void setWindowCallback(Window.Callback callback);

    void setWindowProgress(int progress);

    void setWindowTitle(CharSequence title);

    boolean showOverflowMenu();
}
