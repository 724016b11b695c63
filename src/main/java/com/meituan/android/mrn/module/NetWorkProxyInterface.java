/*
 * Host-side hooks: show an error message, load an MRNBundle from an assets file name, and run a JS
 * file with JSON input.
 */
package com.meituan.android.mrn.module;

import com.meituan.android.mrn.engine.MRNBundle;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public interface NetWorkProxyInterface {
    void showError(String errormesage);
    MRNBundle getBundle(String assetsFileName);
    void executeJSFile(String inputFile, JSONObject jsonObject, CountDownLatch latch);
}
