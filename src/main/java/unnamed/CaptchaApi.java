package unnamed;

import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.Observable;

/**
 * The image captcha calls: the login server's (for the SSO login) and the IAM server's.
 */
public interface CaptchaApi {

    Observable<IamImgCaptchaResponse> getIamImgCaptcha(String deviceId);

    Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(CaptchaRequest request);

    Observable<CheckCaptchaResponse> checkCaptcha2(String id, String answer, String sessionToken);

    Observable<IamBaseResponse> verifyIamImgCaptcha(VerifyIamImgCaptchaRequest request);
}
