package unnamed;

/**
 * What the proxy cache knows of a remote video: its URL, its length in bytes (Integer.MAX_VALUE
 * while unknown) and its MIME type.
 */
public class SourceInfo {
    public final String url;
    public final int length;
    public final String mimeType;

    public SourceInfo(String url, int length, String mimeType) {
        this.url = url;
        this.length = length;
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return "SourceInfo{url='" + url + "', length=" + length + ", mimeType='" + mimeType + "'}";
    }
}
