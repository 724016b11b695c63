package com.meituan.mmp.lib.api.user;

import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;

/**
 * The user APIs of a mini program, which the host implements.
 */
public class AbsUserModule {
    /**
     * getMTUserInfo: the host's signed-in user.
     */
    public abstract static class AbsGetMTUserInfo extends ApiFunction<Object, GetMTUserInfoResult> {
        /**
         * getMTUserInfo takes no parameters: they read as {@link Empty}.
         */
        @Override
        protected Object parseParams(String paramsJson) {
            return new Empty();
        }
    }

    @Keep
    public static class GetMTUserInfoResult {
        public MTUserInfo userInfo;
        public String uuid;

        @Keep
        public static class MTUserInfo {
        }
    }
}
