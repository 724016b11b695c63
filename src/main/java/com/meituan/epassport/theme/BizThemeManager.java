package com.meituan.epassport.theme;

/**
 * The theme of the older passport login screens (see EPassportTheme).
 */
public class BizThemeManager {
    public static final EPassportTheme THEME = ThemeConfig.INSTANCE;
}
