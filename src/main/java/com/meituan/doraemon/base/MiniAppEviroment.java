/*
 * Holds the identity of one running mini app: its id, name, engine type, third-party flag and
 * container type. Each of these can be read and written through public fields or plain accessors.
 * A new instance starts with engine type "mrn" and every other field at its Java default. The user
 * id is not stored here; it is fetched from MCAccountManager on each call.
 */
package com.meituan.doraemon.base;

import com.meituan.doraemon.account.MCAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniAppEviroment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String miniAppId;

    public String miniAppName;

    public String engineType;

    /**
     * Written by setThirdParty and read by getThirdParty.
     */
    public boolean thirdParty;

    public String containerType;

    public MiniAppEviroment(){
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MiniAppEviroment.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "c45573b8284e5c501d914b0aa2821927", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "c45573b8284e5c501d914b0aa2821927");
            return;
        }
        // This default is skipped when PatchProxy takes over construction, which leaves engineType
        // null until setEngineType runs.
        engineType = "mrn";
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getMiniAppName() {
        return miniAppName;
    }

    public void setMiniAppName(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    // 获取小程序 id
    public String getMiniAppId(){
        return miniAppId;
    }

    // 获取当前小程序的用户 ID
    public String getUserId() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MiniAppEviroment.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "dcd5d971177dc1cad167ebbb6e7eb908", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "dcd5d971177dc1cad167ebbb6e7eb908");
        }
        // Read on each call, so the result follows the current account, not the account at the
        // time this object was built.
        return MCAccountManager.instance().getUserId();
    }

    // 获取是否第三方
    public boolean getThirdParty() {
        return thirdParty;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    @Override
    public String toString() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MiniAppEviroment.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "bbea2f8930817a8ce22893c67ea87919", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "bbea2f8930817a8ce22893c67ea87919");
        }
        // engineType and containerType are left out, and unset fields print as "null". For
        // example, after only setMiniAppId("abc") the result is "id:abc name:null
        // thirdParty:false".
        return "id:" + miniAppId + " name:" + miniAppName + " thirdParty:" + thirdParty;
    }
}
