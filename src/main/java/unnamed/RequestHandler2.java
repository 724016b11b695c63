package unnamed;

import com.sankuai.merchant.platform.net.request.BaseRequest;

/**
 * Turns one kind of request into the task that runs it; RequestRouter keeps one per request type.
 */
public interface RequestHandler2<T extends BaseRequest> {
    AbstractFetchTask createTask(T request);
}
