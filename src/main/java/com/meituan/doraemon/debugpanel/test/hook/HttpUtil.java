/*
 * Turns a RequestBody into a String for logging and parsing. bodyToStr copies the body into an
 * okio Buffer, optionally gunzips it, and decodes it with a charset from the media type, or UTF-8
 * when none is produced. bodyToStrNoCharset copies the raw bytes and decodes them with the
 * platform default charset. Both return "" for a null body, and also when a handled exception
 * occurs.
 */
package com.meituan.doraemon.debugpanel.test.hook;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.z;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import okio.Buffer;

public class HttpUtil {

    public static final Charset UTF8;
    public static final String TAG = "nobi-test";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-929435685585120678L);
        UTF8 = StandardCharsets.UTF_8;
    }

    public static String bodyToStr(RequestBody requestBody, boolean gzipContent) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        Object[] os = {requestBody, new Byte(gzipContent ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1669090)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1669090);
        }
        if (requestBody == null) {
            return "";
        }
        try {
            Charset charset = UTF8;
            // charset keeps its UTF8 fallback whenever no media type object is produced here.
            final z mediaType = z.a(requestBody.contentType());
            if (mediaType != null) {
                charset = mediaType.b();
            }
            Buffer originalBuffer = new Buffer();
            // The whole body is held in memory before decoding.
            requestBody.writeTo(originalBuffer.outputStream());
            if (gzipContent) {
                // gzipContent must match the actual bytes; a non-gzip body makes GZIPInputStream
                // throw, and the catch returns "".
                GZIPInputStream gis = new GZIPInputStream(originalBuffer.inputStream());
                Buffer unzippedBuffer = new Buffer();
                unzippedBuffer.readFrom(gis);
                return unzippedBuffer.readString(charset);
            } else {
                return originalBuffer.readString(charset);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 直接转
     */
    public static String bodyToStrNoCharset(RequestBody requestBody) {
        Object[] os = {requestBody};
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1292875)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1292875);
        }
        if (requestBody != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                requestBody.writeTo(baos);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            // Decodes with the platform default charset, ignoring any charset in the content type.
            return baos.toString();
        }
        return "";
    }


}
