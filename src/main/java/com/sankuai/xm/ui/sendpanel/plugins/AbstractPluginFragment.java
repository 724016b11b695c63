/*
 * Declares what a send panel plugin fragment must provide. CompatPlugin adds it to the hosting
 * activity, reads its name and icon once during init, and forwards panel clicks to onPluginClick.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.activity.BaseFragment;

/**
 * Fragment behind a send panel plugin shown through CompatPlugin; it supplies the plugin's name, icon and click handling.
 */
public abstract class AbstractPluginFragment extends BaseFragment {
    /**
     * Patch hook read by PatchProxy. When a patch is installed for a method's key, the patched
     * body runs in place of the code that follows the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractPluginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "751b546cc9a1f8be04ab9c120487b7ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "751b546cc9a1f8be04ab9c120487b7ea", new Class[0], Void.TYPE);
        }
    }

    public abstract String getPluginName();

    public abstract Drawable getPluginIcon();
    public abstract void onPluginClick();
    public abstract void setFragmentIndex(int index);
}
