/*
 * Keeps one static chain head for player configuration. start releases any previous head, builds a
 * new one from the factory and links the given root after it; release resets and clears it;
 * getConfig returns the current head or, when none exists, a new unlinked one.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PlayerConfigManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(5383943313873455012L);
    }

    /**
     * Null until start runs and again after release.
     */
    public static ChainNode config = null;

    public static void start(@NonNull Context activityContext, ChainNode root) {
        Object[] objArr = {activityContext, root};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1887005)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1887005);
            return;
        }
        // The old head is reset before it is replaced, so a second start does not leave the
        // previous chain alive.
        release();

        config = PlayerConfigFactory.create();
        // The caller's root becomes the next node after the fresh head.
        config.setNext(root);
    }

    public static void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12648473)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12648473);
        } else if (config != null) {
            config.reset();
            config = null;
        }
    }

    public static ChainNode getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13843710)) {
            return (ChainNode) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13843710);
        }
        // Without a started head, each call builds a new instance that is neither stored nor
        // linked to any root.
        return null == config ? PlayerConfigFactory.create() : config;
    }
}
