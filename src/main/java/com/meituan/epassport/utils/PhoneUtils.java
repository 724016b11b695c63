package com.meituan.epassport.utils;

import unnamed.PasswordValidator;

/**
 * The input rules of the older passport forms, the same as PasswordValidator's: mobile numbers of
 * 5 to 15 digits, passwords of 8 to 20 printable characters mixing two kinds, login names of 5 to
 * 20 letters, digits or underscores.
 */
public class PhoneUtils {

    public static boolean isValidPhone(String phone) {
        return PasswordValidator.isValidPhone(phone);
    }

    public static boolean isValid(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobileValid(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidPassword(String password) {
        return PasswordValidator.isLengthValid(password) && PasswordValidator.hasValidChars(password)
                && PasswordValidator.isComplexEnough(password);
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    public static boolean isUsernameValid(String login) {
        return PasswordValidator.isValidLoginName(login);
    }
}
