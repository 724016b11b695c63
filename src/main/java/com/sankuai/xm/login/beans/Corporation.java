/*
 * Mutable holder for a corporation id and name, built through two static obtain factories or the
 * public constructor. obtain(int, String) fills both fields, while obtain() and the constructor
 * leave the Java defaults of id 0 and name null. Setters overwrite either field without checks.
 */
package com.sankuai.xm.login.beans;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Corporation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No range is enforced. When no id is stored, CorpPlugin.getCorporationId reads back -1, while
     * getCorporation reads back 0.
     */
    private int mCorpId;
    private String mCorpName;

    /**
     * Assigns the fields directly on a fresh instance, so the name is kept exactly as given, null
     * included. CorpPlugin passes an empty name when only the id is known.
     */
    public static Corporation obtain(int corporationId, String corporationName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(corporationId), corporationName}, null, changeQuickRedirect, true, "0d8a2e900aea1430ccf51426b0d2896e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Corporation.class)) {
            return (Corporation) PatchProxy.accessDispatch(new Object[]{new Integer(corporationId), corporationName}, null, changeQuickRedirect, true, "0d8a2e900aea1430ccf51426b0d2896e", new Class[]{Integer.TYPE, String.class}, Corporation.class);
        }
        Corporation corporation = new Corporation();
        corporation.mCorpId = corporationId;
        corporation.mCorpName = corporationName;
        return corporation;
    }

    public Corporation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c680c5eebbbbb6e434466c572b952aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c680c5eebbbbb6e434466c572b952aa", new Class[0], Void.TYPE);
        }
    }

    /**
     * Yields id 0 and a null name, which CorpPlugin stores as the cleared state after an unbind.
     */
    public static Corporation obtain() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "98d21d8362900c5f51d327f497e35b95", 4611686018427387904L, new Class[0], Corporation.class) ? (Corporation) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "98d21d8362900c5f51d327f497e35b95", new Class[0], Corporation.class) : new Corporation();
    }

    public int getCorpId() {
        return this.mCorpId;
    }

    public void setCorpId(int corpId) {
        this.mCorpId = corpId;
    }

    public String getCorpName() {
        return this.mCorpName;
    }

    public void setCorpName(String corpName) {
        this.mCorpName = corpName;
    }
}
