/*
 * Carries one navigation flag, disablePrefetch. The flag is set on a NavigationOptionsBuilder and
 * copied into a new NavigationOptions when build() runs, so it stays false unless
 * setDisablePrefetch(true) was called first.
 */
package com.meituan.msc.modules.api.msi.navigation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavigationOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean disablePrefetch;

    static {
        com.meituan.android.paladin.a.c(-3490937744294978400L);
    }

    public static class NavigationOptionsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean disablePrefetch;

        public NavigationOptions build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When PatchProxy claims this method id, its dispatched result is returned and no
            // NavigationOptions is constructed here.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2699358)) {
                return (NavigationOptions) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2699358);
            }
            return new NavigationOptions(this);
        }

        /**
         * Returns the same builder so the setter can be chained straight into build().
         */
        public NavigationOptionsBuilder setDisablePrefetch(boolean disablePrefetch) {
            this.disablePrefetch = disablePrefetch;
            return this;
        }
    }

    public NavigationOptions(NavigationOptionsBuilder navigationOptionsBuilder) {
        Object[] objArr = {navigationOptionsBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy handles this constructor, the builder's value is not copied and
        // disablePrefetch keeps its default of false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5180120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5180120);
        } else {
            this.disablePrefetch = navigationOptionsBuilder.disablePrefetch;
        }
    }
}
