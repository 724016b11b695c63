package com.meituan.epassport.theme;

import android.view.View;

import com.sankuai.meituan.merchant.R;

/**
 * The look of the older passport login screens: which login pages show and in which order, and the
 * colour, drawable and string resources of the bars and buttons. -1 (or 0 for the logo) means the
 * screen keeps its own default. The host app may change it before a screen opens.
 */
public class EPassportTheme {

    /** The login pages and their order: account only, mobile only, or both. */
    public enum LoginType {
        ACCOUNT,
        MOBILE,
        ACCOUNT_MOBILE,
        MOBILE_ACCOUNT
    }

    private LoginType loginType = LoginType.ACCOUNT_MOBILE;
    private int themeColor = R.color.epassport_theme_color;
    private int appLogo = 0;
    private int backgroundColor = -1;
    private int barBackground = R.color.epassport_white;
    private int titleColor = R.color.color_333333;
    private int rightTextColor = R.color.color_333333;
    private int rightText = -1;
    private int leftDrawable = -1;
    private View.OnClickListener rightClickListener;
    private int uncheckedBackgroundRes = R.drawable.epassport_list_item_selected;
    private int checkedBackgroundRes = R.drawable.epassport_ic_checked;
    private int backButtonDrawable = R.drawable.epassport_back;
    private int popupMenuSelectedIcon = R.drawable.epassport_ic_checked;
    private int buttonBackground = R.drawable.epassport_default_btn_bg;
    private int themeStyle = -1;
    private boolean showTenant;
    private boolean thirdLoginVisible = true;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType == null ? LoginType.ACCOUNT_MOBILE : loginType;
    }

    /** The theme colour resource. */
    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /** The app logo drawable shown on the login page; 0 for none. */
    public int getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    /** The login page background colour resource; -1 keeps the layout's own. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBarBackground() {
        return barBackground;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    /** The string of the bar's right button; -1 for none. */
    public int getRightText() {
        return rightText;
    }

    public void setRightText(int rightText) {
        this.rightText = rightText;
    }

    public int getLoginRightTopTxt() {
        return rightText;
    }

    /** The bar's back drawable; -1 for the built-in one. */
    public int getLeftDrawable() {
        return leftDrawable;
    }

    public int getBackButtonDrawable() {
        return leftDrawable == -1 ? backButtonDrawable : leftDrawable;
    }

    public View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public View.OnClickListener getToolbarRightClickListener() {
        return rightClickListener;
    }

    public int getUncheckedBackgroundRes() {
        return uncheckedBackgroundRes;
    }

    public int getCheckedBackgroundRes() {
        return checkedBackgroundRes;
    }

    public int getPopupMenuSelectedIcon() {
        return popupMenuSelectedIcon;
    }

    /** The drawable of the main buttons. */
    public int getButtonBackground() {
        return buttonBackground;
    }

    public void setButtonBackground(int buttonBackground) {
        this.buttonBackground = buttonBackground;
    }

    public int getButtonBackgroundRes() {
        return buttonBackground;
    }

    public int getBtnDrawable() {
        return buttonBackground;
    }

    public int getLoginButtonBackground() {
        return buttonBackground;
    }

    /** The drawable of a confirm button (the main buttons' one). */
    public int getConfirmButtonBackground() {
        return buttonBackground;
    }

    /** The drawable behind themed views (the main buttons' one). */
    public int getBackgroundRes() {
        return buttonBackground;
    }

    /** The background colour resource of the themed screens; -1 keeps the layout's own. */
    public int getBackgroundColorRes() {
        return backgroundColor;
    }

    public int getThemeColorRes() {
        return themeColor;
    }

    public int getPrimaryColor() {
        return themeColor;
    }

    public int getLogoResId() {
        return appLogo;
    }

    /** The activity theme of the login screen; -1 keeps the manifest's. */
    public int getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public int getLoginRightText() {
        return rightText;
    }

    public View.OnClickListener getLoginRightClickListener() {
        return rightClickListener;
    }

    public int getBackButtonImage() {
        return getBackButtonDrawable();
    }

    public int getBackButtonRes() {
        return getBackButtonDrawable();
    }

    /** Whether the login asks for the tenant (business) name too. */
    public boolean isShowTenant() {
        return showTenant;
    }

    public void setShowTenant(boolean showTenant) {
        this.showTenant = showTenant;
    }

    public boolean isTenantEnabled() {
        return showTenant;
    }

    public boolean isTenantLogin() {
        return showTenant;
    }

    /** Whether phone inputs offer the international dialling codes. */
    public boolean isShowRegionCode() {
        return true;
    }

    public boolean isInterCodeEnabled() {
        return true;
    }

    public boolean isShowLoginWarningTxt() {
        return false;
    }

    public boolean isRegisterVisible() {
        return true;
    }

    /** Whether "phone out of service" help is offered. */
    public boolean isShowPhoneInactive() {
        return true;
    }

    public boolean isPhoneInactiveEnabled() {
        return true;
    }

    public boolean isThirdLoginVisible() {
        return thirdLoginVisible;
    }

    public void setThirdLoginVisible(boolean thirdLoginVisible) {
        this.thirdLoginVisible = thirdLoginVisible;
    }
}
