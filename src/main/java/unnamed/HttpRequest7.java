/*
 * HTTP request contract: URL via HasUrl, headers, body stream, method, timeout and replaceable
 * headers.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

public interface HttpRequest7 extends HasUrl {
   List<Header3> headers();

   InputStream bodyStream();

   String method();

   long timeout();

   void setHeaders(List<Header3> list);
}
