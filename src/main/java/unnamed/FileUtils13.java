/*
 * Reads a text file, given its directory and file name, as UTF-8 and concatenates its lines into
 * one string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils13 {
    // Joins the file's lines without separators; null if the file does not exist.
    public static String readFileLines(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            File file = new File(str, str2);
            if (!file.exists()) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException unused) {
            // On a read error the text gathered so far is returned; if the reader was never
            // created, the result is an empty string.
            if (bufferedReader == null) {
                return sb.toString();
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable unused2) {
                }
            }
            throw th;
        }
        // Reached after a normal read, or after an IOException once the reader was open. Close
        // failures are ignored so the gathered text is still returned.
        try {
            bufferedReader.close();
        } catch (Throwable unused3) {
        }
        return sb.toString();
    }
}
