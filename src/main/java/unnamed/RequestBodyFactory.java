package unnamed;

import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.File;

/**
 * Request bodies for the network layer: the given bytes, or a file's contents, sent under the given
 * content type.
 */
public final class RequestBodyFactory {
    private RequestBodyFactory() {
    }

    public static RequestBody create(byte[] content, String contentType) {
        return RequestBodyBuilder.build(content, contentType);
    }

    public static RequestBody create(File file, String contentType) {
        return RequestBodyBuilder.build(file, contentType);
    }
}
