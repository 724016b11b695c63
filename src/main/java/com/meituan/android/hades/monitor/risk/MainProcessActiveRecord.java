/*
 * Pairs a scene flag with a main-process pid in one Gson-serialized record, which the constructor
 * fills unless a patch takes the call.
 */
package com.meituan.android.hades.monitor.risk;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MainProcessActiveRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("flag")
    public String flag;//保存目标的scene
    @SerializedName("mainPid")
    public int mainPid;
    static {
        b.a(6174016448571583610L);
    }
    public MainProcessActiveRecord(String flag, int mainPid){
        // The int is boxed into an Integer so it fits the Object[] argument array that the patch
        // check and dispatch take.
        if (PatchProxy.isSupport(new Object[]{flag, new Integer(mainPid)}, this, changeQuickRedirect, 8077698)) {
            PatchProxy.accessDispatch(new Object[]{flag, new Integer(mainPid)}, this, changeQuickRedirect, 8077698);
        } else {
            this.flag = flag;
            this.mainPid = mainPid;
        }
    }
}
