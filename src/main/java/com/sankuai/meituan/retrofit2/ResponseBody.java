/*
 * Abstract response body exposing a content type, a length and an InputStream, with string()
 * reading the stream into text. Builder assembles a body from explicit values, optionally wrapping
 * an existing body so that closing the result also closes it; newBuilder starts one from this
 * body. create copies a whole stream into memory up front. Closing the base class does nothing, so
 * subclasses that hold resources must override close.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;

import unnamed.MediaTypeUtils;

public abstract class ResponseBody implements Closeable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public InputStream source;
        public String contentType;
        public long contentLength;
        public ResponseBody body;

        public Builder() {
        }

        public Builder(ResponseBody body) {
            if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, 9537037)) {
                PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, 9537037);
                return;
            }
            // Only type and length are copied from body. The source stays null until setSource or
            // soure is called, so a built body has no stream unless one is given.
            this.body = body;
            this.contentType = body.contentType();
            this.contentLength = body.contentLength();
        }

        public Builder setContentLength(long contentLength) {
            if (PatchProxy.isSupport(new Object[]{contentLength}, this, changeQuickRedirect, 16635687)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{contentLength}, this, changeQuickRedirect, 16635687);
            }
            this.contentLength = contentLength;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /** The same as setSource, under the name part of the callers use. */
        public Builder soure(InputStream source) {
            return setSource(source);
        }

        public Builder setSource(InputStream source) {
            this.source = source;
            return this;
        }

        public ResponseBody build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3515777)) {
                return (ResponseBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3515777);
            }
            // The anonymous body reads the Builder's fields when its methods are called, not at
            // build time, so setters used after build() change what the built body returns.
            return new ResponseBody() {
                @Override
                public void close() {
                    // Closes the wrapped body first, if the Builder was made from one; the source
                    // stream itself is not closed here.
                    if (body != null) {
                        body.close();
                    }
                    super.close();
                }

                @Override
                public long contentLength() {
                    return contentLength;
                }

                @Override
                public String contentType() {
                    return contentType;
                }

                @Override
                public InputStream source() {
                    return source;
                }
            };
        }
    }

    @Deprecated
    public static ResponseBody create(final String contentType, final long contentLength, InputStream stream) throws IOException {
        if (PatchProxy.isSupport(new Object[]{contentType, new Long(contentLength), stream}, null, changeQuickRedirect, 2370017)) {
            return (ResponseBody) PatchProxy.accessDispatch(new Object[]{contentType, new Long(contentLength), stream}, null, changeQuickRedirect, 2370017);
        }
        // Reads the whole stream into memory; a null stream gives an empty body. The input stream
        // is not closed, and contentLength is stored as passed rather than taken from the byte
        // count.
        Buffer buffer = new Buffer();
        if (stream != null) {
            buffer.readFrom(stream);
        }
        final ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer.readByteArray());
        buffer.close();
        return new ResponseBody() {
            @Override
            public void close() {
                super.close();
            }

            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public InputStream source() {
                // The same stream instance is returned on every call, so bytes consumed by one
                // reader are gone for later readers.
                return byteStream;
            }
        };
    }

    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream source();

    /**
     * Decodes the whole source as text using the charset from the content type, falling back to
     * UTF-8: "text/plain; charset=GBK" uses GBK, while "application/json" uses UTF-8. The stream
     * is closed afterwards, but the body itself is not.
     */
    public String string() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4567837)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4567837);
        }
        String ret = null;
        InputStream stream = null;
        try {
            MediaTypeUtils mediaType;
            String charset = (contentType() == null || (mediaType = MediaTypeUtils.parse(contentType())) == null || mediaType.charset() == null)
                    ? null : mediaType.charset().name();
            if (charset == null) {
                charset = "UTF-8";
            }
            stream = source();
            Buffer buffer = new Buffer();
            buffer.readFrom(stream);
            ret = new String(buffer.readByteArray(), charset);
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e1) {
                }
            }
            // ret is still null here because it is assigned only as the last step, so any failure,
            // including an unsupported charset name, returns null.
            return ret;
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable e) {
                // A close failure after a successful read still returns the decoded text.
                return ret;
            }
        }
        return ret;
    }

    @Override
    public void close() {
    }

    /**
     * The new Builder keeps this body's type and length and closes this body when the built one is
     * closed, but its source must be set again.
     */
    public Builder newBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6448056)) {
            return (Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6448056);
        }
        return new Builder(this);
    }
}
