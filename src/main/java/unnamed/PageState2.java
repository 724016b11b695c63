/*
 * Holds one page's mutable state: title, label, height, an offset and six boolean flags, each
 * exposed through plain getters and setters. Fields keep Java defaults (null, 0, false) until set,
 * except offset, which the constructor sets to -20. Nothing here checks or links the values, so
 * callers own their consistency.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageState2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public int height;
    public String label;
    public boolean enabled;
    public boolean visible;
    public boolean dismissible;
    public boolean cached;
    public boolean valid;
    public boolean ready;

    /**
     * Has no getter or setter; it can be read or changed only through the public field, and it
     * starts at -20 unless the constructor is patched.
     */
    public int offset;

    static {
        com.meituan.android.paladin.a.c(5527207208110954431L);
    }

    public PageState2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3011532)) {
            // With a patch registered the body is skipped, so offset keeps its default of 0
            // instead of -20.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3011532);
            return;
        }
        this.offset = -20;
    }

    /**
     * Returns the same field as isEnabled, so the two accessors always agree.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    public String getLabel() {
        return this.label;
    }

    public int getHeight() {
        return this.height;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isDismissible() {
        return this.dismissible;
    }

    public boolean isCached() {
        return this.cached;
    }

    public boolean isValid() {
        return this.valid;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stores the value as given; no range check is applied, so 0 or negative heights are kept.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
