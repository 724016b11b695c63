package unnamed;

/**
 * What the video cache remembers about one source url: its total length in bytes (-1 unknown)
 * and its mime type.
 */
public class StoredValue {

    public final String url;
    public final long length;
    public final String mime;

    public StoredValue(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
