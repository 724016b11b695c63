package com.dianping.shield.entity;

/**
 * The settings of a page's divider theme: default divider and offsets, section dividers, header
 * and footer heights and colours, the first header and last footer, the space drawable and
 * whether dividers show at all.
 */
public enum DividerTheme {
    DEFAULT_LEFT_OFFSET,
    DEFAULT_DIVIDER,
    DEFAULT_RIGHT_OFFSET,
    DEFAULT_SECTION_DIVIDER,
    DEFAULT_SECTION_DIVIDER_OFFSET,
    DEFAULT_SECTION_TOP_DIVIDER,
    DEFAULT_SECTION_BOTTOM_DIVIDER,
    DEFAULT_HEADER_HEIGHT,
    DEFAULT_FOOTER_HEIGHT,
    NEED_ADD_FIRST_HEADER,
    NEED_ADD_LAST_FOOTER,
    FIRST_HEADER_EXTRA_HEIGHT,
    LAST_FOOTER_EXTRA_HEIGHT,
    DEFAULT_SPACE_DRAWABLE,
    ENABLE_DIVIDER,
    DEFAULT_HEADER_BACKGROUND_COLOR,
    DEFAULT_FOOTER_BACKGROUND_COLOR
}
