/*
 * Runs the login step chosen by the first authentication factor, then answers the presenter's
 * callbacks by opening the next screen. startAuth stores mis, mobile and token in fields that
 * later callbacks reuse, so it must run before them. Factor codes are first rewritten to local
 * short codes. An SMS factor checks phone and mis through the presenter, a password factor opens
 * password login, and trusted-device or face factors request a code that onStatusCode then
 * confirms. onStatusCode sends the confirmation result back to the presenter.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.activity.CommonWebViewActivity;
import com.meituan.ssologin.view.activity.DeviceTrustSuccessActivity;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.SmsCaptchaCodeActivity;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;

import java.util.List;

import org.json.JSONObject;

public class AuthFirstController implements LoginView2 {

    static {
        com.meituan.android.paladin.a.c(-6049906672317125346L);
    }

    private String mis;
    private String mobile;
    private String token;
    private List<AuthFactor> factors;
    private FragmentActivity activity;
    private AuthPresenter presenter;

    public AuthFirstController(FragmentActivity activity) {
        this.activity = activity;
        presenter = new AuthPresenter(this);
    }

    /**
     * 将认证因子编码统一为本地使用的编码
     */
    private void normalizeFactors(List<AuthFactor> factors) {
        // Rewrites codes in place, so the caller's list sees the change; unmatched codes such as
        // TrustedDevice stay as they are.
        for (AuthFactor factor : factors) {
            if ("AccountPwd".equals(factor.getCode())) factor.setCode("pwd");
            if ("FaceRecognition".equals(factor.getCode())) factor.setCode("face");
            if ("SmsCode".equals(factor.getCode())) factor.setCode("smsCode");
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        Logger7.info("AuthFirstController", "设备认证登录成功");
        // Inside the login activity the response goes straight to it; any other host serializes
        // the login data and opens the trusted-device success screen, and only logs a failure.
        if (activity instanceof JTLoginActivity) {
            JTLoginActivity loginActivity = (JTLoginActivity) activity;
            loginActivity.onLoginWithAccount(loginResponse, "");
        } else {
            try {
                hideProgress();
                String data = SsoLoginHelper.serializeLoginData(loginResponse.getData());
                DeviceTrustSuccessActivity.launch(activity, data);
            } catch (Exception e) {
                Logger7.logException(e);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        hideProgress();
        CommonWebViewActivity.open(activity, message);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onUserInfo(LoginResponse loginResponse) {
        Logger7.info(this, "yoda人脸登录成功");
        // Branches like onLoginSuccess, except that other hosts open the login activity with the
        // serialized data.
        if (activity instanceof JTLoginActivity) {
            JTLoginActivity loginActivity = (JTLoginActivity) activity;
            loginActivity.onLoginWithAccount(loginResponse, "");
        } else {
            try {
                hideProgress();
                String data = SsoLoginHelper.serializeLoginData(loginResponse.getData());
                SsoLoginHelper.startLoginActivity(activity, data);
            } catch (Exception e) {
                Logger7.logException(e);
            }
        }
    }

    @Override
    public void onTokenReceived(String message) {
        hideProgress();
        CommonWebViewActivity.openForAuth(activity, message);
    }

    @Override
    public void showLoading() {
        hideProgress();
        Logger7.info("AuthFirstController", "检查手机号和mis是否匹配 需要图形验证码");
        // Shows an image-captcha dialog built from the stored token; confirming it repeats the
        // phone-and-mis check with the same "mis-mobile" string as startAuth, so the check can be
        // retried.
        ImgAuthCodeFragment imgFragment = ImgAuthCodeFragment.newInstance(token);
        imgFragment.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.checkPhoneAndMis(mis + "-" + mobile, token, Logger7.getDeviceInfo(activity), null);
            }

            @Override
            public void onCancel() {

            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, though the transaction can be lost if that state is restored.
        activity.getFragmentManager().beginTransaction().add(imgFragment,
                "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void hideLoading() {
        hideProgress();
        Logger7.info("AuthFirstController", "检查手机号和mis是否匹配成功");
        // The SMS screen receives mobile, mis and token under its phone, inter-code and user-name
        // keys, with type 2.
        Intent intent = new Intent(activity, SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_PHONE, mobile);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_INTER_CODE, mis);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_UNAME, token);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_TYPE, 2);
        activity.startActivity(intent);
    }

    @Override
    public void onRedirect(String errorMessage) {
        hideProgress();
        Logger7.info("AuthFirstController", "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + "" + errorMessage);
        // A phone and mis mismatch ends here with a toast; no fields are reset.
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int code, String errorMessage) {
        hideProgress();
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void needDegraded() {

    }


    /**
     * 按第一个认证因子发起认证
     *
     * @param mis       mis
     * @param token     token
     * @param mobile    手机号
     * @param factors   认证因子
     */
    public void startAuth(String mis, String mobile, String token, List<AuthFactor> factors) {
        this.mis = mis;
        this.mobile = mobile;
        this.token = token;
        this.factors = factors;
        // A null or empty list does nothing; only the first factor picks the path, and a code
        // matching no branch also does nothing.
        if (factors != null && factors.size() > 0) {
            normalizeFactors(factors);
            AuthFactor factor = factors.get(0);
            // Comparisons ignore case and use the codes normalizeFactors produces; for example
            // "SmsCode" becomes "smsCode" and takes this branch, sending "mis-mobile" such as
            // "abc-138..." to the presenter.
            if (factor.getCode().equalsIgnoreCase("smsCode")) {
                //调用验证mis和手机号是否匹配接口
                presenter.checkPhoneAndMis(this.mis + "-" + mobile, this.token, Logger7.getDeviceInfo(activity), null);
            } else if (factor.getCode().equalsIgnoreCase("pwd")) {
                JTLoginActivity.launchPwdAuth(activity, 2, this.token, mobile);
            } else if (factor.getCode().equalsIgnoreCase("TrustedDevice")) {
                //设备信任
                presenter.getYodaCode(this.token, Logger7.getDeviceInfo(activity), 2);
            } else if (factor.getCode().equalsIgnoreCase("face")) {
                // The trailing 2 for a trusted device and 1 for face match the type values that
                // onStatusCode tests.
                presenter.getYodaCode(this.token, Logger7.getDeviceInfo(activity), 1);
            }
        }
    }

    @Override
    public void onStatusCode(String obtain, final int type) {
        hideProgress();
        try {
            // The UI options have their own try, so a failed put only logs and the dialog still
            // starts with what was set; both assist links carry the token as the account
            // parameter.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("faceFaqShowFaqEntry", true);
                jsonObject.put("faceFaqActionTitle", "人脸认证遇到问题");
                jsonObject.put("faceFaqActionTitleColor", "#FE8C00");
                jsonObject.put("cancelActionJumpURL", "ssologin://www.sso.example/jiaotu/commonweb?openinapp=1&type=assist" + "&account=" + token);
                jsonObject.put("errorActionJumpURL", "ssologin://www.sso.example/jiaotu/commonweb?openinapp=1&type=assist" + "&account=" + token);
                jsonObject.put("errorActionTitle", "无法识别");
                jsonObject.put("cancelActionTitle", "无法识别");
            } catch (Exception e) {
                Logger7.logException(e);
            }
            YodaConfirm yodaConfirm = YodaConfirm.getInstance(activity, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String result) {
                    // type is final so the listener can capture it; 1 sends the result to face
                    // verification, any other value to the code check.
                    if (type == 1) {
                        presenter.verifyFace(token, requestCode, result, Logger7.getDeviceInfo(activity));
                    } else {
                        presenter.checkYodaCode(token, requestCode, result, Logger7.getDeviceInfo(activity));
                    }
                    Logger7.info("AuthFirstController", "onYodaResponse:" + requestCode + "-" + result + "&type=" + type);
                }

                @Override
                public void onCancel(String requestCode) {
                    Logger7.info("AuthFirstController", "onCancel:" + requestCode);
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    Logger7.info("AuthFirstController", "onError:" + requestCode + "---" + error.message);
                }
            });
            // Registers the toolbar title and UI options, then starts confirmation with the code
            // passed in as obtain; any exception here is only logged.
            yodaConfirm.registerBusinessUIConfig(YodaUiConfig.create().setUiConfig(jsonObject).setToolbarTitle("登录认证")).startConfirm(obtain);
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }

}
