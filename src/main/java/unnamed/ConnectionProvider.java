/*
 * Callback that supplies the HttpURLConnection to use for a given URL.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

public interface ConnectionProvider {
    /**
     * 生成连接的回调方法
     */
    HttpURLConnection provide(URL url);
}
