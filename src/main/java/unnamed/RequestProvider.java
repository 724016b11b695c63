/*
 * Returns the headers that match a given network request.
 */
package unnamed;

import com.dianping.nvnetwork.Request;

import java.util.List;

public interface RequestProvider {
    List<Header3> matchRequest(Request request);
}
