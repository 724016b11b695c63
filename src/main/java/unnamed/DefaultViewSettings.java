/*
 * Baseline view settings: no event handler and no excluded view classes (both returned as null),
 * enabled by default, and overlays not allowed.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DefaultViewSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3140318560143686384L);
    }

    public ViewEventHandler getEventHandler() {
        return null;
    }

    public List<Class<? extends View>> getExcludedViews() {
        return null;
    }

    public boolean isEnabledByDefault() {
        return true;
    }

    public boolean isOverlayAllowed() {
        return false;
    }
}
