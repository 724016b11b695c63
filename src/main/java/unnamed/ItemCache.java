/*
 * A process-wide holder, created eagerly in the static initializer, for an enabled flag that
 * starts false and a mutable list of ReportCallback2 items. Most methods first ask PatchProxy
 * whether a patch replaces them; if one does, they dispatch to it and skip their own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ItemCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ItemCache instance;

    static {
        com.meituan.android.paladin.a.c(-1930329252227237435L);
        instance = new ItemCache();
    }

    public boolean enabled;
    public List<ReportCallback2> items;

    public ItemCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13976766)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13976766);
            return;
        }
        this.enabled = false;
        items = new ArrayList<>();
    }

    /**
     * Returns a boxed Boolean; when a patch handles the call, its result is cast, so the patch
     * must return a Boolean.
     */
    public Boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9622979)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9622979);
        }
        return enabled;
    }

    public List<ReportCallback2> getItems() {
        // Unlike the other methods this one has no patch check, and it returns the live list, the
        // same instance that clearItems empties in place.
        return items;
    }

    public void clearItems(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11925126)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11925126);
            return;
        }
        this.items.clear();
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setEnabled(Boolean enabled){
        if(PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, 13076090)){
            PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, 13076090);
            return;
        }
        this.enabled = enabled;
    }
}
