package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a file against an expected MD5 (hex, either case).
 */
public class FileChecksumTask {
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private final File file;
    private final String md5;

    public FileChecksumTask(File file, String md5) {
        this.file = file;
        this.md5 = md5;
    }

    /** True when the file exists and its MD5 is the expected one. */
    public Boolean execute() throws IOException {
        if (file == null || md5 == null || !file.isFile()) {
            return Boolean.FALSE;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        byte[] hash = digest.digest();
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return md5.equalsIgnoreCase(hex.toString());
    }
}
