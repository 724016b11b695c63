package unnamed;

import java.io.IOException;

/**
 * Callback pair for an OkHttp call: failure with its IOException, or response.
 */
public interface ResponseCallback5 {
    void onFailure(com.squareup.okhttp.Request request, IOException e);

    void onResponse(com.squareup.okhttp.Response response) throws IOException;
}
