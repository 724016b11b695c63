package com.meituan.epassport.theme;

/**
 * The one EPassportTheme of the older passport screens, under each name the screens use for it.
 */
public class ThemeConfig {
    public static final EPassportTheme INSTANCE = new EPassportTheme();
    public static final EPassportTheme ThemeConfig = INSTANCE;
    public static final EPassportTheme instance = INSTANCE;
    public static final EPassportTheme theme = INSTANCE;
    public static final EPassportTheme current = INSTANCE;
    public static final EPassportTheme config = INSTANCE;

    public static int getBackButtonImage() {
        return INSTANCE.getBackButtonImage();
    }

    public static int getButtonBackground() {
        return INSTANCE.getButtonBackground();
    }

    public static boolean isInterCodeEnabled() {
        return INSTANCE.isInterCodeEnabled();
    }

    public static boolean isPhoneInactiveEnabled() {
        return INSTANCE.isPhoneInactiveEnabled();
    }
}
