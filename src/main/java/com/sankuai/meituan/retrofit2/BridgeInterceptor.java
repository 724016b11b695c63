/*
 * Interceptor that adds transparent gzip. When a request has neither an Accept-Encoding nor a
 * Range header, it asks for gzip. If the response then comes back gzip-encoded and has a body, it
 * is wrapped so that the body streams decompressed. The wrapper keeps url, reason and code, drops
 * Content-Encoding and Content-Length, and reports an unknown length. Several methods first offer
 * the call to a static patch-redirect slot and run their own logic only when PatchProxy does not
 * take it.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class BridgeInterceptor implements Interceptor {
    /**
     * Static patch-redirect slot read by intercept and decompressGzipResponse and passed to
     * PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Object[] args = new Object[]{chain};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the patch hook supports this call, its dispatched result replaces all the logic
        // below.
        if (PatchProxy.isSupport(args, this, redirect, false, "190b872cc8e28162f18b83be4d89ca2c", 4611686018427387904L)) {
            return (RawResponse)PatchProxy.accessDispatch(args, this, redirect, false, "190b872cc8e28162f18b83be4d89ca2c");
        } else {
            // Records whether this interceptor added gzip itself; only then does it decompress. If
            // the caller set Accept-Encoding, the encoded response is passed back untouched.
            boolean gzipRequested = false;
            Request request = chain.request();
            // A Range request is left alone because its byte offsets would then refer to
            // compressed bytes. For example, a request with Range: bytes=100- keeps its headers
            // and gets no gzip.
            if (request.header("Accept-Encoding") == null && request.header("Range") == null) {
                gzipRequested = true;
                Request.Builder builder = request.newBuilder();
                builder.header("Accept-Encoding", "gzip");
                request = builder.build();
            }

            RawResponse response = chain.proceed(request);
            // All three conditions must hold: gzip was added here, Content-Encoding matches gzip
            // in any letter case, and HttpHeaders.hasBody allows a body for this method and
            // response. For example, Content-Encoding GZIP passes the check, while deflate returns
            // the response as it is.
            if (gzipRequested && "gzip".equalsIgnoreCase(HttpHeaders.getValueFromHeaders("Content-Encoding", response.headers())) && HttpHeaders.hasBody(request.method(), response)) {
                return this.decompressGzipResponse(response);
            } else {
                return response;
            }
        }
    }

    /**
     * Builds a new response around the original one. Decompression happens only when source() is
     * called on the new body, not while the response is being built.
     */
    private RawResponse decompressGzipResponse(RawResponse originResponse) {
        Object[] args = new Object[]{originResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8d5f32d73f9728aee4635a4c1c3537fa", 4611686018427387904L)) {
            return (RawResponse)PatchProxy.accessDispatch(args, this, redirect, false, "8d5f32d73f9728aee4635a4c1c3537fa");
        } else {
            // Status fields are copied into locals so that the anonymous response below can return
            // them without keeping the original response.
            String url = originResponse.url();
            String reason = originResponse.reason();
            int code = originResponse.code();
            // Both headers are removed because they describe the compressed bytes. For example, a
            // 1000-byte gzip body that inflates to 4000 bytes would otherwise still claim a length
            // of 1000.
            final Headers strippedHeaders = Headers.of(originResponse.headers()).newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
            final ResponseBody originalBody = originResponse.body();
            // Replacement body that delegates contentType and close to the original and swaps in a
            // decompressing stream.
            final ResponseBody finalBody = new ResponseBody() {
                // Separate static slot for this anonymous body class, because the outer class's
                // slot does not reach these methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String contentType() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "68d139b2a639daf19859e1790acf680b", 4611686018427387904L)) {
                        return (String)PatchProxy.accessDispatch(args, this, redirect, false, "68d139b2a639daf19859e1790acf680b");
                    } else {
                        return originalBody.contentType();
                    }
                }

                @Override
                public InputStream source() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "1a6a0111af9ef238d8e460f4aa14144e", 4611686018427387904L)) {
                        return (InputStream)PatchProxy.accessDispatch(args, this, redirect, false, "1a6a0111af9ef238d8e460f4aa14144e");
                    } else {
                        // The GZIPInputStream constructor reads the gzip header. If that fails,
                        // the returned stream throws that error when callers read from it.
                        try {
                            // Each call wraps a fresh source() from the original body.
                            return new GZIPInputStream(originalBody.source());
                        } catch (final IOException e) {
                            // Deferring the error keeps source() free of checked exceptions, which
                            // its signature does not declare.
                            return new InputStream() {
                                @Override
                                public int read() throws IOException {
                                    // Only read() is overridden, and InputStream's bulk reads call
                                    // it, so any non-empty read fails with the same exception.
                                    throw e;
                                }
                            };
                        }
                    }
                }

                @Override
                public long contentLength() {
                    // Reports -1 because the inflated size is known only after the whole stream
                    // has been read.
                    return -1L;
                }

                @Override
                public void close() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "d404ae38a5ccbe3b86df0fb90b5f49ec", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "d404ae38a5ccbe3b86df0fb90b5f49ec");
                    } else {
                        // Closing the wrapper closes the original body, which owns the underlying
                        // stream.
                        originalBody.close();
                    }
                }
            };
            return new RawResponse() {
                // Separate static slot for this anonymous response; only headers() consults it.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String url() {
                    return url;
                }

                @Override
                public String reason() {
                    return reason;
                }

                @Override
                public int code() {
                    return code;
                }

                @Override
                public List<Header> headers() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "e23d725051f77a0f6b97c4a293516c2b", 4611686018427387904L)) {
                        return (List)PatchProxy.accessDispatch(args, this, redirect, false, "e23d725051f77a0f6b97c4a293516c2b");
                    } else {
                        // Returns the stripped header set, so callers of the wrapped response
                        // never see Content-Encoding or Content-Length.
                        return strippedHeaders.get();
                    }
                }

                @Override
                public ResponseBody body() {
                    return finalBody;
                }
            };
        }
    }
}
