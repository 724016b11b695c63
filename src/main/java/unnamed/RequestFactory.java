/*
 * Builds a request on demand; building may throw an IOException.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public interface RequestFactory {
    Request create() throws IOException;
}
