/*
 * Key store whose contains check passes a business code when the code is in the whitelist, or when
 * the whitelist is null or empty.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 白名单过滤
 *
 */

public class WhitelistFilter implements KeyValueStore3 {

    static {
        com.meituan.android.paladin.a.c(-4477655678581682216L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<String> whitelist;

    public WhitelistFilter(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 11068933)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 11068933);
        } else {
            new CopyOnWriteArrayList<>();
            // The caller's list is kept by reference, so later changes to it change what contains
            // accepts.
            this.whitelist = list;
        }

    }

    /**
     * put stores nothing, so calls to it leave the filter unchanged.
     */
    @Override
    public synchronized void put(String bizCode, int value) {

    }

    @Override
    public synchronized boolean contains(String bizCode) {
        if (PatchProxy.isSupport(new Object[]{bizCode}, this, changeQuickRedirect, 7625398)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bizCode}, this, changeQuickRedirect, 7625398)).booleanValue();
        } else {
            // With no list or an empty list every code passes; otherwise only listed codes pass,
            // matched with equals.
            return this.whitelist == null || this.whitelist.isEmpty() || this.whitelist.contains(bizCode);
        }
    }
}
