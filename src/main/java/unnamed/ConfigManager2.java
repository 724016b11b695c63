package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.android.yoda.config.ui.UiConfig;

import org.json.JSONObject;

/**
 * The look that the verification pages hand on to their web pages: the common theme colour and
 * the button text colour, read from the UI config that the business registered for the current
 * verification ("themeColor" and "buttonTextColor").
 */
public class ConfigManager2 {

    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    private static boolean hasColor(String key) {
        JSONObject json = UiConfig.getInstance().getJson();
        String value = json != null ? json.optString(key, null) : null;
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Color.parseColor(value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Whether the business chose a theme colour that can be read. */
    public boolean hasCommonThemeColor() {
        return hasColor("themeColor");
    }

    public int getCommonThemeColor() {
        return UiConfig.getInstance().getThemeColor();
    }

    /** Whether the business chose a button text colour that can be read. */
    public boolean hasButtonTextColor() {
        return hasColor("buttonTextColor");
    }

    public int getButtonTextColor() {
        return UiConfig.getInstance().getButtonTextColor();
    }
}
