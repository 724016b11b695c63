/*
 * Keeps one toast view per React root tag so that MRNMsiPage instances sharing this manager can
 * find, register and drop their page's toast. The ConcurrentHashMap lets calls come from different
 * threads, a null add is ignored, and a later add for the same tag replaces the earlier view.
 */
package com.meituan.android.mrn.module.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.view.ToastView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSIPageToastViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by root tag; MRNMsiPage adds an entry on the first show for a tag and removes it when
     * that same toast is hidden.
     */
    public Map<Integer, ToastView> rootTagToastViewMap;

    static {
        a.c(5960791903709478469L);
    }

    public MSIPageToastViewManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7607980)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7607980);
            return;
        }
        rootTagToastViewMap = new ConcurrentHashMap<>();
    }

    public ToastView getToastViewByRootTag(int rootTag) {
        if (PatchProxy.isSupport(new Object[] { rootTag }, this, changeQuickRedirect, 9312389)) {
            return (ToastView) PatchProxy.accessDispatch(new Object[] { rootTag }, this, changeQuickRedirect, 9312389);
        }
        // Unknown tags return null, which callers treat as "no toast for this page yet".
        if (rootTagToastViewMap.containsKey(rootTag)) {
            return rootTagToastViewMap.get(rootTag);
        }
        return null;
    }

    public void removeToastView(int rootTag) {
        if (PatchProxy.isSupport(new Object[] { rootTag }, this, changeQuickRedirect, 10569303)) {
            PatchProxy.accessDispatch(new Object[] { rootTag }, this, changeQuickRedirect, 10569303);
            return;
        }
        if (rootTagToastViewMap.containsKey(rootTag)) {
            // Removing a tag that is not present changes nothing.
            rootTagToastViewMap.remove(rootTag);
        }
    }

    public void addToastView(int rootTag, ToastView view) {
        if (PatchProxy.isSupport(new Object[] { rootTag, view }, this, changeQuickRedirect, 2273396)) {
            PatchProxy.accessDispatch(new Object[] { rootTag, view }, this, changeQuickRedirect, 2273396);
            return;
        }
        // ConcurrentHashMap rejects null values with a NullPointerException, so a null view is
        // dropped here and any existing entry for the tag is kept.
        if (view == null) {
            return;
        }
        rootTagToastViewMap.put(rootTag, view);
    }
}
