package com.dianping.shield.entity;

/**
 * Divider style settings for a whole page, handed together to the page's divider themer
 * (PageDividerThemer.setPageDividerTheme). Each factory sets one setting; the others stay unset
 * (null), so the page keeps what it had for them.
 */
public class PageDividerThemeParams {

    /**
     * Whether the last section keeps its footer divider; null when this params object does not set it.
     */
    public Boolean needLastFooter;

    public static PageDividerThemeParams needLastFooter(boolean needLastFooter) {
        PageDividerThemeParams params = new PageDividerThemeParams();
        params.needLastFooter = needLastFooter;
        return params;
    }
}
