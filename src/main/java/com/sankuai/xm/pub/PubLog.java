/*
 * Writes info and error lines to Android's log under one fixed tag.
 */
package com.sankuai.xm.pub;

import android.util.Log;

public class PubLog {

    /**
     * Shared by both methods.
     */
    private static final String TAG = "meituan_pubsdk:";
    /**
     * info日志打印
     * @param msg
     */
	public static void log(String msg){
        Log.i(TAG, msg);
	}

    /**
     * error日志打印
     * @param msg
     */
    public static void error(String msg){
        Log.e(TAG, msg);
    }
}
