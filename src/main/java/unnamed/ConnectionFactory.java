/*
 * Abstracts opening a connection for a URL and transforming URL strings.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public interface ConnectionFactory {
  URLConnection openConnection(URL url) throws IOException;

  String transformUrl(String urlString);
}
