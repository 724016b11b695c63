package unnamed;

import java.util.Map;

/**
 * The bind and rebind email screens as BindEmailPresenter reports to them: the code sent to the
 * new or old email, the old email verified by SMS, and the binding itself.
 */
public interface BindEmailView extends LoadingView3 {

    void onSendCaptchaSuccess();

    void onSendCaptchaFailed(Throwable e);

    void onSendCaptchaToOldEmailSuccess();

    void onSendCaptchaToOldEmailFailed(Throwable e);

    void onVerifyOldEmailBySmsSuccess();

    void onVerifyOldEmailBySmsFailed(Throwable e);

    void onBindEmailSuccess(String email);

    void onBindEmailFailed(Throwable e);

    void onCurrentAccountAlreadyBinded(Map<String, String> params, String description);

    void onHaveQualificationBindSubmit(Throwable throwable);
}
