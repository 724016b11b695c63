/*
 * Supplies the default ThemeConfig values: colors come from app color resources, while the style
 * id, flags and text are fixed. Each color getter reads its resource on first call through
 * ResourceUtil.getColor and caches the result in a field that starts at -1, the marker for a color
 * not yet loaded. The drawable, JSON and font getters return null, and the text getters return an
 * empty string, so callers must treat those as having no value.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

/**
 * default theme
 */
public class DefaultTheme implements ThemeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String themeName;
    public String themeKey;
    /**
     * Cached ARGB color, or -1 until getPrimaryColor loads it.
     */
    public int primaryColor;
    public int primaryColorRes;
    public int arrowColor;
    public int titleColor;
    public int backgroundColor;

    public int dividerColor;
    public int textColor;
    public int buttonActiveColor;
    public int buttonNormalColor;
    public int buttonBanColor;


    static {
        com.meituan.android.paladin.a.c(-188732643375112231L);
    }

    public DefaultTheme() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method id, accessDispatch runs
        // instead and the fields below keep their Java defaults of 0; the getters with the same
        // check follow this pattern.
        if (PatchProxy.isSupport(args, this, redirect, 3945909)) {
            PatchProxy.accessDispatch(args, this, redirect, 3945909);
            return;
        }
        // As an ARGB int, -1 is also opaque white (0xFFFFFFFF), so a resource that resolves to
        // exactly that color is read again on every call rather than served from the cache.
        primaryColor = -1;
        primaryColorRes = R.color.yoda_colorPrimary;
        arrowColor = -1;
        titleColor = -1;
        backgroundColor = -1;
        dividerColor = -1;
        textColor = -1;
        buttonActiveColor = -1;
        buttonNormalColor = -1;
        buttonBanColor = -1;
    }

    /**
     * Null means no background drawable is supplied.
     */
    @Override
    public Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public int getPrimaryColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11568847)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 11568847);
        }
        // Only the first call reads the resource; later calls return the cached field.
        if (primaryColor == -1) {
            primaryColor = ResourceUtil.getColor(R.color.yoda_colorPrimary);
        }
        return primaryColor;
    }

    @Override
    public int getArrowColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7631658)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7631658);
        }
        if (arrowColor == -1) {
            // Same lazy load as getPrimaryColor, with the status-arrow color resource.
            arrowColor = ResourceUtil.getColor(R.color.yoda_default_status_arrow_color);
        }
        return arrowColor;
    }

    @Override
    public int getTitleColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4626313)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 4626313);
        }
        if (titleColor == -1) {
            titleColor = ResourceUtil.getColor(R.color.yoda_default_status_title_color);
        }
        return titleColor;
    }

    @Override
    public Drawable getStatusBackground() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4698768)) {
            return (Drawable) PatchProxy.accessDispatch(args, this, redirect, 4698768);
        }
        // This value is not cached: each call reads the resource color and wraps it in a new
        // ColorDrawable.
        return new ColorDrawable(ResourceUtil.getColor(R.color.yoda_default_status_background_color));
    }

    @Override
    public boolean isTitleBold() {
        // The title is drawn in regular weight.
        return false;
    }

    @Override
    public int getTextColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1154674)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 1154674);
        }
        if (textColor == -1) {
            // Same lazy load as getPrimaryColor, with the default text color resource.
            textColor = ResourceUtil.getColor(R.color.yoda_default_text_color);
        }
        return textColor;
    }

    @Override
    public int getButtonActiveColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1905007)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 1905007);
        }
        if (buttonActiveColor == -1) {
            // The three button colors are cached separately, each read from its own resource on
            // its first request.
            buttonActiveColor = ResourceUtil.getColor(R.color.yoda_default_btn_background_active_color);
        }
        return buttonActiveColor;
    }

    @Override
    public int getButtonNormalColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11550880)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 11550880);
        }
        if (buttonNormalColor == -1) {
            buttonNormalColor = ResourceUtil.getColor(R.color.yoda_default_btn_background_normal_color);
        }
        return buttonNormalColor;
    }

    @Override
    public Drawable getDisabledDrawable() {
        // Null means no drawable is supplied for the disabled state.
        return null;
    }

    @Override
    public int getButtonBanColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15989006)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 15989006);
        }
        if (buttonBanColor == -1) {
            buttonBanColor = ResourceUtil.getColor(R.color.yoda_default_btn_background_ban_color);
        }
        return buttonBanColor;
    }

    @Override
    public JSONObject getExtraConfig() {
        // Null means no extra settings, not an empty JSON object.
        return null;
    }

    @Override
    public String getFontFamily() {
        // Null leaves the font family unset.
        return null;
    }

    @Override
    public boolean isClickable() {
        // With these values, themed items respond to clicks but cannot be selected.
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getTheme() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11066892)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 11066892);
        }
        // Returns a style resource id, not a color, for building themed contexts.
        return R.style.YodaThemeBase;
    }

    @Override
    public String getLabelText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6376220)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 6376220);
        }
        // The label, subtitle and tag getters all return an empty string, never null.
        return "";
    }

    @Override
    public int getElevation() {
        // Zero means no shadow elevation is applied.
        return 0;
    }

    @Override
    public String getSubtitleText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6092517)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 6092517);
        }
        return "";
    }

    @Override
    public String getTag() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultTheme.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8095748)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 8095748);
        }
        return "";
    }
}
