/*
 * Network request contract on top of RequestExecutor2: exec returns responses as an rx Observable,
 * alongside submit, a retry decision and clear.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import rx.Observable;

public interface NetworkService extends RequestExecutor2 {

    void submit(Request request);

    @Override
    Observable<Response> exec(Request request);

    boolean shouldRetry(Request request, Response response);

    void clear();
}
