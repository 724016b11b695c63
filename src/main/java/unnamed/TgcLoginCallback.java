/*
 * Receives the outcome of a TGC login: the response on success, a code and message on failure, or
 * verification details when verification is required.
 */
package unnamed;

import com.meituan.ssologin.entity.response.TgcLoginResponse;

/**
 * TGC登錄回調接口
 */
public interface TgcLoginCallback {
    /**
     * TGC登錄成功
     */
    void onTgcLoginSuccess(TgcLoginResponse response);

    /**
     * TGC登錄失败
     */
    void onFailure(int code, String message);

    void onVerifyRequired(String verifyType, long userId, String phone);
}
