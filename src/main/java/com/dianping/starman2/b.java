package com.dianping.starman2;

import android.content.Context;

/**
 * Starman's settings, as set up by its host: the context and app id its monitor reports with,
 * the union id, and whether debug logging is on.
 */
public class b {

    public static String a_4;
    public static int b;
    public static Context c;
    public static boolean d;
}
