package com.sankuai.android.hertz.render;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides which pages are measured by the Hertz renderer (written as project code: the maker's
 * Hertz SDK is not served). Every page is measured unless it was turned off by name.
 */
public final class HertzRenderer {
    private static final HertzRenderer INSTANCE = new HertzRenderer();
    private final Set<String> disabledPages = Collections.synchronizedSet(new HashSet<String>());

    private HertzRenderer() {
    }

    public static HertzRenderer getInstance() {
        return INSTANCE;
    }

    public void setPageEnabled(String pageName, boolean enabled) {
        if (enabled) {
            this.disabledPages.remove(pageName);
        } else {
            this.disabledPages.add(pageName);
        }
    }

    public boolean isPageEnabled(String pageName) {
        return pageName != null && !this.disabledPages.contains(pageName);
    }

    public boolean shouldRender(String pageName) {
        return isPageEnabled(pageName);
    }
}
