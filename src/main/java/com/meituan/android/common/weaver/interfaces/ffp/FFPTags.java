package com.meituan.android.common.weaver.interfaces.ffp;

import java.util.Map;

/**
 * A page that adds its own tags to its first-screen report.
 */
public interface FFPTags {
    Map<String, Object> ffpTags();
}
