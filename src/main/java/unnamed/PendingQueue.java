/*
 * Holds one process-wide list of ReportCallback2 items and a boolean flag, reached through the
 * static instance created when the class initializes. getItems returns the live list rather than a
 * copy, so callers add to and read that same list; clearItems empties it and setFlag replaces the
 * flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PendingQueue {
    public static PendingQueue instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ReportCallback2> items;
    public boolean flag;

    static {
        com.meituan.android.paladin.a.c(-492494351768221212L);
        // Created eagerly during class initialization; the public constructor still allows
        // separate instances that do not share this list.
        instance = new PendingQueue();
    }

    public PendingQueue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16226565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16226565);
            return;
        }
        this.flag = false;
        this.items = new ArrayList<>();
    }

    public List<ReportCallback2> getItems() {
        return this.items;
    }

    public void clearItems() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5826292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5826292);
        } else {
            this.items.clear();
        }
    }

    /**
     * bool must not be null, because assigning it to the primitive field unboxes it and a null
     * throws NullPointerException.
     */
    public void setFlag(Boolean bool) {
        Object[] objArr = {bool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3241884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3241884);
        } else {
            this.flag = bool;
        }
    }
}
