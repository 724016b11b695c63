/*
 * Data holder with a config type, an enable flag and a content string; it has only public fields
 * and no behavior.
 */
package com.meituan.msi.api.horn;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OnMSIDefaultHornValueChange {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String type;

    public boolean enable;

    public String content;

    static {
        a.c(4060857563976273714L);
    }
}
