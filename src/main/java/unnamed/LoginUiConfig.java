package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.meituan.epassport.AppContextHolder;
import com.sankuai.meituan.merchant.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The look and the optional parts of the passport screens, read from the LoginConfig the host
 * installed (SharedRefs.loginConfig), or from a default LoginConfig before it did.
 */
public class LoginUiConfig {
    private LoginConfig fallback;

    private LoginConfig config() {
        LoginConfig config = SharedRefs.loginConfig;
        if (config != null) {
            return config;
        }
        if (fallback == null) {
            Context context = AppContextHolder.get();
            if (context != null) {
                fallback = new LoginConfig.Builder(context).build();
            }
        }
        return fallback;
    }

    /** Which login pages the login screen shows, and in which order. */
    public com.meituan.epassport.base.theme.LoginType getLoginType() {
        LoginConfig config = config();
        com.meituan.epassport.base.theme.LoginType type = config != null ? config.getLoginType() : null;
        return type != null ? type : com.meituan.epassport.base.theme.LoginType.ACCOUNT_MOBILE;
    }

    /** The theme colour (text, icons, links). */
    public int getThemeColor() {
        LoginConfig config = config();
        return config != null ? config.getThemeColor() : Color.parseColor("#FFB000");
    }

    public int getColor() {
        return getThemeColor();
    }

    public int getThemeTextColor() {
        return getThemeColor();
    }

    /** The text colour on theme-coloured buttons. */
    public int getTextColor() {
        LoginConfig config = config();
        return config != null ? config.getTextColor() : Color.WHITE;
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /** The background drawable of the main buttons. */
    public int getButtonBackground() {
        LoginConfig config = config();
        return config != null ? config.getButtonBackground() : R.drawable.epassport_default_btn_bg;
    }

    public int getButtonBackgroundRes() {
        return getButtonBackground();
    }

    public int getLoginButtonBackground() {
        return getButtonBackground();
    }

    public int getResourceId() {
        return getButtonBackground();
    }

    public int getBackIconRes() {
        LoginConfig config = config();
        return config != null ? config.getBackIcon() : R.drawable.epassport_back;
    }

    public int getCheckIconRes() {
        return R.drawable.epassport_ic_checked;
    }

    public int getCheckBoxBackgroundRes() {
        return R.drawable.epassport_ic_checked;
    }

    public int getPrivacyCheckBoxBackground() {
        return R.drawable.epassport_ic_checked;
    }

    public int getActionBarBackgroundColor() {
        return Color.WHITE;
    }

    public int getActionBarTitleColor() {
        return Color.parseColor("#333333");
    }

    public int getActionBarRightTextColor() {
        return Color.parseColor("#333333");
    }

    /** The privacy texts shown with the login forms, each with what a tap on it opens. */
    public Map<String, View.OnClickListener> getPrivacyLinks() {
        LoginConfig config = config();
        return config != null ? config.getTextClickListeners() : new LinkedHashMap<>();
    }

    public Map<String, View.OnClickListener> getPageOnePrivacyLinks() {
        LoginConfig config = config();
        return config != null ? config.getRightClickListeners() : new LinkedHashMap<>();
    }

    public String getPrivacySeparator() {
        LoginConfig config = config();
        return config != null ? config.getSeparator() : "、";
    }

    public String getPageOnePrivacySeparator() {
        LoginConfig config = config();
        return config != null ? config.getLinkSeparator() : "、";
    }

    public int getPrivacyLinkColor() {
        return getThemeColor();
    }

    public int getPageOnePrivacyLinkColor() {
        return getThemeColor();
    }

    /** The tip of the find-manager screen; empty for none. */
    public String getFindManagerTips() {
        return "";
    }

    public boolean isForgotPasswordEnabled() {
        LoginConfig config = config();
        return config != null && config.isForgetPasswordEnabled();
    }

    public boolean isRememberPasswordEnabled() {
        return true;
    }

    public boolean isRegisterEnabled() {
        return true;
    }

    public boolean isVoiceLoginEnabled() {
        return true;
    }

    public boolean isVoiceLoginVisible() {
        return isVoiceLoginEnabled();
    }

    public boolean isPhoneInactiveEnabled() {
        return true;
    }

    public boolean isPhoneInactiveVisible() {
        return isPhoneInactiveEnabled();
    }

    public boolean showPhoneInactive() {
        return isPhoneInactiveEnabled();
    }
}
