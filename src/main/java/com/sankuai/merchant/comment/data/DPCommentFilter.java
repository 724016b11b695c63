/*
 * Holds filter state made of an intent type, a dealId, a poiId and a filter key that starts as the
 * first of three fixed keys. The constructor and reset() both put dealId and poiId back to 0 and
 * filter back to that first key, while reset() leaves intentType as it is. The constructor,
 * reset() and the long setters first ask the patch hook whether a replacement is installed and, if
 * so, run it instead of their own body.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DPCommentFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filter keys; index 0, "all", is the default that both the constructor and reset() assign.
     */
    public static final String[] sFiterArrs;

    static {
        // Static initializer, so the hook is asked with a null receiver and isStatic true; the
        // final array must be assigned on both branches, which is why the patched branch sets it
        // to null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "685e8d699896d35a4392c6588fa79bca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "685e8d699896d35a4392c6588fa79bca", new Class[0], Void.TYPE);
            sFiterArrs = null;
        } else {
            sFiterArrs = new String[]{"all", "unreplied", "bad"};
        }
    }
    private int intentType;
    private long dealId;
    private long poiId;
    private String filter;

    public DPCommentFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff00dd781bf37adceac050ec71a59192", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff00dd781bf37adceac050ec71a59192", new Class[0], Void.TYPE);
        } else {
            this.dealId = 0L;
            this.poiId = 0L;
            this.filter = sFiterArrs[0];
        }
    }

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        if (PatchProxy.isSupport(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false, "b688eefd3a3f0c5123fa42482a3810f5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false, "b688eefd3a3f0c5123fa42482a3810f5", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.dealId = dealId;
        }
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "0c834d46daa60df6c9785bf339b9a5ec", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "0c834d46daa60df6c9785bf339b9a5ec", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.poiId = poiId;
        }
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Accepts any string, including null; nothing checks it against sFiterArrs.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Can be called at any time to return to the constructor's defaults; intentType keeps its
     * current value.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "244376223a5cfa52e8dcd0260dd2c0e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "244376223a5cfa52e8dcd0260dd2c0e5", new Class[0], Void.TYPE);
        } else {
            this.dealId = 0L;
            this.poiId = 0L;
            this.filter = sFiterArrs[0];
        }
    }
}
