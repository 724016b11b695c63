/*
 * Contract for sending an nvnetwork Request synchronously and returning its Response.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

public interface SyncExecutor {
    Response execSync(Request request);
}
