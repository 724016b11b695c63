package unnamed;

/**
 * The protocol's output_format codes: 0 (absent) is a plain video file; the two media formats are
 * composed from the whole output info.
 */
public final class OutputFormat {
    public static final int MEDIA_FORMAT_VIDEO = 0;
    public static final int MEDIA_FORMAT_FIRST = 1;
    public static final int MEDIA_FORMAT_SECOND = 2;

    private OutputFormat() {
    }
}
