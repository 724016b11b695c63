package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The input rules of the passport forms: passwords of 8 to 20 printable ASCII characters that mix
 * at least two of letters, digits and symbols; login names of 5 to 20 letters, digits or
 * underscores; mobile numbers of 5 to 15 digits; e-mail addresses.
 */
public class PasswordValidator {
    public static final int MIN_PASSWORD_LENGTH = 8;
    public static final int MAX_PASSWORD_LENGTH = 20;

    private static final Pattern PASSWORD_CHARS = Pattern.compile("[\\x21-\\x7E]+");
    private static final Pattern LOGIN_NAME = Pattern.compile("[A-Za-z0-9_]{5,20}");
    private static final Pattern PHONE = Pattern.compile("[0-9]{5,15}");

    public static boolean isLengthValid(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH
                && password.length() <= MAX_PASSWORD_LENGTH;
    }

    public static boolean hasValidChars(String password) {
        return password != null && PASSWORD_CHARS.matcher(password).matches();
    }

    public static boolean isCharsValid(String password) {
        return hasValidChars(password);
    }

    /** At least two kinds of letters, digits and symbols. */
    public static boolean isComplexEnough(String password) {
        if (password == null) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                symbol = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }

    public static boolean isComplexityValid(String password) {
        return isComplexEnough(password);
    }

    public static boolean isValidLoginName(String login) {
        return login != null && LOGIN_NAME.matcher(login).matches();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.replace(" ", "")).matches();
    }

    public static boolean isPhoneNumberValid(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isValidPhone(phone);
    }
}
