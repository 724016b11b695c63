package com.meituan.msi.page;

/**
 * How a page moves a native component (an input, a text area) that the keyboard would cover, as handed to
 * {@link unnamed.PageComponentHost#adjustComponent}.
 */
public enum ComponentAdjustType {
}
