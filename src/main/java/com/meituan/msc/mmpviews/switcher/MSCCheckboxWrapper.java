/*
 * A view group that forwards color, value, checked and disabled to the MSCCheckbox expected at
 * child index 0, found through getRawChild. Each setter does nothing when there is no child or the
 * first child is some other view, and the value is not stored, so a checkbox added later does not
 * receive it.
 */
package com.meituan.msc.mmpviews.switcher;

import android.content.Context;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCCheckboxWrapper extends MPBaseViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3944056619627869376L);
    }

    public MSCCheckboxWrapper(Context context) {
        // Java requires super to run first, so the patch check follows the base class setup; the
        // body adds nothing beyond it.
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12503559)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12503559);
            return;
        }
    }

    public void setColor(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 12165587)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 12165587);
            return;
        }

        MSCCheckbox child = getRawChild();
        if (child == null) {
            return;
        }
        child.setColor(color);
    }

    public void setValue(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 14988327)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 14988327);
            return;
        }

        final MSCCheckbox child = getRawChild();
        if (child == null) {
            return;
        }
        child.setValue(value);
    }

    public void setChecked(boolean checked) {
        // The boolean is passed to the patch check boxed as a Byte holding 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4898649)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4898649);
            return;
        }

        MSCCheckbox child = getRawChild();
        if (child == null) {
            return;
        }
        child.setChecked(checked);
    }

    public void setDisabled(boolean disabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6361935)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6361935);
            return;
        }

        MSCCheckbox child = getRawChild();
        if (child == null) {
            return;
        }
        child.setDisabled(disabled);
    }

    /**
     * Only index 0 is examined: with children [TextView, MSCCheckbox] this returns null and the
     * checkbox at index 1 is ignored.
     */
    private MSCCheckbox getRawChild() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15857983)) {
            return (MSCCheckbox) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15857983);
        }

        if (getChildCount() == 0) {
            return null;
        }
        View maybeCheckbox = getChildAt(0);
        if (maybeCheckbox instanceof MSCCheckbox) {
            return ((MSCCheckbox) maybeCheckbox);
        }
        return null;
    }
}
