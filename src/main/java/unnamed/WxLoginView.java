package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * The screen side of a WeChat sign-in (see WXLoginPresenter).
 */
public interface WxLoginView {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    void onWXLoginSuccess(TokenBaseModel model);

    /** The WeChat account has no merchant account yet; needBindPhone asks for a phone as well. */
    void onWXLoginNeedBind(String message, boolean needBindPhone);

    void onWXLoginFail(Throwable throwable);

    void onWXCodeSuccess(String code);

    void onWXCodeFail();
}
