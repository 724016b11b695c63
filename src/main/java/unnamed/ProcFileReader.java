package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a /proc file line by line.
 */
public final class ProcFileReader {

    /** Hears each line; returning false stops the read. */
    public interface LineHandler {
        boolean onLine(String line);
    }

    private ProcFileReader() {
    }

    /** Hands the file's lines to the handler until it says stop; false when the file cannot be read. */
    public static boolean readLines(String path, LineHandler handler) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!handler.onLine(line)) {
                    break;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
