/*
 * Negotiates and undoes response compression. intercept asks supportsBrCompress whether brotli may
 * be offered. It adds Accept-Encoding only when the request has neither Accept-Encoding nor Range,
 * and it turns a br or gzip response it asked for into a plain one without Content-Encoding or
 * Content-Length. Brotli bodies are decoded fully in memory, into either a re-readable byte array
 * or one stream depending on MetricxSwitch.isBufferingEnabled(); gzip is decoded lazily on read.
 * Brotli failures raise the shared MetricxSwitch.exceptionCount, and once it reaches the
 * configured maximum, br is no longer offered. Every method first returns PatchProxy's dispatched
 * result when PatchProxy reports support for it.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.IBrotliService;
import com.sankuai.meituan.kernel.net.NetBrotliUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import unnamed.MetricxSwitch;

/**
 * 1. 支持brotli与gzip解压
 * 2. 请求未设置Accept-Encoding和Range时, 添加header Accept-Encoding为gzip或gzip,br
 * 3. 对设置了Accept-Encoding的请求不开启brotli; header retrofit-enable-br取值为1时跳过白名单判定
 * 4. br需要动态配置开启以及本地so库支持, br异常次数达到上限后不再开启
 */
public final class BrotliInterceptor implements Interceptor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the whole stream into an okio Buffer and brotli-decodes it in one piece, so memory
     * holds both the compressed and the decoded bytes at once. Try-with-resources closes the
     * source and buffer on every path. Used by decompressBrResponse.
     */
    private byte[] decompressBrotli(final InputStream data) throws IBrotliService.BrotliException {
        if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,60631)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,60631);
        }
        try (BufferedSource source = Okio.buffer(Okio.source(data))) {
            try (Buffer buffer = new Buffer()) {
                source.readAll(buffer);
                return NetBrotliUtils.decodeBrotli(buffer.readByteArray());
            }
        } catch (IBrotliService.BrotliException ex) {
            // Counts the failure in the process-wide counter that supportsBrCompress compares with
            // MetricxSwitch.maxExceptionCount(), then rethrows so the caller of intercept sees the
            // error.
            int exceptionCount = MetricxSwitch.exceptionCount.incrementAndGet();
            Logger2.log("createBrDecompressInputStream exception code: " + ex.getErrorCode()
                    + ", msg: " + ex.getMessage() + ", exceptionCount:" + exceptionCount);
            throw ex;
        } catch (IOException ex) {
            // A read error is not reported: the body becomes empty instead of failing the call.
            return new byte[] {};
        }
    }

    /**
     * Reads and decodes the same way as decompressBrotli but returns the result as a single
     * ByteArrayInputStream for transcodeBrResponse. Decoding still happens at once, before the
     * response is built.
     */
    private InputStream wrapBrotliStream(final InputStream data) throws IBrotliService.BrotliException {
        if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,12415176)){
            return (InputStream) PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,12415176);
        }
        try (BufferedSource source = Okio.buffer(Okio.source(data))) {
            try (Buffer buffer = new Buffer()) {
                source.readAll(buffer);
                byte[] decompressed = NetBrotliUtils.decodeBrotli(buffer.readByteArray());
                return new ByteArrayInputStream(decompressed);
            }
        } catch (IBrotliService.BrotliException ex) {
            int exceptionCount = MetricxSwitch.exceptionCount.incrementAndGet();
            Logger2.log("createBrDecompressInputStream exception code: " + ex.getErrorCode()
                    + ", msg: " + ex.getMessage() + ", exceptionCount:" + exceptionCount);
            throw ex;
        } catch (IOException ex) {
            // Read errors likewise yield an empty stream instead of an exception.
            return new ByteArrayInputStream(new byte[]{});
        }
    }

    /**
     * Rebuilds the response through the Builder APIs with the brotli already decoded; used when
     * MetricxSwitch.isBufferingEnabled() is false. The new body's source is one stream instance,
     * so its content can be read only once.
     */
    private RawResponse transcodeBrResponse(final RawResponse response) throws IBrotliService.BrotliException {
        if (PatchProxy.isSupport(new Object[]{response},this,changeQuickRedirect,3431577)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{response},this,changeQuickRedirect,3431577);
        }
        final String url = response.url();
        final String reason = response.reason();
        final int code = response.code();
        // Content-Encoding is dropped so later stages do not decode again, and Content-Length is
        // dropped because it gave the compressed size, which no longer matches the body.
        final Headers headers = Headers.of(response.headers())
                .newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();
        final ResponseBody body = response.body();
        // Builder(body) keeps the original body, so closing the new one also closes it. The length
        // is set to -1 because the decoded size is not carried.
        final ResponseBody wrapBody = new ResponseBody.Builder(body)
                .setContentType(body.contentType())
                .setContentLength(-1L)
                .setSource(wrapBrotliStream(body.source()))
                .build();
        return new RawResponse.ResponseBuilder()
                .url(url)
                .code(code)
                .reason(reason)
                .headers(headers.toList())
                .body(wrapBody)
                .build();
    }

    /**
     * Decodes the brotli body eagerly into a byte array and wraps it in anonymous RawResponse and
     * ResponseBody objects that copy url, code and reason; chosen when
     * MetricxSwitch.isBufferingEnabled() is true.
     */
    private RawResponse decompressBrResponse(final RawResponse response) throws IBrotliService.BrotliException {
        if (PatchProxy.isSupport(new Object[]{response},this,changeQuickRedirect,4658689)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{response},this,changeQuickRedirect,4658689);
        }
        final String url = response.url();
        final String reason = response.reason();
        final int code = response.code();
        final Headers filtered = Headers.of(response.headers())
                .newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();
        final ResponseBody responseBody = response.body();
        final byte[] bytes = decompressBrotli(responseBody.source());
        final ResponseBody decompressed = new ResponseBody() {
            @Override
            public InputStream source() {
                // Each call returns a new stream over the same bytes, so the body can be read more
                // than once.
                try {
                    return new ByteArrayInputStream(bytes);
                } catch (Throwable e) {
                    return new ByteArrayInputStream(new byte[]{});
                }
            }

            @Override
            public String contentType() {
                return responseBody.contentType();
            }

            @Override
            public long contentLength() {
                return -1L;
            }

            @Override
            public void close() {
                // The original body is closed here, not after decoding, so it stays open until the
                // caller closes this body.
                responseBody.close();
            }
        };

        return new RawResponse() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String reason() {
                return reason;
            }

            @Override
            public List<Header> headers() {
                return filtered.toList();
            }

            @Override
            public ResponseBody body() {
                return decompressed;
            }
        };
    }

    /**
     * Wraps a gzip response so its body decodes as it is read. No bytes are touched until source()
     * is called, so this method itself does not fail on bad data.
     */
    private RawResponse decompressGzipResponse(final RawResponse response) {
        if (PatchProxy.isSupport(new Object[]{response},this,changeQuickRedirect,6896744)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{response},this,changeQuickRedirect,6896744);
        }
        final String url = response.url();
        final String reason = response.reason();
        final int code = response.code();
        final Headers filtered = Headers.of(response.headers())
                .newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();
        final ResponseBody responseBody = response.body();

        final ResponseBody decompressed = new ResponseBody() {
            @Override
            public InputStream source() {
                try {
                    // GZIPInputStream reads the gzip header in its constructor; if that fails, the
                    // returned stream throws that error when read. Each call wraps the original
                    // source() again.
                    return new GZIPInputStream(responseBody.source());
                } catch (final IOException e) {
                    // Defers the header error to the first read, so source() does not throw and
                    // the caller sees the failure as an IOException from read().
                    return new InputStream() {
                        @Override
                        public int read() throws IOException {
                            throw e;
                        }
                    };
                }
            }

            @Override
            public String contentType() {
                return responseBody.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void close() {
                responseBody.close();
            }
        };
        return new RawResponse() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String reason() {
                return reason;
            }

            @Override
            public List<Header> headers() {
                return filtered.toList();
            }

            @Override
            public ResponseBody body() {
                return decompressed;
            }
        };
    }

    /**
     * 检查字符串是否符合通配符模式(%匹配任意字符串, 不考虑?通配符)
     *
     * @param str     待检查的字符串
     * @param pattern 通配符模式串
     * @return 如果匹配返回true, 否则返回false
     */
    private boolean matchesWildcard(String str, String pattern) {
        if (PatchProxy.isSupport(new Object[]{str,pattern},this,changeQuickRedirect,15992495)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str,pattern},this,changeQuickRedirect,15992495);
        }
        if (str == null || pattern == null) {
            return false;
        }

        // Without a %, the pattern must equal the string exactly; for example, "a.b/x" matches
        // only "a.b/x".
        if (!pattern.contains("%")) {
            return str.equals(pattern);
        }

        if ("%".equals(pattern)) {
            return true;
        }

        // The -1 limit keeps trailing empty pieces, so a pattern ending in % still yields an empty
        // last part: "a.b/%" splits to ["a.b/", ""].
        String[] parts = pattern.split("%", -1);
        if (parts.length == 2) {
            if (parts[1].isEmpty()) {
                return str.startsWith(parts[0]);
            } else if (parts[0].isEmpty()) {
                return str.endsWith(parts[1]);
            } else {
                // The length check stops prefix and suffix from overlapping: pattern "ab%ba"
                // against "aba" passes both startsWith and endsWith, but 3 < 2 + 2 gives false.
                return str.startsWith(parts[0]) && str.endsWith(parts[1]) && str.length() >= parts[0].length() + parts[1].length();
            }
        } else if (parts.length == 3 && parts[0].isEmpty() && parts[2].isEmpty()) {
            // Pattern "%x%" means "contains x"; "%%" splits into three empty parts and matches
            // everything.
            return parts[1].isEmpty() || str.contains(parts[1]);
        } else {
            // General case, for example "a%b%c" against "axbyc". The prefix a moves currentIndex
            // to 1. b is found at 2, so currentIndex becomes 3. The last part c is tested with
            // endsWith, giving true.
            int currentIndex = 0;

            if (!parts[0].isEmpty()) {
                if (!str.startsWith(parts[0])) {
                    return false;
                }
                currentIndex = parts[0].length();
            }

            // Middle parts must appear in order, each searched from just after the previous match;
            // empty parts from consecutive % are skipped.
            for (int i = 1; i < parts.length - 1; i++) {
                if (!parts[i].isEmpty()) {
                    int indexOf = str.indexOf(parts[i], currentIndex);
                    if (indexOf != -1) {
                        currentIndex = indexOf + parts[i].length();
                    } else {
                        return false;
                    }
                }
            }

            // A pattern ending in % accepts any tail once the middle parts are found.
            if (parts[parts.length - 1].isEmpty()) {
                return true;
            }

            return str.endsWith(parts[parts.length - 1]);
        }
    }

    /**
     * Checks run in order, and the first false ends the check: the dynamic switch, then the
     * failure counter against its maximum, then native decoder support. After that, a
     * retrofit-enable-br header equal to "1" bypasses both lists; otherwise each whitelist rule is
     * tried with matchesWildcard, then the prefix set.
     */
    private boolean supportsBrCompress(final Request request) {
        if (PatchProxy.isSupport(new Object[]{request},this,changeQuickRedirect,468587)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{request},this,changeQuickRedirect,468587);
        }
        //必须动态配置br压缩是否开启
        if (!MetricxSwitch.isEnabled()) {
            return false;
        }

        //统计异常开关. 如果br异常累积次数达到限制, 则不再开启br请求
        if (MetricxSwitch.exceptionCount.get() >= MetricxSwitch.maxExceptionCount()) {
            return false;
        }

        //用来适应本地的so库能力
        if (!NetBrotliUtils.isBrotliSupported()) {
            return false;
        }

        try {
            //header中retrofit-enable-br为1时强制打开br压缩, 忽略白名单配置
            String flag = request.header("retrofit-enable-br");
            if ("1".equals(flag)) {
                Logger2.log("request enable br, url:" + request.url());
                return true;
            }

            // Rules are matched against host plus path, without scheme, port or query: host a.b
            // with path /v1/list gives "a.b/v1/list".
            URL url = new URL(request.url());
            String urlPath = url.getHost() + url.getPath();

            // 1. 使用通配符进行白名单判定: %匹配任意字符串
            if (MetricxSwitch.isWhitelistEnabled()) {
                Set<String> whitelist = MetricxSwitch.whitelist();
                if (urlPath != null && whitelist != null) {
                    for (String rule : whitelist) {
                        boolean isMatches = matchesWildcard(urlPath, rule);
                        if (isMatches) {
                            return true;
                        }
                    }
                }
            }

            Set<String> prefixes = MetricxSwitch.prefixes();
            if (urlPath == null || prefixes == null) {
                return false;
            }

            // A "*" entry in the prefix set accepts every URL. Other entries are plain string
            // prefixes, not wildcards, and null entries are skipped.
            if (prefixes.contains("*")) {
                return true;
            }
            for (String prefix : prefixes) {
                if (prefix == null) {
                    continue;
                }

                if (urlPath.startsWith(prefix)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a URL that new URL cannot parse, is printed and treated as
            // no brotli support.
            System.out.println("supportBrCompress exception: " + e);
        }
        return false;
    }

    /**
     * Computes brotli support before the request is rewritten, because the retrofit-enable-br
     * header it reads may be removed below. Decoding is attempted only if this interceptor added
     * Accept-Encoding itself, so callers that set their own Accept-Encoding or a Range get the
     * response as the server sent it.
     */
    @Override
    public RawResponse intercept(final Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain},this,changeQuickRedirect,15237124)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain},this,changeQuickRedirect,15237124);
        }
        boolean isAddEncoding = false;
        Request original = chain.request();
        boolean supportBr = this.supportsBrCompress(original);

        String acceptEncoding = original.header("Accept-Encoding");
        String rangeHeader = original.header("Range");

        if (acceptEncoding == null && rangeHeader == null) {
            //如果不支持br, 默认添加gzip
            Request.Builder requestBuilder = original.newBuilder();
            if (supportBr) {
                // The control header is stripped only when br is offered; otherwise it goes out
                // with the request.
                if (original.header("retrofit-enable-br") != null) {
                    requestBuilder.removeHeader("retrofit-enable-br");
                }
                requestBuilder.header("Accept-Encoding", "gzip,br");
            } else {
                requestBuilder.header("Accept-Encoding", "gzip");
            }
            original = requestBuilder.build();
            isAddEncoding = true;
        }

        // After this call original is the rewritten request, and hasBody below judges by its
        // method. br is decoded only if supportBr was true and the server answered br. A gzip
        // answer is decoded whenever this interceptor added the header, whether or not br was
        // offered.
        RawResponse response = chain.proceed(original);

        // 适配br
        if (supportBr && isAddEncoding &&
                "br".equalsIgnoreCase(HttpHeaders.getValueFromHeaders("Content-Encoding", response.headers())) &&
                HttpHeaders.hasBody(original.method(), response)) {

            // 按开关选择解压方式
            if (MetricxSwitch.isBufferingEnabled()) {
                // Buffered path: the decoded bytes can be re-read from source(), while
                // transcodeBrResponse returns a single stream.
                return decompressBrResponse(response);
            } else {
                return transcodeBrResponse(response);
            }
        }

        // 适配gzip
        if (isAddEncoding &&
                "gzip".equalsIgnoreCase(HttpHeaders.getValueFromHeaders("Content-Encoding", response.headers())) &&
                HttpHeaders.hasBody(original.method(), response)) {
            // 自己解gzip, 不要下游处理
            return decompressGzipResponse(response);
        }
        // Reached when the caller chose the encoding or sent a Range, when the response is neither
        // br nor gzip or has no body, or when br came back without being offered.
        return response;
    }
}
