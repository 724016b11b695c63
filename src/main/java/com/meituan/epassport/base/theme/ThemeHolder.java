package com.meituan.epassport.base.theme;

import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;

/**
 * The theme the passport screens are drawn with: the SDK's one theme (ThemeConfig.INSTANCE).
 */
public class ThemeHolder {
    public static EPassportTheme config = ThemeConfig.INSTANCE;
}
