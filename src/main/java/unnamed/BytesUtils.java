package unnamed;

/**
 * Byte-array helpers of the tunnel's encoders and serializers.
 */
public final class BytesUtils {

    /**
     * What a coder reports when it keeps no counts: nothing read, nothing written.
     */
    public static final ByteResult DEFAULT_RESULT = new ByteResult(0, 0);

    private BytesUtils() {
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
