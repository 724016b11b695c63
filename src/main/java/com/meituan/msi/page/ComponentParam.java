package com.meituan.msi.page;

/**
 * The parameters of a native component that a page adjusts when the keyboard shows, as handed to
 * {@link unnamed.PageComponentHost#adjustComponent}.
 */
public class ComponentParam {
}
