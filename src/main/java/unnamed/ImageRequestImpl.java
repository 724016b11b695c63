package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * The cache key of one image request: the URL and the size asked for. The other settings travel
 * with the request but don't make it another image.
 */
public class ImageRequestImpl implements DigestUpdatable {
    public final String url;
    public final int width;
    public final int height;
    public final long maxAge;
    public final int retryCount;
    public final int retryInterval;
    public final boolean enableMemCache;
    public final boolean enableDiskCache;
    public final int bitmapDecodeTime;
    public final boolean disableTransition;

    public ImageRequestImpl(String url, int width, int height, long maxAge, int retryCount, int retryInterval,
                            boolean enableMemCache, boolean enableDiskCache, int bitmapDecodeTime, boolean disableTransition) {
        this.url = url == null ? "" : url;
        this.width = width;
        this.height = height;
        this.maxAge = maxAge;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
        this.enableMemCache = enableMemCache;
        this.enableDiskCache = enableDiskCache;
        this.bitmapDecodeTime = bitmapDecodeTime;
        this.disableTransition = disableTransition;
    }

    @Override
    public void updateDigest(MessageDigest digest) throws UnsupportedEncodingException {
        digest.update(url.getBytes("UTF-8"));
        digest.update(("#" + width + "x" + height).getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageRequestImpl)) {
            return false;
        }
        ImageRequestImpl that = (ImageRequestImpl) o;
        return width == that.width && height == that.height && url.equals(that.url);
    }

    @Override
    public int hashCode() {
        return (url.hashCode() * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return "ImageRequestImpl{url='" + url + "', " + width + "x" + height + '}';
    }
}
