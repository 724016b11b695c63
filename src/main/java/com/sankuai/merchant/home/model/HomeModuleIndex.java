/*
 * Identifies a home module by a pair of ints, typeId and moduleId, and equals and hashCode both
 * use the two values, so instances behave consistently as hash keys or set members. TIP_INDEX is a
 * shared instance whose two fields start at 0.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class HomeModuleIndex {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7055e612a301aa9e6995c10f53bf1365");
    }

    /**
     * The setters can change this single shared instance, and any such change is visible
     * everywhere it is used.
     */
    public static final HomeModuleIndex TIP_INDEX = new HomeModuleIndex();
    private int typeId;
    private int moduleId;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public boolean equals(Object o) {
        // When PatchProxy.isSupport returns true, the result comes from PatchProxy.accessDispatch;
        // otherwise the field comparison below runs.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "818557113b59d9cb2cb1ed100fa15d57",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "818557113b59d9cb2cb1ed100fa15d57");
        } else {
            if (this == o) return true;
            // The getClass check, rather than instanceof, means a subclass instance never equals a
            // HomeModuleIndex, even when its ids match.
            if (o == null || getClass() != o.getClass()) return false;
            HomeModuleIndex that = (HomeModuleIndex) o;
            if (typeId != that.typeId) return false;
            return moduleId == that.moduleId;
        }
    }

    @Override
    public int hashCode() {
        // For example, typeId 2 and moduleId 5 give 2*31+5 = 67; different pairs can collide, such
        // as (0,31) and (1,0), which both give 31, and equals then tells them apart.
        return typeId * 31 + moduleId;
    }
}
