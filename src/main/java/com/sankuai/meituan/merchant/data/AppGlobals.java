/*
 * Holds process-wide mutable state in public static fields that any class reads and writes
 * directly, with no locking and no initialization order enforced here. In the shown code,
 * NetworkErrorReporter uses currentActivity as a Context and prefs for stored coordinates, and it
 * fills listMapping lazily.
 */
package com.sankuai.meituan.merchant.data;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.sankuai.meituan.merchant.BaseActivity;

import java.util.Map;

public class AppGlobals {
    public static BaseActivity currentActivity = null;
    public static Resources resources = null;
    public static Class<?> mainActivityClass;
    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor prefsEditor = null;
    public static int flags = 0;
    /**
     * The user strings start empty rather than null, so string calls on them work before any value
     * is assigned.
     */
    public static String userName = "";
    public static String userToken = "";
    public static String userPhone = "";
    public static String userAvatar = "";
    /**
     * Null until NetworkErrorReporter.getErrorCode first loads it. That method also reloads it
     * whenever it is found empty.
     */
    public static Map<String, String> listMapping = null;

    /**
     * Holds 118 distinct values in strictly ascending order.
     */
    public static final int[] statusCodes = {
            40, 41, 60, 63, 68, 75, 79, 80, 81, 82,
            90, 91, 94, 96, 100, 103, 104, 105, 106, 110,
            114, 118, 119, 120, 122, 124, 126, 129, 130, 135,
            136, 138, 140, 141, 148, 150, 154, 156, 158, 160,
            162, 164, 165, 166, 170, 172, 174, 180, 182, 186,
            188, 190, 197, 200, 207, 208, 210, 219, 220, 226,
            230, 236, 238, 240, 241, 260, 270, 274, 275, 276,
            278, 280, 286, 290, 300, 308, 310, 312, 313, 320,
            330, 350, 360, 366, 377, 390, 394, 400, 402, 404,
            420, 423, 424, 432, 440, 442, 460, 480, 520, 560,
            580, 600, 640, 668, 670, 680, 700, 720, 736, 760,
            800, 840, 846, 880, 958, 978, 980, 1686
    };
}
