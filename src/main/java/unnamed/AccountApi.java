package unnamed;

import android.net.Uri;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;

import java.util.Map;

import rx.Observable;

/**
 * 账户相关接口: the third-party (WeChat, nation auth) side of login, which the host installs
 * through ThirdPartyManagerHolder.
 */

public interface AccountApi {

    /** The WeChat login presenter of a login screen (loginType and scanUri as the screen got them). */
    FileOperations createHandler(WxLoginView view, int loginType, Uri scanUri);

    /** The nation-auth login presenter of a login screen. */
    NationLoginPresenter createPresenter(LoginResultListener listener);

    /**
     * These two take plain string parameter maps and report through an Observable, unlike the
     * presenter factories.
     */
    Observable<EPassportApiResponse<NormalResponse>> bindWX(Map<String, String> params);

    Observable<EPassportApiResponse<NormalResponse>> loginBindNationAuth(Map<String, String> params);
}
