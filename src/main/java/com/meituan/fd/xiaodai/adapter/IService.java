/*
 * Declares the network operations callers need. One builds a typed service from an interface
 * class. The others issue GET, POST, file-download and file-upload requests, and each delivers its
 * result through a required non-null CallBack typed by the given response class.
 */
package com.meituan.fd.xiaodai.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import java.io.InputStream;
import java.util.Map;

public interface IService {
    <T> T createService(Class<T> service);

    <T> void commonGetReq(FragmentActivity fragmentActivity, Class<T> responseClass, String url, Map<String, String> headers, @NonNull CallBack<T> callBack);

    <T> void commonPostReq(FragmentActivity fragmentActivity, Class<T> responseClass, String url, Map<String, String> params, @NonNull CallBack<T> callBack);

    /**
     * Unlike the other request methods this one is not generic: the response class and callback
     * are fixed to InputStream.
     */
    void commonFileDownloadReq(FragmentActivity fragmentActivity, Class<InputStream> responseClass, String url, Map<String, String> headers, @NonNull CallBack<InputStream> callBack);

    <T> void commonFileUploadReq(FragmentActivity fragmentActivity, Class<T> responseClass, String url, Map<String, String> headers, Map<String, String> params, @NonNull CallBack<T> callBack);
}
