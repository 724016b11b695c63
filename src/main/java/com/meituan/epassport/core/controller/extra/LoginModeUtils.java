package com.meituan.epassport.core.controller.extra;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;

/**
 * The login mode of the older (V2 and pretty) login screens, an int that the screens report from
 * mode() and hand their page controllers as the login type code. A login mode logs in, a
 * verification mode checks the identity of an account already known; the Waimai modes do either
 * for a Waimai merchant account, which has no part type and no international dialling code.
 * The host picks the mode through AccountParams.setLoginType.
 */
public final class LoginModeUtils {
    public static final int MODE_LOGIN = 0;
    public static final int MODE_VERIFICATION = 1;
    public static final int MODE_WAIMAI_LOGIN = 2;
    public static final int MODE_WAIMAI_VERIFICATION = 3;

    private LoginModeUtils() {
    }

    /** The mode a screen starts in when the host chose none. */
    public static int getDefaultMode() {
        return MODE_LOGIN;
    }

    /** The mode the host set up (AccountParams' login type). */
    public static int getMode() {
        return AccountGlobal.INSTANCE.getAccountParams().getLoginType();
    }

    public static int getLoginMode() {
        return getMode();
    }

    public static boolean isVerificationMode(int mode) {
        return mode == MODE_VERIFICATION || mode == MODE_WAIMAI_VERIFICATION;
    }

    public static boolean isVerifyMode(int mode) {
        return isVerificationMode(mode);
    }

    public static boolean isLoginMode(int mode) {
        return !isVerificationMode(mode);
    }

    public static boolean isWaiMaiLogin(int mode) {
        return mode == MODE_WAIMAI_LOGIN || mode == MODE_WAIMAI_VERIFICATION;
    }

    public static boolean isWaimaiLogin(int mode) {
        return isWaiMaiLogin(mode);
    }

    /** Whether requests send part type 0 instead of the host's part type. */
    public static boolean useDefaultPartType(int mode) {
        return isWaiMaiLogin(mode);
    }

    public static boolean skipsPartType(int mode) {
        return useDefaultPartType(mode);
    }

    public static boolean isPartTypeDisabled(int mode) {
        return useDefaultPartType(mode);
    }

    public static boolean isPartTypeIgnored(int mode) {
        return useDefaultPartType(mode);
    }

    public static boolean ignoresPartType(int mode) {
        return useDefaultPartType(mode);
    }

    /** Whether phone inputs show and send the international dialling code. */
    public static boolean supportsInterCode(int mode) {
        return !isWaiMaiLogin(mode) && ThemeConfig.isInterCodeEnabled();
    }

    public static boolean isInterCodeEnabled(int mode) {
        return supportsInterCode(mode);
    }

    /** Whether the account page asks for the tenant too. */
    public static boolean isTenantVisible(int mode) {
        return !isWaiMaiLogin(mode) && ThemeConfig.INSTANCE.isShowTenant();
    }

    /** The login pages and their order: the theme's, in every mode. */
    public static EPassportTheme.LoginType toLoginType(int mode) {
        return ThemeConfig.INSTANCE.getLoginType();
    }
}
