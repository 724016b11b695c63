/*
 * Intercepts each network request, logging the request URL at debug level and the response URL at
 * warning level, and returns the response from chain.a unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.LogUtils;
import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public class LoggingInterceptor implements com.sankuai.meituan.retrofit2.o {
  public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(6111997280593422786L);
    }
  @Override
  public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
    if(PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 6429469)) {
      return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 6429469);
    }

    Request request = chain.request();
    LogUtils.logDebug(request.url());
    // An exception thrown here propagates to the caller, and the response URL is then not logged.
    RawResponse response = chain.a(request);
    LogUtils.logWarning(response.url());
    return response;
  }
}
