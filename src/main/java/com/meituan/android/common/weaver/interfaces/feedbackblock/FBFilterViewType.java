package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * Kinds of views that the blank-page (feedback block) check leaves out of a page's content: the
 * container's default error image and its loading image.
 */
public enum FBFilterViewType {
    DEFAULT_IMAGE,
    LOADING_IMAGE
}
