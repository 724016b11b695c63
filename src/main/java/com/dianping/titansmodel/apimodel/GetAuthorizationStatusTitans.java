/*
 * Holds the permission type named in an authorization-status query, taken from JSON. The
 * TTGetAuthorizationStatusInfo apiReturn slot sits beside it. The JSON constructor runs
 * initParamWithJSON unless a patch takes over the constructor, and the parser itself can be
 * patched separately. A no-argument instance keeps type null until it is parsed.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTGetAuthorizationStatusInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetAuthorizationStatusTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTGetAuthorizationStatusInfo apiReturn;

    /**
     * 系统权限类型定义
     */
    public String type;

    public GetAuthorizationStatusTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81bcab970b06135d3133dddead475cba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81bcab970b06135d3133dddead475cba", new Class[0], Void.TYPE);
        }
    }

    public GetAuthorizationStatusTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "728a28f709a8478a269915bea89ab397", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "728a28f709a8478a269915bea89ab397", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "e04d5b5c257d7ea1157fb85bcd5c3cbb", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "e04d5b5c257d7ea1157fb85bcd5c3cbb", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // With a null argument type keeps its earlier value. A missing "type" key sets it to an
        // empty string, and a number is stored as its text.
        if (json != null) {

            // 系统权限类型定义
            this.type = json.optString("type");
        }
    }

}
