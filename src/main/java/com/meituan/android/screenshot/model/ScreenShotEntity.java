/*
 * Pairs an int screenshot type with the listener that handles it. Equality and hashing look only
 * at type, so two entities with the same type but different listeners compare equal. A hash-based
 * set of these therefore keeps at most one entry per type.
 */
package com.meituan.android.screenshot.model;

import com.meituan.android.paladin.a;
import com.meituan.android.screenshot.listener.IScreenShotListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class ScreenShotEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6674997839814086507L);
    }

    public int type;
    public IScreenShotListener listener;

    @Override
    public boolean equals(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect changeQuickRedirect = ScreenShotEntity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9703320)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9703320);
        }
        if (this == o) {
            return true;
        }
        // Exact class match, not instanceof, so a subclass instance never equals a
        // ScreenShotEntity.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScreenShotEntity that = (ScreenShotEntity) o;
        // The listener field takes no part in the comparison.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScreenShotEntity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3054024)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3054024);
        }
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return Objects.hash(type);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenShotTypeAnnotation {
    }
}
