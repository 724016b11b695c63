package com.meituan.msi;

import android.content.Context;

import unnamed.AppContext;

/**
 * The short name under which part of the code reads MSI's application context (see {@link AppContext}).
 */
public class a {
    public static Context h() {
        return AppContext.getContext();
    }
}
