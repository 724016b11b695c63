/*
 * Holds the appearance and behavior settings of a login screen, built from a Builder. The
 * Builder's constructor reads theme colors and a color list from the Context's resources and sets
 * defaults. Callers then change its fields directly or through its chaining setters, and build()
 * hands the Builder to the LoginConfig constructor. That constructor copies each value through the
 * Builder's static accessors. Primitive and string values are fixed at build time, but the two
 * listener maps are shared by reference between the Builder and every config it builds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.meituan.epassport.base.theme.LoginType;
import com.sankuai.meituan.merchant.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginConfig {
    static {
        com.meituan.android.paladin.a.c(3596236958910844264L);
    }

    public int themeColor;
    public ColorStateList captchaColor;
    public boolean tabEnabled;
    /**
     * False by default. setClearTextEnabled is the Builder's chaining way to turn it on.
     */
    public boolean clearTextEnabled;
    public LoginType loginType;
    public int backIcon;
    public int listItemBackground;
    public int tabNormalColor;
    public int buttonBackground;
    public boolean forgetPasswordEnabled;
    public int textColor;
    public int hintColor;
    public boolean captchaEnabled;
    public boolean animated;
    public int privacyButtonBackground;
    /**
     * A LinkedHashMap from the Builder, so listeners keep the order in which they were put.
     */
    public Map<String, View.OnClickListener> textClickListeners;
    /**
     * footerTextColor and tagColor get no Builder default, so they are 0 unless the Builder's
     * fields are set directly.
     */
    public int footerTextColor;
    /**
     * Defaults to the enumeration comma set by the Builder, as does linkSeparator.
     */
    public String separator;
    public Map<String, View.OnClickListener> rightClickListeners;
    public int tagColor;
    public String linkSeparator;
    /**
     * Has no Builder default and no setter, so it stays null unless the Builder's endText field is
     * assigned directly.
     */
    public String endText;

    /**
     * Reads each value through the Builder's static accessors. Each accessor returns its field as
     * is, so the result matches reading the fields directly.
     */
    public LoginConfig(Builder builder) {
        themeColor = Builder.getThemeColor(builder);
        captchaColor = Builder.getCaptchaColor(builder);
        captchaEnabled = Builder.isCaptchaEnabled(builder);
        buttonBackground = Builder.getButtonBackground(builder);
        loginType = Builder.getLoginType(builder);
        backIcon = Builder.getBackIcon(builder);
        listItemBackground = Builder.getListItemBackground(builder);
        tabNormalColor = Builder.getTabNormalColor(builder);
        tabEnabled = Builder.isTabEnabled(builder);
        clearTextEnabled = Builder.isClearTextEnabled(builder);
        forgetPasswordEnabled = Builder.isForgetPasswordEnabled(builder);
        textColor = Builder.getTextColor(builder);
        hintColor = Builder.getHintColor(builder);
        animated = Builder.isAnimated(builder);
        privacyButtonBackground = Builder.getPrivacyButtonBackground(builder);
        // Assigns the Builder's map itself, not a copy, so later changes to that map show up here
        // and in every other config built from the same Builder.
        textClickListeners = Builder.getTextClickListeners(builder);
        footerTextColor = Builder.getFooterTextColor(builder);
        separator = Builder.getSeparator(builder);
        rightClickListeners = Builder.getRightClickListeners(builder);
        tagColor = Builder.getTagColor(builder);
        linkSeparator = Builder.getLinkSeparator(builder);
        endText = Builder.getEndText(builder);
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public int getPrivacyButtonBackground() {
        return privacyButtonBackground;
    }

    public int getTabNormalColor() {
        return tabNormalColor;
    }

    public String getLinkSeparator() {
        return linkSeparator;
    }

    public Map<String, View.OnClickListener> getRightClickListeners() {
        return rightClickListeners;
    }

    public int getTagColor() {
        return tagColor;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public int getListItemBackground() {
        return listItemBackground;
    }

    public String getSeparator() {
        return separator;
    }

    public Map<String, View.OnClickListener> getTextClickListeners() {
        return textClickListeners;
    }

    public int getFooterTextColor() {
        return footerTextColor;
    }

    public String getEndText() {
        return endText;
    }

    public boolean isForgetPasswordEnabled() {
        return forgetPasswordEnabled;
    }

    public boolean isClearTextEnabled() {
        return clearTextEnabled;
    }

    public boolean isTabEnabled() {
        return tabEnabled;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isCaptchaEnabled() {
        return captchaEnabled;
    }

    public ColorStateList getCaptchaColor() {
        return captchaColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    /**
     * A mutable settings holder. Only button background, login type, forget-password and
     * clear-text have chaining setters; every other field is assigned directly.
     */
    public static class Builder {

        public int themeColor;

        public int buttonBackground;

        public int backIcon;

        public int listItemBackground;

        public int tabNormalColor;

        public int hintColor;

        public boolean tabEnabled;

        public boolean clearTextEnabled;

        public boolean forgetPasswordEnabled;

        public int textColor;

        public boolean captchaEnabled;

        public LoginType loginType;

        public ColorStateList captchaColor;

        public boolean animated;

        public int privacyButtonBackground;

        public Map<String, View.OnClickListener> textClickListeners = new LinkedHashMap<>();

        public int footerTextColor;

        public String separator;

        public Map<String, View.OnClickListener> rightClickListeners = new LinkedHashMap<>();

        public int tagColor;

        public String linkSeparator;

        public String endText;

        /**
         * Colors and the captcha color list are resolved from the given Context when the Builder
         * is created. Drawable values are stored as int ids.
         */
        public Builder(Context context) {
            themeColor = android.support.v4.content.ContextCompat.getColor(context, R.color.epassport_theme_color);
            captchaColor = android.support.v4.content.ContextCompat.getColorStateList(context, R.color.epassport_sign_up_color_get_captcha);
            // Captcha, tabs and animation start enabled. Forget-password starts disabled, and
            // clear-text keeps its default of false.
            captchaEnabled = true;
            buttonBackground = com.meituan.android.paladin.a.d(R.drawable.epassport_default_btn_bg);
            loginType = LoginType.ACCOUNT_MOBILE;
            backIcon = com.meituan.android.paladin.a.d(R.drawable.epassport_back);
            listItemBackground = com.meituan.android.paladin.a.d(R.drawable.epassport_list_item_selected);
            tabNormalColor = android.support.v4.content.ContextCompat.getColor(context, R.color.epassport_login_tab_normal);
            tabEnabled = true;
            textColor = android.support.v4.content.ContextCompat.getColor(context, R.color.epassport_white);
            // The hint color is fixed opaque black in ARGB, not read from resources.
            hintColor = 0xFF000000;
            privacyButtonBackground = com.meituan.android.paladin.a.d(R.drawable.epassport_signup_privacy_btn);
            animated = true;
            forgetPasswordEnabled = false;
            separator = "、";
            linkSeparator = "、";
        }

        /**
         * Each call creates a new LoginConfig. Configs built from the same Builder share its two
         * listener maps.
         */
        public LoginConfig build() {
            return new LoginConfig(this);
        }

        public Builder setButtonBackground(int background) {
            buttonBackground = background;
            return this;
        }

        public Builder setLoginType(LoginType loginType) {
            this.loginType = loginType;
            return this;
        }

        /**
         * Each static accessor takes the Builder explicitly and returns its field unchanged. The
         * LoginConfig constructor is their caller.
         */
        public static int getThemeColor(Builder builder) {
            return builder.themeColor;
        }

        public static ColorStateList getCaptchaColor(Builder builder) {
            return builder.captchaColor;
        }

        public static boolean isForgetPasswordEnabled(Builder builder) {
            return builder.forgetPasswordEnabled;
        }

        public Builder setForgetPasswordEnabled(boolean forgetPasswordEnabled) {
            this.forgetPasswordEnabled = forgetPasswordEnabled;
            return this;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }

        public static int getHintColor(Builder builder) {
            return builder.hintColor;
        }

        public static boolean isAnimated(Builder builder) {
            return builder.animated;
        }

        public static int getPrivacyButtonBackground(Builder builder) {
            return builder.privacyButtonBackground;
        }

        /**
         * The raw Map return type means the constructor's assignment to a typed field is an
         * unchecked conversion.
         */
        public static Map getTextClickListeners(Builder builder) {
            return builder.textClickListeners;
        }

        public static int getFooterTextColor(Builder builder) {
            return builder.footerTextColor;
        }

        public static String getSeparator(Builder builder) {
            return builder.separator;
        }

        public static Map getRightClickListeners(Builder builder) {
            return builder.rightClickListeners;
        }

        public static int getTagColor(Builder builder) {
            return builder.tagColor;
        }

        public static int getTabNormalColor(Builder builder) {
            return builder.tabNormalColor;
        }

        public static String getLinkSeparator(Builder builder) {
            return builder.linkSeparator;
        }

        public static int getBackIcon(Builder builder) {
            return builder.backIcon;
        }

        public static int getListItemBackground(Builder builder) {
            return builder.listItemBackground;
        }

        public static boolean isTabEnabled(Builder builder) {
            return builder.tabEnabled;
        }

        public static boolean isClearTextEnabled(Builder builder) {
            return builder.clearTextEnabled;
        }

        public static LoginType getLoginType(Builder builder) {
            return builder.loginType;
        }

        public static boolean isCaptchaEnabled(Builder builder) {
            return builder.captchaEnabled;
        }

        public static String getEndText(Builder builder) {
            return builder.endText;
        }

        public static int getButtonBackground(Builder builder) {
            return builder.buttonBackground;
        }

        /**
         * Returns this Builder, so it chains like the other setters.
         */
        public Builder setClearTextEnabled(boolean clearTextEnabled) {
            this.clearTextEnabled = clearTextEnabled;
            return this;
        }

    }
}
