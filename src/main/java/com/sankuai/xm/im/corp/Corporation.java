/*
 * Value object pairing a corporation id with its name. Equality and the hash code both use only
 * the id, so two instances with the same id and different names compare equal. CorpPlugin relies
 * on this when it drops a bind push for the corporation already stored.
 */
package com.sankuai.xm.im.corp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Corporation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mCorpId;
    private String mCorpName;

    /**
     * Leaves the id at 0 and the name null, the field defaults.
     */
    public static Corporation obtain() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ea25fd53fe5bce08ee55920a9472d400", 4611686018427387904L)) {
            return (Corporation) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ea25fd53fe5bce08ee55920a9472d400");
        }
        return new Corporation();
    }

    /**
     * Builds a new instance; the name is kept as given, including null.
     */
    public static Corporation obtain(int cid, String cname) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cid), cname}, null, changeQuickRedirect, true, "1c0a02412ea4edc5985e1d0824fb8761", 4611686018427387904L)) {
            return (Corporation) PatchProxy.accessDispatch(new Object[]{new Integer(cid), cname}, null, changeQuickRedirect, true, "1c0a02412ea4edc5985e1d0824fb8761");
        }
        Corporation corporation = new Corporation();
        corporation.mCorpId = cid;
        corporation.mCorpName = cname;
        return corporation;
    }

    public int getCorpId() {
        return this.mCorpId;
    }

    public void setCorpId(int cropId) {
        this.mCorpId = cropId;
    }

    public String getCorpName() {
        return this.mCorpName;
    }

    public void setCorpName(String corpName) {
        this.mCorpName = corpName;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "54517a8e442595f3b1d88f0a594d8747", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "54517a8e442595f3b1d88f0a594d8747")).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Uses a getClass comparison rather than instanceof, so a subclass instance never
            // equals a plain Corporation.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (this.mCorpId != ((Corporation) o).mCorpId) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only the id.
        return this.mCorpId;
    }
}
