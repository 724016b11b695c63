/*
 * Declares two connection-opening methods, a plain one and a secure one, each taking a Proxy and
 * an okhttp target and able to throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;

public interface ProxyConnectionFactory {
    com.squareup.okhttp.k openConnection(Proxy proxy, com.squareup.okhttp.l target) throws IOException;

    com.squareup.okhttp.k openSecureConnection(Proxy proxy, com.squareup.okhttp.l target) throws IOException;
}
