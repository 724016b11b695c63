/*
 * Declares the operations a toolbar-backed action bar host must offer: title and window title,
 * icons, display options, navigation mode and index, custom views, tabs, menus and their
 * callbacks, overflow menu show, hide and state queries, action view collapse, and visibility with
 * an animator for changing it. It holds no state or logic; implementers supply both.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.support.v7.widget.ScrollingTabContainerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The annotation limits use to the same library group, and lint flags callers outside it.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ToolbarWrapper {
    boolean canShowOverflowMenu();

    void collapseActionView();

    void dismissMenus();

    void dismissPopupMenus();

    Context getContext();

    int getDisplayOptions();

    int getNavigationMode();

    Menu getMenu();

    CharSequence getTitle();

    ViewGroup getViewGroup();

    int getVisibility();

    boolean hasExpandedActionView();

    boolean hideOverflowMenu();

    void restoreHierarchyState();

    // Separate from isOverflowMenuShowPending below, so callers can tell a menu already on screen
    // from one still being shown.
    boolean isOverflowMenuShowing();

    boolean isOverflowMenuShowPending();

    void setCollapsible(boolean z);

    void setCustomView(View view);

    void setDisplayOptions(int i);

    void setIcon(int i);

    void setIcon(Drawable drawable);

    void setMenu(Menu menu, android.support.v7.view.menu.MenuPresenter.Callback presenterCallback);

    void setMenuCallbacks(android.support.v7.view.menu.MenuPresenter.Callback presenterCallback, android.support.v7.view.menu.MenuBuilder.Callback builderCallback);

    void setMenuPrepared();

    void setNavigationIndex(int i);

    void setNavigationVisible(boolean z);

    void setTabContainer(ScrollingTabContainerView scrollingTabContainerView);

    void setTitle(CharSequence charSequence);

    void setVisibility(int i);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence charSequence);

    boolean showOverflowMenu();

    // Returns a ViewPropertyAnimatorCompat for moving toward the given visibility; its timing
    // comes from the long argument, as the implementation defines it.
    android.support.v4.view.ViewPropertyAnimatorCompat setupAnimatorToVisibility(int i, long j);
}
