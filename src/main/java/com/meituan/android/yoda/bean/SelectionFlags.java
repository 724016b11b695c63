/*
 * Reads a selection flag string and keeps it in source. For each of four NewImgSelectionResult
 * click constants, it records 1 if the constant's text form appears in the string and 0 if it does
 * not.
 */
package com.meituan.android.yoda.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Des：解析flag
 */
public class SelectionFlags {

    static {
        com.meituan.android.paladin.b.a("878608c3ca7fb15ac06aebe84db622db");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public int hasOne;
    public int hasTwo;
    public int hasThree;
    public int hasFour;
    public String source;

    public SelectionFlags(String flag) {
        this.source = flag;
        // Matching is by substring, so a constant's digits count wherever they occur in flag. A
        // null flag throws.
        hasOne = flag.contains(NewImgSelectionResult.ICON_CLICK + "") ? 1 : 0;
        hasTwo = flag.contains(NewImgSelectionResult.LANGUAGE_CLICK + "") ? 1 : 0;
        hasThree = flag.contains(NewImgSelectionResult.WORD_CLICK + "") ? 1 : 0;
        hasFour = flag.contains(NewImgSelectionResult.SPACE_CLICK + "") ? 1 : 0;
    }
}
