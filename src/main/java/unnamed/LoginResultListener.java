package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * The screen side of a sign-in through the national identity authorisation (see
 * NationLoginPresenter).
 */
public interface LoginResultListener extends LoadingView3 {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    void onNationCodeSuccess(String requestCode, String responseCode);

    void onNationCodeFail();

    void onNationLoginSuccess(TokenBaseModel token);

    /** The identity has no merchant account yet; needBindPhone asks for a phone as well. */
    void onNationLoginNeedBind(String message, boolean needBindPhone);

    void onNationLoginFail(Throwable throwable);
}
