package com.meituan.hotel.android.hplus.diagnoseTool;

import android.util.Log;

import org.json.JSONObject;

/**
 * The page-load diagnosis of the diagnose tool (trim version, like {@link
 * com.meituan.hotel.android.hplus.diagnoseTool.picasso.PicassoDiagnose}): each hook of a diagnosed
 * page, its start, its requests, its first paints and its end, writes a debug log line. Nothing is
 * measured or sent.
 */
public final class b {

    private static final String TAG = "DiagnoseTool";

    private static volatile b sInstance;

    private b() {
    }

    /** The shared diagnosis, made on first use. */
    public static b d() {
        if (sInstance == null) {
            synchronized (b.class) {
                if (sInstance == null) {
                    sInstance = new b();
                }
            }
        }
        return sInstance;
    }

    /** The shared diagnosis, as {@link #d()}. */
    public static b e() {
        return d();
    }

    /** The diagnosis of the page url starts. */
    public void a(String url) {
        Log.d(TAG, "【trimVersion】onDiagnoseStart() called with: url = [" + url + "]");
    }

    /** A request of the page starts. */
    public void b(JSONObject request, String type) {
        Log.d(TAG, "【trimVersion】onNetworkStart() called with: type = [" + type + "], request = [" + request + "]");
    }

    /** A request of the page ends, failed or not. */
    public void a(String url, boolean fail) {
        Log.d(TAG, "【trimVersion】onNetworkEnd() called with: url = [" + url + "], fail = [" + fail + "]");
    }

    /** The page's first contentful paint. */
    public void b() {
        Log.d(TAG, "【trimVersion】onFCP() called");
    }

    /** The page's first meaningful paint, with the node count of its view tree. */
    public void a(long fmpTreeNode) {
        Log.d(TAG, "【trimVersion】onFMP() called with: fmpTreeNode = [" + fmpTreeNode + "]");
    }

    /** The diagnosis ends. */
    public void a() {
        Log.d(TAG, "【trimVersion】onDiagnoseEnd() called");
    }
}
