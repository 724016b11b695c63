/*
 * Holds one boot scene with its boot count and the interval since the last boot, all kept as
 * strings, for Gson to write under the short leaf_dst keys.
 */
package com.meituan.android.hades.monitor.risk;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LeafBootSceneInfo {
    /**
     * Robust hot-patch slot: when PatchProxy reports a patch for a method id, the patched code
     * runs instead of the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("leaf_dst")
    public String scene;
    @SerializedName("leaf_dstC")
    public String bootCount;
    @SerializedName("leaf_dstI")
    public String lastBootInterval;

    static {
        b.a(-4543284765043965923L);
    }

    public LeafBootSceneInfo(String scene,String bootCount,String lastBootInterval){
        // If a patch is active for id 13536407, the patch handles the call and the three fields
        // stay null.
        if (PatchProxy.isSupport(new Object[]{scene,bootCount,lastBootInterval}, this, changeQuickRedirect, 13536407)) {
            PatchProxy.accessDispatch(new Object[]{scene,bootCount,lastBootInterval}, this, changeQuickRedirect, 13536407);
        } else {
            this.scene = scene;
            this.bootCount = bootCount;
            this.lastBootInterval = lastBootInterval;
        }

    }
}
