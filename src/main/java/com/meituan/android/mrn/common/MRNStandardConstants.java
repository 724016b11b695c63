/*
 * Holds four string constants that name keys for the business, component, entry and argument. As
 * compile-time constants they are inlined into callers, so a changed value needs those callers
 * recompiled.
 */
package com.meituan.android.mrn.common;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class MRNStandardConstants {

    public static final String MRN_BIZ_NAME_KEY = "mrn_biz";
    public static final String MRN_COMPONENT_NAME_KEY = "mrn_component";
    public static final String MRN_ENTRY_NAME_KEY = "mrn_entry";
    public static final String MRN_ARG = "mrn_arg";
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a(-7417400156953249332L);
    }
}
