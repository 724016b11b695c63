package unnamed;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

/**
 * 密码设置相关接口
 */
public interface PasswordResetApi {

    /**
     * 设置密码
     * @param resetPasswordRequestParam 请求参数类
     */
    io.reactivex.Observable<IamBaseResponse> resetPassword(ResetPasswordRequest resetPasswordRequestParam);
}
