/*
 * Holds the login screen's UI settings as class-wide static values: brand name, agreement,
 * privacy, service and help URLs, flags for which login methods and extra features are shown, and
 * a display priority. Each value is exposed through its own static getter that returns the field
 * as stored, with no checks or fallbacks. The String values have no initializer, so they start out
 * null and callers must handle that.
 */
package com.meituan.passport;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 配置登录页面的UI
 */
public final class PassportUIConfig extends PassportConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * None of these String fields has an initializer, so each is null at first and its getter
     * returns null in that case.
     */
    private static String brandName;
    private static String agreementUrl;
    private static String privacyUrl;
    private static String serviceUrl;
    private static String helpUrl;
    /**
     * Every boolean flag defaults to true, so each feature is enabled or shown unless the flag is
     * changed.
     */
    private static boolean enableCaptcha = true;
    private static boolean showPhoneLogin = true;
    private static boolean showSmsLogin = true;
    private static boolean showThirdPartyLogin = true;
    private static boolean showRegister = true;
    private static boolean showForgotPassword = true;
    private static boolean enableAutoFill = true;
    private static boolean showAgreement = true;
    /**
     * Starts at 0, and getDisplayPriority hands it back unchanged.
     */
    private static int displayPriority = 0;

    static {
        // Runs once, when the class is first loaded.
        com.meituan.android.paladin.b.a("e5a61aa541364692b9fd101556ed7d9a");
    }

    /**
     * 配置品牌名称
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getBrandName() {
        return brandName;
    }

    /**
     * 配置是否需要展示手机登录， 默认为 true
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowPhoneLogin() {
        return showPhoneLogin;
    }

    /**
     * 配置是否需要展示短信登录， 默认为 true
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowSmsLogin() {
        return showSmsLogin;
    }


    /**
     * 配置是否需要展示注册功能， 默认为 true
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowRegister() {
        return showRegister;
    }

    /**
     * 配置是否需要展示忘记密码功能， 默认为 true
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowForgotPassword() {
        return showForgotPassword;
    }

    /**
     * Unlike most getters here, this one and getDisplayPriority carry no RestrictTo annotation, so
     * lint does not flag calls to them from outside the library group.
     */
    public static boolean isEnableAutoFill() {
        return enableAutoFill;
    }

    /**
     * 配置用户协议的URL
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getAgreementUrl() {
        return agreementUrl;
    }

    /**
     * 配置帮助页面的URL
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getHelpUrl() {
        return helpUrl;
    }

    /**
     * 配置隐私政策的URL
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * 配置服务协议的URL
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * 当前是否是【有协议】的版本
     *
     * @return 当前是否提供协议
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isShowAgreement() {
        return showAgreement;
    }

    public static int getDisplayPriority() {
        return displayPriority;
    }

    /**
     * SOURCE retention means the compiler drops this member-less annotation, so it leaves no trace
     * in the class file and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayPriorityType {
    }
}
