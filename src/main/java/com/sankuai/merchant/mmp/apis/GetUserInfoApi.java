/*
 * Serves the user-info API to mini-programs. a() returns a new AbsGetMTUserInfo whose onInvoke
 * reads uuid, union ID, token, POI ID and account ID from AppShellGlobal and PoiUtil. It packs
 * them into a KLUserInfo and reports success through the callback. Any Throwable becomes a failure
 * with code 10000 and the error text.
 */
package com.sankuai.merchant.mmp.apis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.c;
import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.IApiCallback;
import com.sankuai.merchant.platform.base.util.PoiUtil;

/**
 * 获取用户信息
 *
 */
public class GetUserInfoApi implements c {
    @Override
    public ApiFunction a() {
        return createUserInfoModule();
    }

    /**
     * A new function object is created on each call, with no shared state.
     */
    public AbsUserModule.AbsGetMTUserInfo createUserInfoModule() {
        return new AbsUserModule.AbsGetMTUserInfo() {
            @Override
            protected void onInvoke(String paramStr, Object paramObj, IApiCallback supplierCallback) {
                // The cast is outside the try, so a param object that is not an Empty throws here
                // and is not turned into returnFail.
                getUserInfo(paramStr, (Empty) paramObj, supplierCallback);
            }

            protected void getUserInfo(String paramString, Empty empty, IApiCallback supplierCallback) {
                try {
                    final AbsUserModule.GetMTUserInfoResult result = new AbsUserModule.GetMTUserInfoResult();
                    final String uuid = AppShellGlobal.q();
                    final String unionId = AppShellGlobal.getUnionId();
                    final String eptoken = AppShellGlobal.getToken();
                    final String poiId = PoiUtil.getPoiId();
                    // When AppShellGlobal.i() equals "general", the account ID comes from
                    // getAccountId; otherwise it is AppShellGlobal.s(), the value the initializer
                    // reports as the user ID.
                    final String acctId = "general".equals(AppShellGlobal.i()) ? AppShellGlobal.getAccountId() : AppShellGlobal.s();
                    result.userInfo = new KLUserInfo(uuid, unionId, eptoken, poiId, acctId);
                    // The uuid is sent twice, inside userInfo and at the top level of the result.
                    result.uuid = uuid;
                    returnSuccess(result, supplierCallback);
                } catch (Throwable e) {
                    returnFail(10000, "getMTUserInfo error:" + e.toString(), supplierCallback);
                }
            }

            @Override
            public void onActivityResult(int requestCode, Intent data, IApiCallback supplierCallback) {
                super.onActivityResult(requestCode, data, supplierCallback);
            }
        };
    }

    @Keep
    static class KLUserInfo extends AbsUserModule.GetMTUserInfoResult.MTUserInfo {

        public String uuid;
        public String unionId;
        public String eptoken;
        public String poiId;
        public String acctId;

        public KLUserInfo(String uuid, String unionId, String eptoken, String poiId, String acctId) {
            this.uuid = uuid;
            this.unionId = unionId;
            this.eptoken = eptoken;
            this.poiId = poiId;
            this.acctId = acctId;
        }
    }
}
