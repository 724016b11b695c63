package com.dianping.horai.utils;

/**
 * Settings of the customer-facing take-number screen, kept in the app's preferences: whether the
 * screen is switched on, and whether a phone number must be entered with the party size.
 */
public class UserTakeNumUtil {

    private static final String KEY_OPENED = "sp_user_take_num_opened";
    private static final String KEY_CHECK_PHONE = "sp_user_take_num_check_phone";

    private static volatile UserTakeNumUtil instance;

    public static UserTakeNumUtil getInstance() {
        if (instance == null) {
            synchronized (UserTakeNumUtil.class) {
                if (instance == null) {
                    instance = new UserTakeNumUtil();
                }
            }
        }
        return instance;
    }

    public boolean isOpened() {
        return PreferencesUtils.getBoolean(CommonUtilsKt.app(), KEY_OPENED, false);
    }

    public void setOpened(boolean opened) {
        PreferencesUtils.putBoolean(CommonUtilsKt.app(), KEY_OPENED, opened);
    }

    public boolean getIsCheckPhone() {
        return PreferencesUtils.getBoolean(CommonUtilsKt.app(), KEY_CHECK_PHONE, false);
    }

    public void setIsCheckPhone(boolean checkPhone) {
        PreferencesUtils.putBoolean(CommonUtilsKt.app(), KEY_CHECK_PHONE, checkPhone);
    }
}
