/*
 * Supplies a fixed in-memory request body. The constructor turns a string into bytes once, and
 * OkHttp then reads the length, media type and contents through contentLength, contentType and
 * writeTo. The same bytes are written on every writeTo call.
 */
package com.sankuai.titans.debug.business.plugin.util;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import okio.BufferedSink;

public final class ProxyBody extends RequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String mContentType;
    public byte[] mContent;

    static {
        a.c(2896494937390821322L);
    }

    public ProxyBody(String contentType, String content) {
        Object[] args = {contentType, content};
        ChangeQuickRedirect redirect = ProxyBody.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15635527)) {
            PatchProxy.accessDispatch(args, this, redirect, 15635527);
            return;
        }
        mContentType = contentType;
        // Null or empty content becomes a zero-length array, so contentLength returns 0 and
        // writeTo writes nothing. Other text is encoded with the platform default charset.
        mContent = TextUtils.isEmpty(content) ? new byte[0] : content.getBytes();
    }
    @Override
    public long contentLength() {
        // Counts bytes rather than characters, so multi-byte text reports more than its string
        // length.
        return mContent.length;
    }
    @Override
    public MediaType contentType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ProxyBody.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2685562)) {
            return (MediaType) PatchProxy.accessDispatch(args, this, redirect, 2685562);
        }
        // A null or empty type yields null, so this body declares no media type. MediaType.parse
        // can also yield null for text it cannot parse.
        return TextUtils.isEmpty(mContentType) ? null : MediaType.parse(mContentType);
    }
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Object[] args = {sink};
        ChangeQuickRedirect redirect = ProxyBody.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1786504)) {
            PatchProxy.accessDispatch(args, this, redirect, 1786504);
            return;
        }
        try {
            sink.write(mContent);
        } catch (IOException e) {
            throw e;
        }
    }
}
