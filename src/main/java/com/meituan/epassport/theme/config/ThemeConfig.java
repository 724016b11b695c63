package com.meituan.epassport.theme.config;

import android.view.View;

import com.sankuai.meituan.merchant.R;

/**
 * The look and the optional parts of the passport account screens: colour, drawable, string and
 * style resources (-1, or 0 for a colour, means the screen keeps its own), and which optional
 * inputs and links show. The host app may change them before a screen opens.
 */
public class ThemeConfig {
    private static int themeColorRes = R.color.epassport_theme_color;
    private static int textColorRes = R.color.color_333333;
    private static int buttonBackgroundRes = R.drawable.epassport_default_btn_bg;
    private static int backIconRes = R.drawable.epassport_back;
    private static int logoResId = 0;
    private static int themeResId = -1;
    private static int dialogStyle = 0;
    private static int toolbarBackground = R.color.epassport_white;
    private static int toolbarTitleColor = 0;
    private static String anotherWayText;
    private static View.OnClickListener anotherWayListener;
    private static boolean showRegister = true;
    private static boolean wxBound;
    private static boolean erpTheme;
    private static boolean tenantVisible;

    /** The theme colour's resource id: the screens resolve it with ContextCompat.getColor. */
    public static int getThemeColor() {
        return themeColorRes;
    }

    public static int getThemeColorRes() {
        return themeColorRes;
    }

    public static void setThemeColorRes(int res) {
        themeColorRes = res;
    }

    public static int getTextColorRes() {
        return textColorRes;
    }

    public static int getTextColor() {
        return textColorRes;
    }

    public static int getLinkTextColor() {
        return themeColorRes;
    }

    public static int getLinkColorRes() {
        return themeColorRes;
    }

    public static int getHintTextColor() {
        return R.color.color_999999;
    }

    public static int getRegisterTextColor() {
        return themeColorRes;
    }

    public static int getWarningTextColorRes() {
        return themeColorRes;
    }

    public static int getButtonBackground() {
        return buttonBackgroundRes;
    }

    public static int getButtonBackgroundRes() {
        return buttonBackgroundRes;
    }

    public static int buttonBackgroundRes() {
        return buttonBackgroundRes;
    }

    public static int getLoginButtonBackground() {
        return buttonBackgroundRes;
    }

    public static int getCommitButtonBackground() {
        return buttonBackgroundRes;
    }

    public static void setButtonBackgroundRes(int res) {
        buttonBackgroundRes = res;
    }

    public static int getBackIcon() {
        return backIconRes;
    }

    public static int getBackIconRes() {
        return backIconRes;
    }

    public static int getBackButtonIcon() {
        return backIconRes;
    }

    public static int getBackButtonImage() {
        return backIconRes;
    }

    /** The app logo of the login page; 0 for none. */
    public static int getLogoResId() {
        return logoResId;
    }

    public static void setLogoResId(int res) {
        logoResId = res;
    }

    /** The activity theme of the screens; -1 keeps the manifest's. */
    public static int getThemeResId() {
        return themeResId;
    }

    public static int getThemeId() {
        return themeResId;
    }

    public static int getThemeRes() {
        return themeResId;
    }

    public static void setThemeResId(int res) {
        themeResId = res;
    }

    /** The style of the passport dialogs; 0 for the default. */
    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static int getToolbarBackground() {
        return toolbarBackground;
    }

    /** The toolbar title colour resource; 0 keeps the toolbar's own. */
    public static int getToolbarTitleColor() {
        return toolbarTitleColor;
    }

    /** The text and action of the "another way" link of the find-password page; none by default. */
    public static String getAnotherWayText() {
        return anotherWayText;
    }

    public static View.OnClickListener getAnotherWayListener() {
        return anotherWayListener;
    }

    public static void setAnotherWay(String text, View.OnClickListener listener) {
        anotherWayText = text;
        anotherWayListener = listener;
    }

    public static boolean isShowRegister() {
        return showRegister;
    }

    public static void setShowRegister(boolean show) {
        showRegister = show;
    }

    public static boolean isWxBound() {
        return wxBound;
    }

    public static void setWxBound(boolean bound) {
        wxBound = bound;
    }

    /** Whether the screens use the ERP look and wording. */
    public static boolean isErpTheme() {
        return erpTheme;
    }

    public static void setErpTheme(boolean erp) {
        erpTheme = erp;
    }

    public static boolean isTenantVisible() {
        return tenantVisible;
    }

    public static void setTenantVisible(boolean visible) {
        tenantVisible = visible;
    }

    public static boolean isCountryCodeEnabled() {
        return true;
    }

    public static boolean isCountryCodeVisible() {
        return true;
    }

    public static boolean isInterCodeVisible() {
        return true;
    }

    public static boolean isPhoneInactiveVisible() {
        return true;
    }

    public static boolean isPhoneInactiveEnabled() {
        return true;
    }

    public static boolean isBizCodeVisible() {
        return false;
    }

    public static boolean isKeepPassword() {
        return false;
    }

    public static boolean isKeepTenantInput() {
        return false;
    }

    public static boolean isKeepWarnHint() {
        return false;
    }

    public static boolean isKeepWaimaiHint() {
        return false;
    }

    public static boolean isWarningTextVisible() {
        return false;
    }

    public static boolean isWaimaiSignUpShown() {
        return false;
    }

    public static boolean isMobileLoginWarningShown() {
        return false;
    }
}
