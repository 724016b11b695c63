package com.meituan.android.yoda.config.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * UI配置
 *
 * The look of the verification pages for the current verification: the JSON that the business
 * registers (see YodaConfirm#registerBusinessUIConfig), read through typed getters that fall back
 * to the default look. Colour keys hold "#RRGGBB" or "#AARRGGBB" text.
 */
public class UiConfig {
    /** -1 stands for "no colour chosen" where a getter allows it. */
    public static final int NO_COLOR = -1;
    static final int DEFAULT_PRIMARY_COLOR = 0xFFFF6633;
    static final int DEFAULT_TEXT_COLOR = 0xFF222222;
    static final int DEFAULT_BUTTON_TEXT_COLOR = 0xFFFFFFFF;
    static final int DEFAULT_FRAME_COLOR = 0xFFDEDEDE;
    static final int DEFAULT_ICON_COLOR = 0xFF999999;
    static final String DEFAULT_SLIDER_TIP = "向右拖动滑块完成验证-请重新拖动";

    private static final UiConfig INSTANCE = new UiConfig();

    private JSONObject json = new JSONObject();
    private int theme = -1;
    private String title;

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    /** Takes the look of the next verification; a null config means the default look. */
    public synchronized void apply(JSONObject config, int themeResId, String toolbarTitle) {
        this.json = config != null ? config : new JSONObject();
        this.theme = themeResId;
        this.title = toolbarTitle;
    }

    public synchronized void reset() {
        apply(null, -1, null);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return json.optString("url", null);
    }

    public int getStyle() {
        return json.optInt("style", 0);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getConfigJson() {
        return json;
    }

    /** The theme of the pages; 0 (no theme of its own) unless the business gave one. */
    public int getTheme() {
        return theme > 0 ? theme : 0;
    }

    public boolean isDefaultTheme() {
        return theme <= 0;
    }

    public boolean isDefaultConfig() {
        return json.length() == 0;
    }

    public boolean isDefault() {
        return isDefaultTheme() && isDefaultConfig();
    }

    public boolean hasCustomStyle() {
        return json.has("style") || !isDefaultTheme();
    }

    public boolean isDark() {
        return json.optBoolean("dark", false);
    }

    private int color(String key, int fallback) {
        String value = json.optString(key, null);
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Whether the business gave a primary colour that can be read. */
    public boolean isColorValid() {
        return color("primaryColor", NO_COLOR) != NO_COLOR;
    }

    public int getPrimaryColor() {
        return color("primaryColor", DEFAULT_PRIMARY_COLOR);
    }

    public int getThemeColor() {
        return color("themeColor", getPrimaryColor());
    }

    public int getTextColor() {
        return color("textColor", DEFAULT_TEXT_COLOR);
    }

    public int getButtonTextColor() {
        return color("buttonTextColor", DEFAULT_BUTTON_TEXT_COLOR);
    }

    /** The cursor colour, or -1 for the colour of the input view's style. */
    public int getCursorColor() {
        return color("cursorColor", NO_COLOR);
    }

    public int getFrameColor() {
        return color("frameColor", DEFAULT_FRAME_COLOR);
    }

    public int getIconColor() {
        return color("iconColor", DEFAULT_ICON_COLOR);
    }

    public int getRefreshColor() {
        return color("refreshColor", getIconColor());
    }

    public int getLinkColor() {
        return color("linkColor", getPrimaryColor());
    }

    public int getLinkTextColor() {
        return getLinkColor();
    }

    public int getArrowColor() {
        return color("arrowColor", getLinkColor());
    }

    /** The colour text of "customColor" as given, or null. */
    public String getCustomColor() {
        return json.optString("customColor", null);
    }

    public boolean isCustomColorEnabled() {
        return !TextUtils.isEmpty(getCustomColor());
    }

    public boolean useDefaultColor() {
        return json.optBoolean("useDefaultColor", false);
    }

    public boolean isDefaultStyle() {
        return !hasCustomStyle();
    }

    public boolean hasCustomAlpha() {
        return json.has("alpha");
    }

    /** The primary colour with the business's "alpha" (0 to 1) applied. */
    public int getCustomAlphaColor() {
        int base = getPrimaryColor();
        double alpha = Math.max(0, Math.min(1, json.optDouble("alpha", 1)));
        return Color.argb((int) Math.round(Color.alpha(base) * alpha), Color.red(base), Color.green(base), Color.blue(base));
    }

    /** Slider tips as "before-after" text (the hint, then the hint after a failed slide). */
    public String getSliderTip() {
        return json.optString("sliderTip", DEFAULT_SLIDER_TIP);
    }

    private static Drawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The plain colour of the confirm button (the primary colour). */
    public Drawable getConfirmButton() {
        return new ColorDrawable(getPrimaryColor());
    }

    public Drawable getConfirmError() {
        return shape(0xFFE53935, 8f);
    }

    public Drawable getSliderKey() {
        return shape(getPrimaryColor(), 8f);
    }

    public Drawable getSliderSuccess() {
        return shape(0xFF43A047, 8f);
    }

    public Drawable getSliderFailed() {
        return shape(0xFFE53935, 8f);
    }

    public Drawable getCloseButtonDrawable() {
        return shape(getIconColor(), 64f);
    }

    public Drawable getDividerDrawable() {
        return shape(getFrameColor(), 0f);
    }
}
