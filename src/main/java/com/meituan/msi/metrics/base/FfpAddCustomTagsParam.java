/*
 * Parameter holder for adding custom tags to a page; only customTags is marked as required.
 */
package com.meituan.msi.metrics.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class FfpAddCustomTagsParam {
    @MsiParamChecker(required = true)
    public Object customTags;
    public String pagePath;

    static {
        a.c(-6694814642410362029L);
    }
}
