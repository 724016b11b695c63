package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.net.HttpURLConnection;

/**
 * Wraps a {@link HttpURLConnection} for MonitoredUrlConnections: every call goes to the wrapped
 * connection, except that a connection blocked by a privacy rule fails with an IOException as
 * soon as it would touch the network. useDefended tells whether the launch defender granted
 * this request its lock.
 */
public class MonitoredHttpConnection extends HttpURLConnection {

    final HttpURLConnection delegate;

    public final boolean blocked;

    public final boolean useDefended;

    public MonitoredHttpConnection(HttpURLConnection delegate, boolean blocked, boolean useDefended) {
        super(delegate.getURL());
        this.delegate = delegate;
        this.blocked = blocked;
        this.useDefended = useDefended;
    }

    private void checkBlocked() throws IOException {
        if (blocked) {
            throw new IOException("request blocked by privacy rule: " + delegate.getURL());
        }
    }

    @Override
    public void connect() throws IOException {
        checkBlocked();
        delegate.connect();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public URL getURL() {
        return delegate.getURL();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        checkBlocked();
        return delegate.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        checkBlocked();
        return delegate.getOutputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return blocked ? null : delegate.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        checkBlocked();
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        checkBlocked();
        return delegate.getResponseMessage();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        delegate.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        delegate.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        delegate.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public void setDoInput(boolean doInput) {
        delegate.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        delegate.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        delegate.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return delegate.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return delegate.getContentLengthLong();
    }
}
