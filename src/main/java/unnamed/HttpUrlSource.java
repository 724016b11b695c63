/*
 * Reads a remote resource over HTTP for a proxy cache, keeping its url, length and MIME type in a
 * SourceInfo that is loaded from and saved back to a ResourceProvider. The constructor reuses
 * stored info or starts with length Integer.MAX_VALUE as the unknown marker and a MIME type
 * guessed from the url, and length() and getMimeType() fill gaps with a separate probe request.
 * open() starts a possibly ranged request through openConnection2, which follows up to five
 * redirects; read() then pulls bytes from the buffered stream left in inputStream, and close()
 * drops the connection. Each new length and type goes through updateSourceInfo, which also passes
 * the length to an attached FileCache.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.videocache.cache.InterruptedProxyCacheException;
import com.dianping.videocache.cache.ProxyCacheException;
import com.dianping.videocache.cache.file.FileCache;
import com.dianping.videoview.cache.ResourceProvider;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlSource {

    static {
        Paladin.record(-4465582582769021717L);
    }

    /**
     * Checked at the start of most methods: when PatchProxy.isSupport accepts the call,
     * accessDispatch handles it and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced as a whole by updateSourceInfo; its url is the one given to the constructor and
     * stays so even after openConnection2 follows redirects.
     */
    public SourceInfo sourceInfo;
    public FileCache cache;
    public ResourceProvider proxyCache;
    /**
     * Set by the last open() call; read() needs inputStream and close() disconnects connection.
     */
    public HttpURLConnection connection;
    public InputStream inputStream;

    public HttpUrlSource(String url, ResourceProvider proxyCache) {
        Object[] objArr = {url, proxyCache};
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8496968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8496968);
            return;
        }
        this.proxyCache = Preconditions3.checkNotNull(proxyCache);
        SourceInfo sourceInfo = proxyCache.get(url);
        // With nothing stored for this url, length starts at Integer.MAX_VALUE, which length()
        // treats as unknown and resolves with a probe request.
        this.sourceInfo = sourceInfo == null ? new SourceInfo(url, Integer.MAX_VALUE, ProxyCacheUtils.guessMimeType(url)) : sourceInfo;
    }

    public synchronized String getMimeType() throws ProxyCacheException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15575774)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15575774);
        }
        // TextUtils.isEmpty also covers null; a failed probe only logs, so an empty type can still
        // be returned.
        if (TextUtils.isEmpty(sourceInfo.mimeType)) {
            fetchContentInfo();
        }
        return sourceInfo.mimeType;
    }

    public synchronized int length() throws ProxyCacheException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16103237)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16103237)).intValue();
        }
        // The marker is replaced only by a successful probe, so after a failed one
        // Integer.MAX_VALUE comes back, and a response without Content-Length stores -1 from
        // getContentLength.
        if (sourceInfo.length == Integer.MAX_VALUE) {
            fetchContentInfo();
        }
        return sourceInfo.length;
    }

    public void open(int offset, int end) throws ProxyCacheException {
        Object[] objArr = {new Integer(offset), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13954098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13954098);
            return;
        }
        try {
            // Both timeouts are 10000 ms; an end above 0 bounds the request, otherwise it runs to
            // the end of the resource.
            connection = openConnection2(offset, 10000, end);
            String mime = connection.getContentType();
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // Total length derived from the response code; for a bounded 206 reply it is only
            // offset plus the range size, not the whole resource.
            int length = readContentLength(connection, offset, connection.getResponseCode());

            // 如果下载的片段大小超过了对方给的长度，不更新sourceInfo
            if (end <= 0) {
                // 如果没有对响应返回的size做截取操作或者截取大小已经比size小了才更新sourceInfo
                updateSourceInfo(length, mime);
            } else if (length < end) {
                // Unbounded requests always update; bounded ones only when length is below end.
                // Offset 0, end 1000 on a 5000-byte resource returns 1001 bytes, 1001 is not below
                // 1000, so the stored total is not cut to 1001; a 500-byte resource yields 500,
                // which is stored.
                updateSourceInfo(length, mime);
            }
        } catch (IOException e) {
            // IOExceptions from connecting or reading headers are wrapped with the url and offset;
            // a connection already assigned stays in the field for close().
            throw new ProxyCacheException(
                    "Error opening connection for " + sourceInfo.url + " with offset " + offset, e);
        }
    }

    public void close() throws ProxyCacheException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10590737)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10590737);
            return;
        }
        // Only the connection is released; disconnect errors are printed rather than thrown, so
        // close() does not fail on them.
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int read(byte[] buffer, int expected) throws ProxyCacheException {
        Object[] objArr = {buffer, new Integer(expected)};
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6419761)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6419761)).intValue();
        }
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url + ": connection is absent!");
        }
        try {
            // Fills buffer from index 0 with up to expected bytes and returns the count, or -1 at
            // end of stream, as InputStream.read does.
            return inputStream.read(buffer, 0, expected);
        }
        catch (InterruptedIOException e) {
            throw new InterruptedProxyCacheException("Reading source " + sourceInfo.url + " is interrupted", e);
        }
        catch (IOException e2) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url, e2);
        }
    }

    private void fetchContentInfo() throws ProxyCacheException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5851944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5851944);
            return;
        }
        // Probe request: offset and end are 0 so no Range header is sent, only the headers are
        // used, and the stream is opened and then closed unread.
        CacheLog.debug("HttpUrlSource", "Read content info from " + sourceInfo.url);
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = openConnection2(0, 10000, 0);
            int length = urlConnection.getContentLength();
            String mimeType = urlConnection.getContentType();
            inputStream = urlConnection.getInputStream();
            updateSourceInfo(length, mimeType);
            CacheLog.debug("HttpUrlSource", "Source info fetched: " + sourceInfo);
        }
        catch (IOException e) {
            // Failures are logged and swallowed, leaving sourceInfo unchanged.
            CacheLog.error("HttpUrlSource", "Error fetching info from " + sourceInfo.url, e);
        }
        finally {
            ProxyCacheUtils.close(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private HttpURLConnection openConnection2(int offset, int timeout, int end) throws IOException,
            ProxyCacheException {
        Object[] objArr = {new Integer(offset), new Integer(timeout), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7478126)) {
            return (HttpURLConnection) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7478126);
        }
        HttpURLConnection connection;
        boolean redirected;
        int redirectCount = 0;
        String url = sourceInfo.url;
        do {
            CacheLog.debug("HttpUrlSource", "Open connection " + (offset > 0 ? " with offset " + offset : "") +
                    " to " + url);
            // Each pass opens a fresh connection for the current url with the same Range and
            // timeouts, so a redirect target is asked for the same bytes.
            connection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(
                    (new URL(url)).openConnection());
            // The range end is inclusive: offset 100, end 199 requests 100 bytes; end 0 leaves the
            // range open.
            if (offset > 0 || end > 0) {
                if (end > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-" + end);
                } else {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
            }
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            // getResponseCode sends the request, so every header has to be set above this call.
            int code = connection.getResponseCode();
            // Only 301, 302 and 303 count as redirects; any other code, errors included, ends the
            // loop and returns the connection.
            redirected = code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER;
            if (redirected) {
                url = connection.getHeaderField("Location");
                redirectCount++;
                connection.disconnect();
            }
            // The count is checked after the increment, so five redirects are followed and the
            // sixth throws.
            if (redirectCount > 5) {
                throw new ProxyCacheException("Too many redirects: " + redirectCount);
            }
        }
        while (redirected);
        return connection;
    }

    private int readContentLength(HttpURLConnection connection, int offset, int responseCode)
            throws IOException {
        Object[] objArr = {connection, new Integer(offset), new Integer(responseCode)};
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14689604)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14689604)).intValue();
        }
        int length;
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                length = connection.getContentLength();
                break;
            case HttpURLConnection.HTTP_PARTIAL:
                // A 206 body holds only the requested tail: offset 1000 plus a 4000-byte body
                // gives a total of 5000, while a 200 body is already whole.
                length = connection.getContentLength() + offset;
                break;
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
            default:
                length = sourceInfo.length;
        }
        return length;
    }

    private void updateSourceInfo(int length, String mimeType) {
        Object[] objArr = {new Integer(length), mimeType};
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12150218)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12150218);
            return;
        }
        // The url carries over from the old info; the new info is saved in the provider under that
        // url, so a later instance built for it starts from these values.
        sourceInfo = new SourceInfo(sourceInfo.url, length, mimeType);
        proxyCache.put(sourceInfo.url, sourceInfo);
        if (cache != null) {
            cache.updateLength(length);
        }
    }

    public String getUrl() {
        return sourceInfo.url;
    }

    /**
     * Unlike length(), this returns the stored value as is, with no probe, so it may be the
     * MAX_VALUE marker.
     */
    public synchronized int getLength() {
        return sourceInfo.length;
    }

    public void setCache(FileCache cache) {
        this.cache = cache;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpUrlSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7285977)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7285977);
        }
        return "HttpUrlSource{sourceInfo='" + sourceInfo + "}";
    }
}
