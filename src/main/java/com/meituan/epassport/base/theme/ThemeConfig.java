package com.meituan.epassport.base.theme;

import com.meituan.epassport.theme.EPassportTheme;

/**
 * The theme a host app hands to EPassportManager.init; the passport screens draw with it through
 * ThemeHolder.config.
 */
public class ThemeConfig extends EPassportTheme {
}
