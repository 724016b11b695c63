/*
 * Turns name/value pairs into a URL-encoded form body and serves it as an input stream. Pairs come
 * either from alternating strings or from a caller's list, with a charset that defaults to
 * ISO-8859-1. encode joins each pair as name=value with '&' between pairs, and URL-encodes only
 * the values in the chosen charset. wrappedInputStream returns that text as bytes in the same
 * charset, and toString returns the text itself. The body is rebuilt on every call, so it always
 * reflects the form's contents at that moment.
 */
package com.dianping.dataservice.http;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.util.WrapInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

public class FormInputStream extends WrapInputStream {
    public static final String DEFAULT_CHARSET = "ISO-8859-1";
    public static final String ISO_8859_1 = "ISO-8859-1";
    public static transient ChangeQuickRedirect changeQuickRedirect;
    private String charsetName;
    /**
     * The list constructors store the caller's list as given, so later changes to it appear in the
     * encoded output.
     */
    private List<NameValuePair> form;

    /** Builds the form from alternating name and value strings. */
    public FormInputStream(String... keyValues) {
        if (PatchProxy.isSupport(new Object[]{keyValues}, this, changeQuickRedirect, false, "8fd27e4aac35ac276b5fa69659fe34df", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyValues}, this, changeQuickRedirect, false, "8fd27e4aac35ac276b5fa69659fe34df", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // Integer halving drops an odd trailing element: ("a", "1", "b") yields only the pair a=1.
        int length = keyValues.length / 2;
        ArrayList<NameValuePair> arrayList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            arrayList.add(new BasicNameValuePair(keyValues[i * 2], keyValues[(i * 2) + 1]));
        }
        this.form = arrayList;
        this.charsetName = "ISO-8859-1";
    }

    public FormInputStream(List<NameValuePair> list, String charsetName) {
        if (PatchProxy.isSupport(new Object[]{list, charsetName}, this, changeQuickRedirect, false, "937dd6757260b73e791ef85714d85868", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, charsetName}, this, changeQuickRedirect, false, "937dd6757260b73e791ef85714d85868", new Class[]{List.class, String.class}, Void.TYPE);
            return;
        }
        this.form = list;
        this.charsetName = charsetName;
    }

    public FormInputStream(List<NameValuePair> list) {
        this(list, "ISO-8859-1");
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "e99e47ec740be3e50e3624956a447beb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "e99e47ec740be3e50e3624956a447beb", new Class[]{List.class}, Void.TYPE);
        }
    }

    public List<NameValuePair> form() {
        return this.form;
    }

    public String charsetName() {
        return this.charsetName;
    }

    /**
     * With pairs a="x y" and b=null, the result is "a=x+y&b=". Names are appended exactly as
     * stored, and only values pass through URLEncoder.
     */
    private String encode() throws UnsupportedEncodingException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a00b428c44c62205ca197fd3e4c976f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a00b428c44c62205ca197fd3e4c976f", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        for (NameValuePair nameValuePair : this.form) {
            // Puts '&' before every pair except the first; each pair adds at least '=', so the
            // buffer is non-empty after the first pair.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(nameValuePair.getName());
            sb.append('=');
            // A null value still produces "name=", so the key is sent with an empty value.
            if (nameValuePair.getValue() != null) {
                sb.append(URLEncoder.encode(nameValuePair.getValue(), this.charsetName));
            }
        }
        return sb.toString();
    }

    @Override // com.dianping.util.WrapInputStream
    public InputStream wrappedInputStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "819123ab08128411956f88fb28d2af5a", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "819123ab08128411956f88fb28d2af5a", new Class[0], InputStream.class);
        }
        try {
            // An empty form encodes to "" and gives a stream with no bytes.
            return new ByteArrayInputStream(encode().getBytes(this.charsetName));
        } catch (UnsupportedCharsetException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcbf539cdf5f4ee8487d0fb08d378b97", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcbf539cdf5f4ee8487d0fb08d378b97", new Class[0], String.class);
        }
        try {
            return encode();
        } catch (Exception e) {
            return "";
        }
    }
}
