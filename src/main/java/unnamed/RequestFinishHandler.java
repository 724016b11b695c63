package unnamed;

import com.sankuai.meituan.retrofit2.Request;

/**
 * Told when a request of the network library has finished: error is null when an answer came,
 * else what failed. Listeners override what they need; by default nothing happens.
 */
public interface RequestFinishHandler {
    default void onRequestFinished(Request request, Throwable error) {
    }
}
