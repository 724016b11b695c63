package unnamed;

import com.meituan.epassport.manage.customerv2.verification.SubmitVerificationView;

/**
 * The phone verification step of finding an account as FindAccountPresenterImpl sees it.
 */
public interface FindAccountView extends LoadingView3, SubmitVerificationView {
    void onSendCustomerSmsCodeSuccess();

    void onSendCustomerSmsCodeFailed(Throwable throwable);
}
