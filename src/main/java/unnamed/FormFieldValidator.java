/*
 * Checks login and registration form inputs held in custom edit-text widgets. For a null widget,
 * each validator returns false without touching any UI. For a failing value, it loads a message
 * from string resources into the widget and switches the widget to its error view state before
 * returning false, so callers only need the boolean. hasText is a silent variant that shows no
 * error.
 */
package unnamed;

import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.user.widget.PlatformFormEditText;

/**
 * 表单字段验证工具类
 */
public class FormFieldValidator {

    /**
     * 验证手机号码
     */
    public static boolean validateMobile(EPassportFormEditText mobileEt) {
        if (mobileEt == null) {
            return false;
        }
        // Only plain spaces are removed before checking, so a formatted entry such as "138 0013
        // 8000" is checked as 11 characters.
        String mobile = mobileEt.getText().replace(" ", "");
        if (TextUtils2.isBlank(mobile)) {
            mobileEt.setErrorMsg(mobileEt.getContext().getString(R.string.user_biz_register_mobile_num_null));
            mobileEt.setErrorViewState();
            return false;
        }
        // Only a minimum length of 8 is enforced here. There is no upper bound and no digit check.
        if (mobile.length() < 8) {
            mobileEt.setErrorMsg(mobileEt.getContext().getString(R.string.user_biz_register_mobile_num_error));
            mobileEt.setErrorViewState();
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     */
    public static boolean validatePassword(PlatformFormEditText pswEt) {
        if (pswEt == null) {
            return false;
        }
        // The password text is checked as-is, without removing spaces first.
        if (TextUtils2.isBlank(pswEt.getText())) {
            pswEt.setErrorMsg(pswEt.getContext().getString(R.string.user_biz_register_psw_null));
            pswEt.setErrorViewState();
            return false;
        }
        return true;
    }

    /**
     * 验证账号
     */
    public static boolean validateAccount(PlatformFormEditText accountEt) {
        if (accountEt == null) {
            return false;
        }
        if (TextUtils2.isBlank(accountEt.getText())) {
            accountEt.setErrorMsg(accountEt.getContext().getString(R.string.user_biz_register_account_null));
            accountEt.setErrorViewState();
            return false;
        }
        return true;
    }

    /**
     * 验证手机号码（11位）
     */
    public static boolean validatePhoneNumber(PlatformFormEditText phoneNumberEt) {
        if (phoneNumberEt == null) {
            return false;
        }
        String phoneNumber = phoneNumberEt.getText().replace(" ", "");
        if (TextUtils2.isBlank(phoneNumber)) {
            phoneNumberEt.setErrorMsg(phoneNumberEt.getContext().getString(R.string.user_biz_register_mobile_num_null));
            phoneNumberEt.setErrorViewState();
            return false;
        }
        // The leading-1 check runs before the length check. For example, "2345" reports the format
        // error, not the length error.
        if (!phoneNumber.startsWith("1")) {
            phoneNumberEt.setErrorMsg(phoneNumberEt.getContext().getString(R.string.user_biz_register_mobile_num_error));
            phoneNumberEt.setErrorViewState();
            return false;
        }
        if (phoneNumber.length() != 11) {
            phoneNumberEt.setErrorMsg(phoneNumberEt.getContext().getString(R.string.user_biz_register_mobile_num_length));
            phoneNumberEt.setErrorViewState();
            return false;
        }
        return true;
    }

    /**
     * 通用验证：非空验证
     */
    public static boolean hasText(PlatformFormEditText editText) {
        // Returns false for a null widget or blank text, without setting any error message or view
        // state.
        return editText != null && !TextUtils2.isBlank(editText.getText());
    }
}
