/*
 * Implements Logger10 with empty bodies for d, e, i, v and w, so those messages are dropped; wtf
 * passes tag and message unchanged to android.util.Log.wtf.
 */
package com.orhanobut.logger;

import android.util.Log;

import unnamed.Logger10;

/**
 * Android platform logger Adapter, only wtf is forwarded to Log
 */
class a implements Logger10 {

    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public void i(String tag, String msg) {
    }

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void wtf(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
