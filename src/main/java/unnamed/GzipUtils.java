package unnamed;

import java.io.IOException;

/**
 * Helpers for the gzip-packed bodies that the MApi and Picasso servers send.
 */
public class GzipUtils {

    /**
     * Unpacks gzip data; input that is not gzip throws IOException.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        return Compressor.decompress(data);
    }
}
