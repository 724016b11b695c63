/*
 * On attach, a ViewGroup gets the shared listener from HierarchyChangeListenerProvider as its
 * hierarchy change listener. Because a ViewGroup holds only one such listener, this replaces any
 * set before. Other views are left alone, and a PatchProxy redirect, when present, takes the call
 * instead.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewVisitorFour implements ViewAttachListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5718526858854229628L);
    }

    @Override
    public void attach(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4634873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4634873);
        } else if (view instanceof ViewGroup) {
            ((ViewGroup) view).setOnHierarchyChangeListener(HierarchyChangeListenerProvider.getInstance());
        }
    }
}
