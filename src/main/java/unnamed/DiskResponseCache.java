/*
 * Caches HTTP responses on disk behind a request interceptor. Each response is stored under three
 * keys derived from one hash: a metadata entry, a body entry, and a version entry that holds the
 * value 1. The metadata entry holds the URL, the method, the Vary-selected request headers, the
 * status line and the response headers. afterResponse writes the metadata at once and wraps the
 * body in a stream that copies bytes into the body entry as the caller reads them; the version
 * entry is written only after the body has been read to its end. intercept serves a hit only when
 * the version reads 1, the metadata parses, the body exists and the entry is not expired; without
 * an explicit origin key, the URL, method and Vary headers must also match.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Headers;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.CacheOrigin;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every method first asks PatchProxy whether a patch is registered under that method's number in
 * changeQuickRedirect. If one is, the call is dispatched to it and the body below is skipped. The
 * three RequestInterceptor hooks split the work: intercept for lookups, beforeRequest for
 * discarding entries, afterResponse for storing.
 */
public class DiskResponseCache implements RequestInterceptor {

    /**
     * All three keys for one request differ only in these suffixes. Changing any suffix makes
     * entries already on disk unreachable under their old keys.
     */
    private static final String METADATA_SUFFIX = ".0";
    private static final String VERSION_SUFFIX = ".2";
    private static final String BODY_SUFFIX = ".1";

    /**
     * Patch registry consulted at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Disk store shared by lookups, metadata writes and the body-copying streams created in
     * buildResponse.
     */
    public DiskCacheFacade cache;

    /**
     * Opens the store at the directory's absolute path, with maxSize passed through as its size
     * bound.
     */
    public DiskResponseCache(File dir, long maxSize){
        if (PatchProxy.isSupport(new Object[]{dir, new Long(maxSize)}, this, changeQuickRedirect, 382523)){
            PatchProxy.accessDispatch(new Object[]{dir,new Long(maxSize)}, this, changeQuickRedirect, 382523);
            return;
        }
        cache = DiskCacheFacade.create(dir.getAbsolutePath(), maxSize);
    }

    /**
     * Looks up a cached response and returns null for every miss or handled failure, so the caller
     * falls back to the network. The checks run in a fixed order: version entry, metadata entry,
     * body entry, expiry, then the Vary match. The returned body streams directly from the body
     * snapshot, so whoever receives it must read or close it.
     */
    @Override
    public RawResponse intercept(Request request) throws IOException {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 2963636)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 2963636);
        }
        DiskCacheFacade.CacheSnapshot snapshot = null;
        long version;

        try {
            // The version entry is written only after a full body has been copied, so its absence
            // means no complete entry exists for this key.
            snapshot = cache.get(versionKey(request));
            if (snapshot == null){
                return null;
            }
            version = snapshot.readLong();
        } catch (Exception e) {
            if (snapshot != null) {
                snapshot.close();
            }
            return null;
        } catch (Throwable e) {
            if (snapshot != null) {
                snapshot.close();
            }
            throw e;
        }
        // Only the value 1, written by CacheWriteStream at end of body, marks a complete entry;
        // any other number is a miss.
        if (version != 1){
            snapshot.close();
            return null;
        }
        snapshot.close();

        //读取缓存内容
        try {
            // The version snapshot is already closed here, so a failure at this step has nothing
            // left to release.
            snapshot = cache.get(metadataKey(request));
        } catch (Exception e) {
            return null;
        }
        if (snapshot == null) {
            return null;
        }

        CacheEntry entry;
        try {
            // The constructor parses the metadata and closes the snapshot in its own finally
            // block, whether parsing succeeds or fails.
            entry = new CacheEntry(snapshot);
        } catch (IOException e) {
            snapshot.close();
            return null;
        }

        DiskCacheFacade.CacheSnapshot bodySnapshot = null;
        RawResponse response;
        try {
            // From here the body snapshot is handed to the response body and stays open until that
            // body is consumed or closed.
            bodySnapshot = cache.get(bodyKey(request));
            if (bodySnapshot == null) {
                return null;
            }
            // toResponse returns null for an expired entry. That null is returned as a miss once
            // the body snapshot is closed.
            response = entry.toResponse(request, bodySnapshot);
            if (response == null) {
                bodySnapshot.close();
                return null;
            }
        } catch (Exception e) {
            if (bodySnapshot != null) {
                bodySnapshot.close();
            }
            return null;
        }
        // With an explicit origin key, URL and method are not compared either, because the key
        // rather than the URL selected the entry.
        if(request.origin() != null && !TextUtils.isEmpty(request.origin().key())){
            //如果指定了key，则不使用vary判断
            return response;
        }
        // Without an origin key the entry was found by URL hash. matches still compares URL,
        // method and the stored Vary values, and on a mismatch the body stream is closed before
        // reporting a miss.
        if (response != null && !entry.matches(request, response)) {
            IoUtils2.closeQuietly(response.body());
            return null;
        }

        return response;
    }

    /**
     * Opens an editor on each of the three keys and aborts each without committing; toResponse
     * uses the same call to discard an expired entry. An IOException from the store is printed and
     * swallowed rather than propagated.
     */
    @Override
    public void beforeRequest(Request request) throws IOException {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 2826041)){
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 2826041);
            return;
        }
        try {
            DiskCacheFacade.CacheEditor metaEditor = cache.edit(metadataKey(request));
            DiskCacheFacade.CacheEditor bodyEditor = cache.edit(bodyKey(request));
            DiskCacheFacade.CacheEditor mEditor = cache.edit(versionKey(request));
            metaEditor.abortUnlessCommitted();
            bodyEditor.abortUnlessCommitted();
            mEditor.abortUnlessCommitted();
        } catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Stores a network response. The metadata entry is committed immediately, and the returned
     * response wraps the body so the body and version entries are written as the caller reads it.
     * The caller must read from the returned response, not the original, for the body to reach the
     * cache. When no editor is available or writing fails, the original response is returned
     * unchanged.
     */
    @Override
    public RawResponse afterResponse(Request request, RawResponse response) throws IOException {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 11347345)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 11347345);
        }
        CacheEntry entry = new CacheEntry(request, response);
        DiskCacheFacade.CacheEditor editor = null;
        try {
            editor = cache.edit(metadataKey(request));

            // With no editor nothing is stored and the network response passes through as is.
            if (editor == null) {
                return response;
            }

            // writeTo commits and closes the editor when it completes, so only the failure path
            // below needs cleanup.
            entry.writeTo(editor);
            return buildResponse(request, response);
        } catch (IOException e) {
            if (editor != null) {
                editor.close();
                editor.abortUnlessCommitted();
            }
            return response;
        }
    }

    /**
     * Returns a view of response that delegates status, headers, reason and URL but swaps the body
     * for a CachingResponseBody. That body copies into the body key and writes the version key at
     * end of stream. A response without a body keeps a null body, so only the metadata is stored.
     */
    private RawResponse buildResponse(Request request, final RawResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 6790542)){
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 6790542);
        }
        final String bodyKey = bodyKey(request);
        final String versionKey = versionKey(request);
        final ResponseBody body;
        if (response.body() == null) {
            body = null;
        } else {
            // The version key goes into the constructor slot named metadataKey. Both editors are
            // therefore opened when the response is built, before any byte is read.
            body = new CachingResponseBody(cache, bodyKey, versionKey, response.body());
        }

        return new RawResponse() {

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public ResponseBody body() {
                return body;
            }

            @Override
            public List<Header> headers() {
                return response.headers();
            }

            @Override
            public String reason() {
                return response.reason();
            }

            @Override
            public String url() {
                return response.url();
            }
        };
    }

    /**
     * Metadata for one cached response, either parsed from the metadata entry or captured from a
     * live request and response. writeTo and the snapshot constructor share one line layout.
     */
    private final class CacheEntry {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String url;
        /**
         * Only the request headers named by the response's Vary fields, with the values the stored
         * request sent.
         */
        public Headers varyHeaders;
        public String method;
        public List<Header> headers;
        public int code;
        public String reason;
        /**
         * Holds the origin's createdAt value, or CacheOrigin.NO_TIME when the request has no
         * origin.
         */
        public long receivedResponseMillis;
        /**
         * Wall-clock time at which the entry was captured; the expiry check in toResponse compares
         * against it.
         */
        public long sentRequestMillis;

        /**
         * Reads the layout written by writeTo, in the same order. First come two numbers, each on
         * its own line, then the URL and the method. Next is a count followed by that many vary
         * header lines, then the status line, then a count followed by that many response header
         * lines. A number with extra text on its line makes readLong throw IOException, so a
         * corrupt entry fails here.
         */
        public CacheEntry(DiskCacheFacade.CacheSnapshot snapshot) throws IOException {
            if (PatchProxy.isSupport(new Object[]{DiskResponseCache.this, snapshot}, this, changeQuickRedirect, 13296361)){
                PatchProxy.accessDispatch(new Object[]{DiskResponseCache.this, snapshot}, this, changeQuickRedirect, 13296361);
                return;
            }
            try {
                sentRequestMillis = readLong(snapshot);
                receivedResponseMillis = readLong(snapshot);
                url = snapshot.readUtf8LineStrict();
                method = snapshot.readUtf8LineStrict();
                Headers.Builder varyBuilder = new Headers.Builder();
                long varyHeadersLength = readLong(snapshot);
                for (int i = 0; i < varyHeadersLength; i++) {
                    varyBuilder.add(snapshot.readUtf8LineStrict());
                }
                varyHeaders = varyBuilder.build();
                // writeTo produces this line with StatusLine.toString, and it is split back into
                // code and reason here.
                StatusLine statusLine = StatusLine.parse(snapshot.readUtf8LineStrict());
                code = statusLine.statusCode;
                reason = statusLine.reason;
                Headers.Builder headerBuilder = new Headers.Builder();
                long headerLength = readLong(snapshot);
                for (int i = 0; i < headerLength; i++) {
                    headerBuilder.add(snapshot.readUtf8LineStrict());
                }
                headers = headerBuilder.build().toList();
            } finally {
                snapshot.close();
            }
        }


        /**
         * Captures a response for storage. The Vary headers are chosen from the request by the
         * response's Vary fields, and sentRequestMillis is set to the current time, which
         * toResponse later measures against the origin's maxAge.
         */
        public CacheEntry(Request request, RawResponse response) {

            if (PatchProxy.isSupport(new Object[]{DiskResponseCache.this, request, response}, this, changeQuickRedirect, 11407111)){
                PatchProxy.accessDispatch(new Object[]{DiskResponseCache.this, request, response}, this, changeQuickRedirect, 11407111);
                return;
            }
            url = response.url();
            varyHeaders = varyHeaders(request.headers(), response.headers());
            method = request.method();
            code = response.code();
            reason = response.reason();
            headers = response.headers();
            sentRequestMillis = System.currentTimeMillis();
            if (request.origin() != null) {
                receivedResponseMillis = request.origin().createdAt();
            } else {
                receivedResponseMillis = CacheOrigin.NO_TIME;
            }
        }

        /**
         * Reuses the entry only for the same URL and method, and only when every field named by
         * the cached response's Vary headers has the same value now as stored. For example, with
         * Vary: Accept-Language stored as en, a request sending fr does not match.
         */
        public boolean matches(Request request, RawResponse response) {
            if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 13984608)){
                return (Boolean) PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 13984608);
            }
            return url.equals(request.url())
                    && method.equals(request.method())
                    && varyMatches(Headers.of(response.headers()), varyHeaders, request);
        }

        /**
         * Builds a response over the body snapshot. Returns null instead, after discarding all
         * three entries, when the origin's maxAge has passed. Requests without an origin skip the
         * expiry check entirely.
         */
        public RawResponse toResponse(Request request, DiskCacheFacade.CacheSnapshot snapshot) throws IOException {
            if (PatchProxy.isSupport(new Object[]{request, snapshot}, this, changeQuickRedirect, 8025854)){
                return (RawResponse) PatchProxy.accessDispatch(new Object[]{request, snapshot}, this, changeQuickRedirect, 8025854);
            }
            if (request.origin() != null){
                // Expired when the entry was stored before now minus maxAge(). For example, with now =
                // 10,000, maxAge() = 4,000 and an entry stored at 5,000, the difference is 6,000 >
                // 5,000, so the entry is expired.
                long timeoutDiff = System.currentTimeMillis() - request.origin().maxAge();
                // Requiring timeoutDiff > 0 means a maxAge at least as large as the current time
                // in millis never expires an entry.
                if (timeoutDiff > 0 && timeoutDiff > sentRequestMillis){
                    // Opens and aborts editors on all three keys for this request before reporting
                    // the miss.
                    beforeRequest(request);
                    return null;
                }
            }
            String contentType = findHeaderValue(headers, "Content-Type");
            String contentLength = findHeaderValue(headers, "Content-Length");
            // Stays -1 when Content-Length is missing or not a number, because Long.parseLong
            // throws NumberFormatException for null as well as for non-numeric text.
            long contentLengthL = -1;
            try{
                contentLengthL = Long.parseLong(contentLength);
            } catch (NumberFormatException e){
                //Ignore
            }
            final ResponseBody body = new SnapshotResponseBody(snapshot, contentType, contentLengthL);
            // The stored headers are returned unchanged, Content-Type and Content-Length included,
            // while the body streams from the snapshot.
            return new CachedHttpResponse(url, code, reason, headers, body);
        }

        /**
         * Serializes fields in the order the snapshot constructor reads them, each followed by a
         * newline. Vary and response headers are written as name: value lines after their count;
         * for example, two response headers produce a line holding 2 and then two header lines. An
         * IOException at any step skips the commit, and afterResponse's catch closes and aborts
         * the editor.
         */
        public void writeTo(DiskCacheFacade.CacheEditor editor) throws IOException {
            if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, 5420976)){
                PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, 5420976);
                return;
            }
            // setLength is used for every number in the layout, and readLong parses each one back
            // together with the newline written after it.
            editor.setLength(this.sentRequestMillis);
            editor.writeString("\n");
            editor.setLength(this.receivedResponseMillis);
            editor.writeString("\n");
            editor.writeString(this.url);
            editor.writeString("\n");
            editor.writeString(this.method);
            editor.writeString("\n");
            editor.setLength(varyHeaders.toList().size());
            editor.writeString("\n");
            for (int i = 0, size = varyHeaders.toList().size(); i < size; i++) {
                editor.writeString(varyHeaders.toList().get(i).name());
                editor.writeString(": ");
                editor.writeString(varyHeaders.toList().get(i).value());
                editor.writeString("\n");
            }
            editor.writeString(new StatusLine(this.code, this.reason).toString());
            editor.writeString("\n");
            editor.setLength(headers.size());
            editor.writeString("\n");
            for (int i = 0, size = headers.size(); i < size; i++) {
                editor.writeString(headers.get(i).name());
                editor.writeString(": ");
                editor.writeString(headers.get(i).value());
                editor.writeString("\n");
            }
            editor.commit();
            editor.close();
        }

    }

    /**
     * Holder returned for cache hits; fields are set once in the constructor and handed back
     * unchanged by the accessors.
     */
    private static class CachedHttpResponse implements RawResponse {

        public String url;
        public int code;
        public String reason;
        public List<Header> headers;
        public ResponseBody body;

        public static ChangeQuickRedirect changeQuickRedirect;

        public CachedHttpResponse(String url, int code, String reason, List<Header> headers, ResponseBody body){
            if (PatchProxy.isSupport(new Object[]{url, new Integer(code), reason, headers, body}, this, changeQuickRedirect, 1550234)){
                PatchProxy.accessDispatch(new Object[]{url, new Integer(code), reason, headers, body}, this, changeQuickRedirect, 1550234);
                return;
            }
            this.url = url;
            this.code = code;
            this.reason = reason;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public ResponseBody body() {
            return this.body;
        }

        @Override
        public int code() {
            return this.code;
        }

        @Override
        public List<Header> headers() {
            return this.headers;
        }

        @Override
        public String reason() {
            return this.reason;
        }

        @Override
        public String url() {
            return this.url;
        }
    }

    /**
     * Body of a cache hit, streaming from the body snapshot. contentLength is -1 when unknown, and
     * contentType is null when no Content-Type header was stored.
     */
    private static class SnapshotResponseBody extends ResponseBody {
        public DiskCacheFacade.CacheSnapshot snapshot;
        public String mediaType;
        public long length;

        public static ChangeQuickRedirect changeQuickRedirect;

        public SnapshotResponseBody(DiskCacheFacade.CacheSnapshot snapshot, String mediaType, long length){
            if (PatchProxy.isSupport(new Object[]{snapshot, mediaType, new Long(length)}, this, changeQuickRedirect, 7616983)){
                PatchProxy.accessDispatch(new Object[]{snapshot, mediaType, new Long(length)}, this, changeQuickRedirect, 7616983);
                return;
            }
            this.snapshot = snapshot;
            this.mediaType = mediaType;
            this.length = length;
        }

        /**
         * Closes only the snapshot's input stream; an IOException is printed rather than thrown.
         */
        @Override
        public void close() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2479362)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2479362);
                return;
            }
            try {
                snapshot.inputStream().close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

        @Override
        public long contentLength() {
            return this.length;
        }

        @Override
        public String contentType() {
            return this.mediaType;
        }

        @Override
        public InputStream source() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9361708)){
                return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9361708);
            }
            return this.snapshot.inputStream();
        }
    }

    /**
     * Tee stream: every chunk read from source is also written to the body editor. Reaching end of
     * stream commits the body and writes the value 1 through the second editor, which
     * buildResponse points at the version key. written is true while bytes have been copied but
     * not yet committed, and committed stops a second end of stream from committing again.
     */
    private static class CacheWriteStream extends InputStream {
        public InputStream source;
        public DiskCacheFacade.CacheEditor bodyEditor = null;
        public DiskCacheFacade.CacheEditor metadataEditor = null;
        public boolean committed = false;
        public boolean written = false;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both editors are opened up front. If either is null, writeToCache copies nothing and
         * written stays false, so close commits nothing.
         */
        public CacheWriteStream(DiskCacheFacade cache, String bodyKey, String metadataKey, InputStream source){
            if (PatchProxy.isSupport(new Object[]{cache, bodyKey, metadataKey, source}, this, changeQuickRedirect, 6981138)){
                PatchProxy.accessDispatch(new Object[]{cache, bodyKey, metadataKey, source}, this, changeQuickRedirect, 6981138);
                return;
            }
            this.bodyEditor  = cache.edit(bodyKey);
            this.metadataEditor = cache.edit(metadataKey);
            this.source = source;
        }

        /**
         * length is the source read's return value: either a byte count to copy or -1 at end of
         * stream, which triggers the one-time commit of body and version. Any IOException while
         * copying or committing closes and aborts both editors and is not passed on to the reader.
         */
        private void writeToCache(byte[] buffer, int offset, int length){
            if(PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, 6539144)){
                PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, 6539144);
                return;
            }
            if (this.bodyEditor == null || this.metadataEditor == null) {
                return;
            }
            try {
                if (length != -1) {
                    this.bodyEditor.write(buffer, offset, length);
                    this.written = true;
                } else if (!this.committed) {
                    this.committed = true;
                    this.bodyEditor.commit();
                    this.bodyEditor.close();
                    // The version is written only after the body commit, so intercept cannot see
                    // the value 1 before a committed body exists.
                    this.metadataEditor.setLength(1);
                    this.metadataEditor.commit();
                    this.metadataEditor.close();
                    // Cleared so that close does not commit a second time.
                    this.written = false;
                }
            } catch (IOException e) {
                this.written = false;
                try {
                    this.bodyEditor.close();
                    this.metadataEditor.close();
                    this.bodyEditor.abortUnlessCommitted();
                    this.metadataEditor.abortUnlessCommitted();
                } catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }

        /**
         * When bytes were copied but end of stream was not seen, one more byte is read. A result
         * of -1 proves the body is complete and it is committed here; any data or error means the
         * reader stopped early, and the editors are only closed. For example, a caller that reads
         * exactly Content-Length bytes and then closes still gets its entry stored.
         */
        @Override
        public void close() throws IOException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13276020)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13276020);
                return;
            }

            if (this.written) {
                try {
                    if (source.read() != -1) {
                        this.written = false;
                    }
                } catch (Throwable e) {
                    this.written = false;
                }
            }
            this.source.close();
            try {
                if (this.bodyEditor != null) {
                    if (this.written) {
                        this.bodyEditor.commit();
                    }
                    this.bodyEditor.close();
                }
                if (this.metadataEditor != null) {
                    if (this.written) {
                        this.metadataEditor.setLength(1);
                        this.metadataEditor.commit();
                    }
                    this.metadataEditor.close();
                }
            } catch(IOException e){
                try {
                    this.bodyEditor.close();
                    this.metadataEditor.close();
                    this.bodyEditor.abortUnlessCommitted();
                    this.metadataEditor.abortUnlessCommitted();
                } catch(IOException ex){
                    ex.printStackTrace();
                }
            } finally {
                // Cleared in every outcome, so a second close commits nothing.
                this.written = false;
            }
        }

        /**
         * Delegates first, then copies; a -1 result reaches writeToCache as the end-of-stream
         * signal.
         */
        @Override
        public int read(byte[] buffer) throws IOException {
            if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, 13679387)){
                return (int) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, 13679387);
            }
            int readb = this.source.read(buffer);
            writeToCache(buffer, 0, readb);
            return readb;
        }

        @Override
        public synchronized void reset() throws IOException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6811956)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6811956);
                return;
            }
            this.source.reset();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, 645571)){
                return (int) PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, 645571);
            }
            int readb = this.source.read(buffer, offset, length);
            writeToCache(buffer, offset, readb);
            return readb;
        }

        /**
         * End of stream is not forwarded to writeToCache here. A body read one byte at a time is
         * therefore committed by close, after its extra read returns -1.
         */
        @Override
        public int read() throws IOException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6009052)){
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6009052);
            }
            int b = this.source.read();
            if (b != -1) {
                writeToCache(new byte[]{(byte) b}, 0, 1);
            }
            return b;
        }

        @Override
        public int available() throws IOException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1684280)){
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1684280);
            }
            return this.source.available();
        }

        @Override
        public void mark(int readlimit) {
            if (PatchProxy.isSupport(new Object[]{new Integer(readlimit)}, this, changeQuickRedirect, 2839807)){
                PatchProxy.accessDispatch(new Object[]{new Integer(readlimit)}, this, changeQuickRedirect, 2839807);
                return;
            }
            this.source.mark(readlimit);
        }

        @Override
        public boolean markSupported() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2150135)){
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2150135);
            }
            return this.source.markSupported();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            if (PatchProxy.isSupport(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, 9679996)){
                return (long) PatchProxy.accessDispatch(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, 9679996);
            }
            return this.source.skip(byteCount);
        }

    }

    /**
     * Body handed to callers after a network fetch. Length and type come from the network body,
     * while source returns the copying stream.
     */
    private static class CachingResponseBody extends ResponseBody{
        public ResponseBody networkBody;
        public InputStream cachingSource;

        public static ChangeQuickRedirect changeQuickRedirect;

        public CachingResponseBody(DiskCacheFacade cache, String bodyKey, String versionKey,
                                   ResponseBody body){
            if (PatchProxy.isSupport(new Object[]{cache, bodyKey, versionKey, body}, this, changeQuickRedirect, 7572084)){
                PatchProxy.accessDispatch(new Object[]{cache, bodyKey, versionKey, body}, this, changeQuickRedirect, 7572084);
                return;
            }
            this.networkBody = body;
            // When the network body has no source, cachingSource stays null, source() returns
            // null, and only the metadata is stored.
            if (body.source() != null){
                this.cachingSource = new CacheWriteStream(cache, bodyKey, versionKey, body.source());
            }
        }

        @Override
        public long contentLength() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6398291)){
                return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6398291);
            }
            return networkBody.contentLength();
        }

        @Override
        public String contentType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9978550)){
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9978550);
            }
            return networkBody.contentType();
        }

        @Override
        public InputStream source() {
            return cachingSource;
        }
    }

    /**
     * Reads a number and then the rest of its line, which must be empty. A non-empty remainder, or
     * a NumberFormatException from the snapshot, becomes an IOException, so callers see a single
     * failure type for a malformed entry.
     */
    private static long readLong(DiskCacheFacade.CacheSnapshot cacheSnapshot) throws IOException {
        if (PatchProxy.isSupport(new Object[]{cacheSnapshot}, null, changeQuickRedirect, 11449437)){
            return (long) PatchProxy.accessDispatch(new Object[]{cacheSnapshot}, null, changeQuickRedirect, 11449437);
        }
        long result;

        try {
            result = cacheSnapshot.readLong();
            String line = cacheSnapshot.readUtf8LineStrict();
            if (result < Long.MIN_VALUE || result > Long.MAX_VALUE || !line.isEmpty()) {
                throw new IOException("expected an int but was \"" + result + line + "\"");
            }
        } catch (NumberFormatException ex) {
            throw new IOException(ex.getMessage());
        }

        return result;
    }

    /**
     * Collects every field named in Vary headers into a case-insensitive set, splitting comma
     * lists, trimming spaces and merging repeated Vary headers. For example, Vary:
     * Accept-Encoding, User-Agent yields {Accept-Encoding, User-Agent}. With no Vary header the
     * empty set from Collections.emptySet is returned; since that set cannot be added to, the
     * TreeSet is created before the first add.
     */
    private static Set<String> varyFields(List<Header> headers){
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, 4962154)){
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, 4962154);
        }
        Set<String> result = Collections.emptySet();
        for (Header header : headers){
            if (!"Vary".equalsIgnoreCase(header.name())){
                continue;
            }
            String value = header.value();
            if (result.isEmpty()){
                result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            }
            for (String varyField : value.split(",")){
                result.add(varyField.trim());
            }
        }
        return result;
    }

    /**
     * Keeps the request headers whose names appear in the response's Vary fields, with their
     * request values; names match case-insensitively through the set. For Vary: Accept-Language
     * and a request sending Accept-Language: en, the result holds just that header.
     */
    private static Headers varyHeaders(List<Header> requestHeaders, List<Header> responseHeaders){
        if (PatchProxy.isSupport(new Object[]{requestHeaders, responseHeaders}, null, changeQuickRedirect, 12608965)){
            return (Headers) PatchProxy.accessDispatch(new Object[]{requestHeaders, responseHeaders}, null, changeQuickRedirect, 12608965);
        }
        Set<String> vary = varyFields(responseHeaders);
        if (vary.isEmpty()) {
            return new Headers.Builder().build();
        }
        Headers.Builder result = new Headers.Builder();
        for (Header header : requestHeaders) {
            String fieldName = header.name();
            if (vary.contains(fieldName)) {
                result.add(fieldName, header.value());
            }
        }
        return result.build();
    }

    /**
     * Takes the Vary fields from the cached response headers and requires, for each, that the
     * stored value equals the current request's value as compared by IoUtils2.objectsEqual. When
     * there are no Vary fields it returns true.
     */
    private static boolean varyMatches(Headers responseHeaders, Headers varyHeaders, Request request) {
        if (PatchProxy.isSupport(new Object[]{responseHeaders, varyHeaders, request}, null, changeQuickRedirect, 4052219)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{responseHeaders, varyHeaders, request}, null, changeQuickRedirect, 4052219);
        }
        for (String field : varyFields(responseHeaders.toList())) {
            if (!IoUtils2.objectsEqual(varyHeaders.get(field), Headers.of(request.headers()).get(field))) {
                return false;
            }
        }
        return true;
    }

    /**
     * All three key functions append a suffix to the same hash, so one request's entries are
     * always derived together.
     */
    private static String metadataKey(Request request){
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 4165446)){
            return (String) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 4165446);
        }
        return cacheKey(request) + METADATA_SUFFIX;
    }

    private static String bodyKey(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 13187267)){
            return (String) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 13187267);
        }
        return cacheKey(request) + BODY_SUFFIX;
    }

    private static String versionKey(Request request){
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 10462091)){
            return (String) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 10462091);
        }
        return cacheKey(request) + VERSION_SUFFIX;
    }

    /**
     * Requests that share a non-empty origin key share all three entries regardless of URL; every
     * other request is keyed by the hash of its URL.
     */
    private static String cacheKey(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 3550729)){
            return (String) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 3550729);
        }
        if (request.origin() != null && !TextUtils.isEmpty(request.origin().key())){//如果指定了key,使用key做缓存
            return IoUtils2.md5(request.origin().key());
        }
        return IoUtils2.md5(request.url());
    }

    /**
     * Returns the value of the first header whose name equals headName ignoring case, or null when
     * none does. toResponse relies on that null for a missing Content-Length or Content-Type.
     */
    private static String findHeaderValue(List<Header> headers, String headName) {
        if (PatchProxy.isSupport(new Object[]{headers, headName}, null, changeQuickRedirect, 8385037)){
            return (String) PatchProxy.accessDispatch(new Object[]{headers, headName}, null, changeQuickRedirect, 8385037);
        }
        for (int i = 0, size = headers.size(); i < size; i++){
            Header header = headers.get(i);
            if (headName.equalsIgnoreCase(header.name())){
                return header.value();
            }
        }
        return null;
    }
}
