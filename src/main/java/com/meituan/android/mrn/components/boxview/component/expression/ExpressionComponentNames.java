/*
 * Declares two public string constants, the names of the for-style and if-style box views, and
 * passes a fixed number to Paladin.record when the class loads.
 */
package com.meituan.android.mrn.components.boxview.component.expression;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class ExpressionComponentNames {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FOR_COMPONENT_NAME = "MRNBoxForView";
    public static final String IF_COMPONENT_NAME = "MRNBoxIfView";

    static {
        Paladin.record(-9208520538548754201L);
    }
}
