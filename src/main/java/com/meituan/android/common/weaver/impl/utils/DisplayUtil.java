package com.meituan.android.common.weaver.impl.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Texts that debug overlays put on screen, which the first-screen detection must not count as
 * page content. No debug overlay of this app draws text, so the set is empty; tools that add one
 * register its text here.
 */
public final class DisplayUtil {
    public static final Set<CharSequence> DEBUG_VIEW_TEXTS = Collections.synchronizedSet(new HashSet<CharSequence>());

    private DisplayUtil() {
    }
}
