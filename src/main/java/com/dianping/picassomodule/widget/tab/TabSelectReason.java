package com.dianping.picassomodule.widget.tab;

/**
 * Why a tab became selected: the user tapped it, or new properties from the page selected it.
 */
public enum TabSelectReason {
    USER_CLICK,
    UPDATE_PROPS
}
