package com.dianping.gcmrnmodule.wrapperviews.items.modules;

/**
 * The last appearance event an MRN module page went through.
 */
public enum PageAppearanceType {
    None,
    Appear,
    Disappear,
    ActiveChanged
}
