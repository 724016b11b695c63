/*
 * Builds two lookup tables when the class loads. Each table turns the ordinal of a
 * BaseToolBar.RightStyle or BaseToolBar.ToolbarStyle constant into a fixed case number, so code
 * that branches on these enums still works if the constants are reordered; any slot left unset
 * stays 0, which matches no case.
 */
package com.sankuai.merchant.platform.fast.baseui;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseToolBar$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized from values(), so every ordinal, including unmapped ones, is a valid index. HIGHLIGHT
     * maps to 1 and NORMAL to 2.
     */
    public static final int[] $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$RightStyle = new int[BaseToolBar.RightStyle.values().length];
    public static final int[] $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$ToolbarStyle;

    static {
        // Each assignment has its own try, so a constant missing at runtime (NoSuchFieldError)
        // leaves only its own slot at 0 while the rest still fill.
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$RightStyle[BaseToolBar.RightStyle.HIGHLIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$RightStyle[BaseToolBar.RightStyle.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Filled after the RightStyle table. STYLE_GRAY maps to 1 and STYLE_WHITE to 2.
        $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$ToolbarStyle = new int[BaseToolBar.ToolbarStyle.values().length];
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$ToolbarStyle[BaseToolBar.ToolbarStyle.STYLE_GRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$ToolbarStyle[BaseToolBar.ToolbarStyle.STYLE_WHITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
