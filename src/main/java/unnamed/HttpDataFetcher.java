package unnamed;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the bytes of a UrlModel over HTTP(S) as a stream. Redirects are followed, at most five
 * times; any status other than 2xx fails the load with an IOException.
 */
public class HttpDataFetcher implements ImageDataFetcher<InputStream> {
    private static final int MAX_REDIRECTS = 5;
    private static final int TIMEOUT_MS = 2500;

    private final UrlModel model;
    private HttpURLConnection connection;
    private InputStream stream;
    private volatile boolean cancelled;

    public HttpDataFetcher(UrlModel model) {
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return load(new URL(model.toString()), 0, null);
    }

    private InputStream load(URL url, int redirects, URL lastUrl) throws IOException {
        if (redirects >= MAX_REDIRECTS) {
            throw new IOException("Too many (> " + MAX_REDIRECTS + ") redirects!");
        }
        if (lastUrl != null && url.toString().equals(lastUrl.toString())) {
            throw new IOException("In re-direct loop");
        }
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Redirects are followed here, so that one across schemes (http to https) works too.
        connection.setInstanceFollowRedirects(false);
        connection.connect();
        if (cancelled) {
            return null;
        }
        int statusCode = connection.getResponseCode();
        if (statusCode / 100 == 2) {
            stream = connection.getInputStream();
            return stream;
        } else if (statusCode / 100 == 3) {
            String location = connection.getHeaderField("Location");
            if (location == null || location.isEmpty()) {
                throw new IOException("Received empty or null redirect url");
            }
            URL redirectUrl = new URL(url, location);
            connection.disconnect();
            return load(redirectUrl, redirects + 1, url);
        } else if (statusCode == -1) {
            throw new IOException("Unable to retrieve response code from HttpUrlConnection.");
        } else {
            throw new IOException("Request failed " + statusCode + ": " + connection.getResponseMessage());
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored.
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public String getId() {
        return model.toString();
    }
}
