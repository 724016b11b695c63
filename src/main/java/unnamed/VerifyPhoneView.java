package unnamed;

import com.meituan.epassport.manage.modifypassword.forgot.VerifySmsView;

/**
 * The verify-phone step of resetting a forgotten password (FindPasswordPresenter): the SMS steps,
 * plus the customer account lookup used when the bound phone no longer works.
 */
public interface VerifyPhoneView extends VerifySmsView, CustomerAccountView {
}
