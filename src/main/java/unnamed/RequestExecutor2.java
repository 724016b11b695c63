/*
 * Runs a network request and hands back its response as an Observable.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import rx.Observable;

public interface RequestExecutor2 {
    Observable<Response> exec(Request request);
}
