package unnamed;

import com.sankuai.meituan.retrofit2.Response;

/**
 * The storage service's answer to a request that returns no body, such as aborting a multipart
 * upload: the HTTP response itself.
 */
public class UploadResponse {

    public final Response<?> response;

    public UploadResponse(Response<?> response) {
        this.response = response;
    }
}
