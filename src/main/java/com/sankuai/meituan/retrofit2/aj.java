package com.sankuai.meituan.retrofit2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link RequestBodyBuilder} under the short name part of the callers use: its bodies as {@link ai}.
 */
public final class aj {
    private aj() {
    }

    public static ai a(byte[] content, String contentType) {
        return wrap(RequestBodyBuilder.build(content, contentType));
    }

    public static ai a(File file, String contentType) {
        return wrap(RequestBodyBuilder.build(file, contentType));
    }

    private static ai wrap(final RequestBody body) {
        return new ai() {
            @Override
            public String contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public void writeTo(OutputStream sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
