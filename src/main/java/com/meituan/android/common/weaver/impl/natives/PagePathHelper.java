package com.meituan.android.common.weaver.impl.natives;

/**
 * The page's first-screen detection switches, each 1 when on: the corrected FFP rules, waiting for
 * live (self-rendered) views, the empty-text rule and counting a hint as text. All start off,
 * which keeps the matchers on their legacy rules.
 */
public class PagePathHelper {
    public int correctFfp;
    public int detectLive;
    public int detectEmptyText;
    public int detectHintText;

    public int correctFfp() {
        return correctFfp;
    }

    public int detectLive() {
        return detectLive;
    }

    public int detectEmptyText() {
        return detectEmptyText;
    }

    public int detectHintText() {
        return detectHintText;
    }
}
