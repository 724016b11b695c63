/*
 * Rewrites the refresh and expiry times of the access token in an API response from
 * seconds-from-now into absolute epoch seconds. It changes the token object in place and returns
 * the same response object. tokenMapper hands out the shared ApiResponseMapper, which calls
 * convertResponse, so the conversion fits into an RxJava map step. Running it twice on one
 * response adds the current time twice.
 */
package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Func1;

public class TokenResponseProcessor {
    /**
     * 返回将响应中 token 的相对时间转换为绝对时间的映射
     */
    public static <T> Func1<EPassportApiResponse<T>, EPassportApiResponse<T>> tokenMapper() {
        // The field is a raw Func1, so this return is an unchecked conversion; the mapper gives
        // back its input response.
        return ApiResponseMapper.INSTANCE;
    }

    /**
     * 将响应中 token 的刷新、过期秒数由相对时间转换为绝对时间戳（秒）
     *
     * @param response
     */
    public static final EPassportApiResponse convertResponse(EPassportApiResponse response) {
        // Data that is neither a TokenBaseModel nor a RefreshToken, null included, passes through
        // untouched.
        if (response.getData() instanceof TokenBaseModel) {
            TokenBaseModel tokenModel = (TokenBaseModel) response.getData();
            if (tokenModel != null) {
                adjustExpireTimes(tokenModel.getAccessToken());
            }
        } else if (response.getData() instanceof RefreshToken) {
            RefreshToken tokenModel = (RefreshToken) response.getData();
            if (tokenModel != null) {
                adjustExpireTimes(tokenModel.getToken());
            }
        }

        return response;
    }

    //相对秒数加上当前时间，得到绝对时间
    private static void adjustExpireTimes(AccessToken token) {
        if (token == null) {
            return;
        }

        int refreshIn = token.getRefreshIn();
        int expireIn = token.getExpireIn();
        // Integer division drops the milliseconds. Example: at second 1000 with refreshIn 600 and
        // expireIn 7200, the stored values become 1600 and 8200.
        int currentSec = (int) (System.currentTimeMillis() / 1000);
        token.setRefreshIn(refreshIn + currentSec);
        token.setExpireIn(expireIn + currentSec);
    }

}
