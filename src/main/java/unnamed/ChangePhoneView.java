/*
 * Callbacks reporting success or failure of submitting a new phone number and sending its SMS
 * code, plus an already-bound account case.
 */
package unnamed;

import java.util.Map;

public interface ChangePhoneView extends LoadingView3 {
    void onSubmitNewPhoneSuccess();

    void onSubmitNewPhoneFailed(Throwable throwable);

    void onSendNewPhoneSmsCodeSuccess();

    void onSendNewPhoneSmsCodeFailed(Throwable throwable);

    void onCurrentAccountAlreadyBinded(Map<String, Object> map, String msg);
}
