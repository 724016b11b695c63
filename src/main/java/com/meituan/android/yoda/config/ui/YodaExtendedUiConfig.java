/*
 * Adds appearance settings to YodaUiConfig: int colors and sizes, drawables, button and subtitle
 * text, and enabled, cancelable and visibility flags.
 */
package com.meituan.android.yoda.config.ui;

import android.graphics.drawable.Drawable;

public interface YodaExtendedUiConfig extends YodaUiConfig {

    boolean isEnabled();

    boolean isCancelable();

    int getTextColor();

    int getBackgroundColor();

    int getBorderColor();

    Drawable getIcon();

    int getIconWidth();

    int getIconHeight();

    int getPadding();

    int getMargin();

    Drawable getBackground();

    Drawable getLoadingIcon();

    String getButtonText();

    String getSubtitle();

    boolean isVisible();
}
