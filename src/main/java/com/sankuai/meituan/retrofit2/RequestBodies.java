/*
 * Builds a RequestBody from a string, either decoding it as Base64 or encoding it with a charset,
 * then hands the bytes and the content-type text to RequestBodyBuilder.build. create takes the
 * charset from contentType, falling back to UTF-8 when the type is null or names no charset.
 */
package com.sankuai.meituan.retrofit2;

import android.support.annotation.Nullable;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import unnamed.MediaTypeUtils;

/**
 * 对于 RequestBody 的操作
 */
public class RequestBodies {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Charset defaultCharset = StandardCharsets.UTF_8;

    /**
     * 创建ResponseBody
     */
    public static RequestBody create(@Nullable MediaTypeUtils contentType, String str,String encoding) {
        Object[] args = {contentType, str, encoding};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14140058)) {
            return (RequestBody) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14140058);
        }
        Charset charset = defaultCharset;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = defaultCharset;
            }
        }
        byte[] encoded;
        // Only the exact lowercase "base64" selects decoding, and then the charset is ignored; any
        // other encoding, null included, encodes str with the chosen charset.
        if("base64".equals(encoding)){
            encoded = Base64.decode(str,Base64.DEFAULT);
        }else {
            encoded = str.getBytes(charset);
        }
        // A null contentType passes a null type string to the builder.
        return RequestBodyBuilder.build(encoded, contentType == null ? null : contentType.toString());
    }



}
