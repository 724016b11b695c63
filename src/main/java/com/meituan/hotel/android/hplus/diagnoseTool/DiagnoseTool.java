/*
 * Static holder for a ratio value that starts at 0.0, plus a static run entry point that takes a
 * context and a URL.
 */
package com.meituan.hotel.android.hplus.diagnoseTool;

import android.content.Context;

import com.meituan.android.paladin.a;

public class DiagnoseTool {

    static{a.c(2290225180142195031L);}

    public static double ratio = 0.0;

    public static void run(final Context context, final String url) throws Exception {

    }



}
