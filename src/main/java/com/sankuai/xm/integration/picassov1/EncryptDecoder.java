/*
 * Picasso bitmap decoder that first passes the incoming image stream through CryptoProxy's
 * transformInputStream with argument 1. It then decodes the transformed stream with Picasso's
 * stream bitmap decoder, passing the requested width and height through unchanged.
 */
package com.sankuai.xm.integration.picassov1;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.android.paladin.b;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.squareup.picasso.c;

import java.io.InputStream;

public class EncryptDecoder implements c {
    static {
        b.a(-7509206328699681753L);
    }

    public com.squareup.picasso.bitmap.c mStreamBitmapDecoder;

    public EncryptDecoder(Context context) {
        // The inner decoder is given the application context rather than the caller's context.
        mStreamBitmapDecoder = new com.squareup.picasso.bitmap.c(context.getApplicationContext());
    }

    @Override
    public Bitmap decode(InputStream in, int inWidth, int inHeight) {
        InputStream decryptedStream = CryptoProxy.getInstance().transformInputStream(in, 1);
        return mStreamBitmapDecoder.a(decryptedStream, inWidth, inHeight);
    }
}
