/*
 * Holds one place record: an id, name and address, plus two flags, one saying whether it can be
 * reclaimed and one whether it is shown. Only setId goes through the patch check before storing;
 * every other accessor reads or writes its field directly.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ReClaimPoiInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("64d269d04037ba8b2e20148f7fe830d4");
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // The id is boxed into an argument array so the patch dispatch can receive it.
        Object[] os = {new Long(id)};
        ChangeQuickRedirect changeQuickRedirect = ReClaimPoiInfo.changeQuickRedirect;
        // hot-patch redirect
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f904aab1043d79471aa895386c57916e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f904aab1043d79471aa895386c57916e");
            // When a patch handles the call, this return skips the plain assignment below, so id
            // changes only if the patch sets it.
            return;
        }
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCanReClaim() {
        return canReClaim;
    }

    public void setCanReClaim(boolean canReClaim) {
        this.canReClaim = canReClaim;
    }

    private String name;
    private String address;
    private boolean canReClaim;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private boolean isShow;
}
