/*
 * Declares an RxInterceptor subtype under its own name, adding no members.
 */
package unnamed;

import com.dianping.nvnetwork.RxInterceptor;

public interface ApiInterceptor extends RxInterceptor {
}
