/*
 * Mutable holder for one network request: URL, integer method, headers, content type, string body,
 * mock URL and extra headers, a SharkDisable flag, and connect and read times. Every setter just
 * stores its argument, except setBody(InputStream), which drains the stream into a string. Maps
 * are kept by reference, so later changes by the caller show through the getters.
 */
package com.sankuai.xm.network.net;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * @description : 网络层请求
 */
public class NetRequest {

    public static ChangeQuickRedirect changeQuickRedirect;



    static {
        a.c(2493579334774374975L);
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String mContentType;
    public String mUrl;
    public int mMethod;
    public String mBody;
    public Map<String, String> mHeaders;
    public Map<String, String> mMockExtraHeaders;
    public String mMockUrl;
    public boolean mIsSharkDisable;
    /**
     * Both times are stored as given, and nothing in this class checks their units or sign.
     */
    public long mConnectTime;
    public long mReadTime;


    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setMethod(int method) {
        this.mMethod = method;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void setMockExtraHeaders(Map<String, String> mockExtraHeaders) {
        mMockExtraHeaders = mockExtraHeaders;
    }

    public void setMockUrl(String mockUrl) {
        mMockUrl = mockUrl;
    }

    public void setIsSharkDisable(boolean disable) {
        mIsSharkDisable = disable;
    }

    public void setConnectTime(long connectTime) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(connectTime)}, this,
                changeQuickRedirect, 4828835)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(connectTime)}, this, changeQuickRedirect, 4828835);
            return;
        }

        mConnectTime = connectTime;
    }

    public void setReadTime(long readTime) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(readTime)}, this,
                changeQuickRedirect, 6363587)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(readTime)}, this, changeQuickRedirect, 6363587);
            return;
        }

        mReadTime = readTime;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setBody(InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{inputStream}, this, changeQuickRedirect, 8006605)) {
            PatchProxy.accessDispatch(new Object[]{inputStream}, this, changeQuickRedirect, 8006605);
            return;
        }
        // A null stream clears any earlier body instead of keeping it.
        if (inputStream == null) {
            mBody = null;
            return;
        }
        // Reads in 512-byte chunks until read returns -1. The buffer and the output's starting
        // capacity are both 512, and the output grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
        byte[] buffer = new byte[512];
        try {
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            // new String(byte[]) decodes with the platform default charset, and the stored content
            // type is not consulted.
            mBody = new String(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            // A read error discards any bytes already gathered and leaves the body null, the same
            // result as a null stream.
            e.printStackTrace();
            mBody = null;
        } finally {
            try {
                // Only the byte buffer is closed here; the input stream stays open and remains the
                // caller's to close.
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getBody() {
        return mBody;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Map<String, String> getMockExtraHeaders() {
        return mMockExtraHeaders;
    }

    public String getMockUrl() {
        return mMockUrl;
    }

    public boolean isSharkDisable() {
        return mIsSharkDisable;
    }

    public long getConnectTime() {
        return mConnectTime;
    }

    public long getReadTime() {
        return mReadTime;
    }

    public String getContentType() {
        return mContentType;
    }
}
