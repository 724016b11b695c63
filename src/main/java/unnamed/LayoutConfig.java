/*
 * Mutable configuration holder extending MachHolder, with an orientation, three StyleValue slots,
 * a title, a position, a size and expanded, enabled and visible flags, all read and written
 * through plain getters and setters. The constructor and reset() both assign defaults, but reset()
 * restores only orientation, position and visibility and leaves every other field as it is. Both
 * first offer the call to the Robust PatchProxy and return early when a patch handles it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutConfig extends MachHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7330659335096257838L);
    }

    public String orientation;
    public StyleValue startItem;
    public StyleValue centerItem;
    public StyleValue endItem;
    public String title;
    public int position;
    public boolean expanded;
    public boolean enabled;
    public boolean visible;
    public int size;

    /**
     * Defaults are orientation "horizontal", position 0, size 70 and enabled false; visible and
     * expanded keep Java's false, and the three item slots and the title stay null.
     */
    public LayoutConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this constructor, the patch runs instead and none of the
        // defaults below are assigned.
        if (PatchProxy.isSupport(args, this, redirect, 6827665)) {
            PatchProxy.accessDispatch(args, this, redirect, 6827665);
            return;
        }
        this.orientation = "horizontal";
        this.position = 0;
        this.enabled = false;
        this.size = 70;
    }

    /**
     * Size has no setter, so it changes only through the public field, and reset() does not put it
     * back to 70.
     */
    public int getSize() {
        return size;
    }

    public void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7648067)) {
            PatchProxy.accessDispatch(args, this, redirect, 7648067);
            return;
        }
        this.orientation = "horizontal";
        this.visible = false;
        this.position = 0;
    }

    public int getPosition() {
        return this.position;
    }

    public String getOrientation() {
        return this.orientation;
    }

    public StyleValue getEndItem() {
        return this.endItem;
    }

    public String getTitle() {
        return this.title;
    }

    public StyleValue getCenterItem() {
        return this.centerItem;
    }

    public StyleValue getStartItem() {
        return this.startItem;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setEndItem(StyleValue endItem) {
        this.endItem = endItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCenterItem(StyleValue centerItem) {
        this.centerItem = centerItem;
    }

    public void setStartItem(StyleValue startItem) {
        this.startItem = startItem;
    }
}
