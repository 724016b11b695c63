/*
 * Turns a Retrofit response body into an Android Bitmap by decoding its byte stream, then closes
 * the stream whether or not decoding succeeds.
 */
package com.meituan.android.yoda.network.retrofit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class BitmapResponseConverter implements Converter<ResponseBody, Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("491b6f32cadb4021e214f6ef8003cddd");
    }

    @Override
    public Bitmap convert(ResponseBody value) throws IOException {
        // All conversion goes through decodeBitmap, including its patch-dispatch check.
        return decodeBitmap(value);
    }

    public Bitmap decodeBitmap(ResponseBody body) throws IOException {
        Object[] params = {body};
        // When PatchProxy reports a redirect for this method id, its dispatched result is returned
        // and the decoding below is skipped.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3222199)) {
            return (Bitmap) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3222199);
        }

        InputStream inputStream = null;
        try {
            inputStream = body.source();
            // BitmapFactory.decodeStream returns null for bytes it cannot decode, so callers may
            // get a null Bitmap instead of an exception.
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    // Close failures are swallowed so they neither replace the decoded result nor
                    // hide an exception thrown while decoding.
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
