/*
 * Takes a path, a headers map and an input stream, and returns an Object.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

/**
 * Parses a response body.
 */
public interface ResponseParser {

    Object parse(String path, Map<String, String> headers, InputStream inputStream);

}
