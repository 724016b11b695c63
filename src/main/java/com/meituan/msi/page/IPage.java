package com.meituan.msi.page;

import android.view.View;

import unnamed.ElsaViewOperations;
import unnamed.PageComponentHost;
import unnamed.ViewChangeListener;

/**
 * A page of a container as MSI view APIs see it: its path, and the native views shown over it (toasts, modals,
 * keyboards, components). Views are found, shown and hidden by the root tag of the page they belong to.
 */
public interface IPage {
    /**
     * How a view is placed when shown: over the page, or relative to the whole screen.
     */
    class a {
        public boolean relativeToScreen;
    }

    /**
     * The options of a view as the newer containers name them; the same as {@link a}.
     */
    class ViewOptions extends a {
    }

    String getPagePath();

    ElsaViewOperations getViewGroup();

    PageComponentHost getKeyBoard();

    View getAndCreateView(int rootTag, String viewId, ViewChangeListener listener);

    // A container implements each of the three view calls with one of the two option types; the other form
    // hands on to it.

    default View findView(int rootTag, ViewOptions viewOptions) {
        return findView(rootTag, (a) viewOptions);
    }

    default View findView(int rootTag, a options) {
        return findView(rootTag, toViewOptions(options));
    }

    default void hideView(int rootTag, View view, ViewOptions viewOptions) {
        hideView(rootTag, view, (a) viewOptions);
    }

    default void hideView(int rootTag, View view, a options) {
        hideView(rootTag, view, toViewOptions(options));
    }

    default void showView(int rootTag, View view, ViewOptions viewOptions) {
        showView(rootTag, view, (a) viewOptions);
    }

    default void showView(int rootTag, View view, a options) {
        showView(rootTag, view, toViewOptions(options));
    }

    static ViewOptions toViewOptions(a options) {
        if (options == null || options instanceof ViewOptions) {
            return (ViewOptions) options;
        }
        ViewOptions viewOptions = new ViewOptions();
        viewOptions.relativeToScreen = options.relativeToScreen;
        return viewOptions;
    }
}
