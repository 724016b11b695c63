/*
 * Describes one bundle to preload, starting in the WAIT state, and works out which miniapp it
 * belongs to. With deep false the name is checked as a bundle name, and with deep true it is
 * checked as a URL. The second constructor takes the miniapp id as given instead of deriving it.
 * toString joins the name and the current state.
 */
package com.meituan.doraemonplugin.plugins.preload;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MCPreLoadMiniappBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when name holds a URL rather than a bundle name, which decides how the first
     * constructor derives miniappId.
     */
    public boolean deep;
    /**
     * Stays "" when no id can be derived.
     */
    public String miniappId;
    public String name;
    public MCPreLoadMiniappBundleState state;

    static {
        a.c(-4891867398831290480L);
    }

    public MCPreLoadMiniappBundle(String name, boolean deep) {
        Object[] objArr = {name, new Byte(deep ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadMiniappBundle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10937833)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10937833);
            return;
        }
        // Every bundle starts as WAIT, and the id defaults to "" before any derivation is tried.
        this.state = MCPreLoadMiniappBundleState.WAIT;
        this.miniappId = "";
        this.name = name;
        this.deep = deep;
        // Strip the 6-character "rn_mc_" prefix to get the miniapp id
        if (!deep && MCPreloadManager.isMCBundle(name)) {
            this.miniappId = name.substring(6);
        } else if (deep && MCPreloadManager.isMCBundleUrl(name)) {
            Uri uri = Uri.parse(name);
            String bizParam = uri.getQueryParameter("mrn_biz");
            String entryParam = uri.getQueryParameter("mrn_entry");
            String miniappIdParam = uri.getQueryParameter("miniappid");
            if (!TextUtils.isEmpty(bizParam) && bizParam.equals("mc") && !TextUtils.isEmpty(entryParam) && entryParam.startsWith("rn_mc_")) {
                this.miniappId = entryParam.substring(6);
            } else if (!TextUtils.isEmpty(miniappIdParam)) {
                this.miniappId = miniappIdParam;
            }
        }
    }

    /**
     * Skips all derivation and stores the id as passed; the state is still set to WAIT.
     */
    public MCPreLoadMiniappBundle(String name, boolean deep, String miniappId) {
        Object[] objArr = {name, new Byte(deep ? (byte) 1 : (byte) 0), miniappId};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadMiniappBundle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6280909)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6280909);
            return;
        }
        this.state = MCPreLoadMiniappBundleState.WAIT;
        this.name = name;
        this.deep = deep;
        this.miniappId = miniappId;
    }

    public String getMiniappId() {
        return this.miniappId;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadMiniappBundle.changeQuickRedirect;
        // Produces the name, an underscore, then the state's string form.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10726082) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10726082) : this.name + "_" + this.state;
    }
}
