/*
 * Sends a fetch request and hands the decoded Picasso model or the error back through a
 * RequestCallback. One shared instance is created when the class loads and is returned by
 * getInstance. request builds a GET or POST request object from the method string, configures it
 * from the fetch options, and runs it on the network service from ContextHolder3, whose listener
 * forwards both outcomes to the caller's callback.
 */
package unnamed;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.Picasso;
import com.dianping.model.SimpleMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ApiRequestManager {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Public and non-final, so it can be replaced or cleared from outside; getInstance builds a new
   * one when it is null.
   */
  public static ApiRequestManager instance;

  static {
    com.meituan.android.paladin.a.c(-3235833129448035932L);
    instance = new ApiRequestManager();
  }

  public static ApiRequestManager getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When PatchProxy reports support for this call, the dispatched result is returned and the
    // body below does not run; every method here opens the same way.
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7638752)) {
      return (ApiRequestManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7638752);
    }
    if (instance == null) {
      instance = new ApiRequestManager();
    }
    return instance;
  }

  /**
   * The method string is matched case-sensitively against "GET" and "POST"; any other value, null
   * included, sends nothing and never calls the callback. GET uses cacheType and ignores
   * arrayList, while POST uses arrayList and ignores cacheType.
   */
  public void request(String str, JsFetchOptions params, CacheType cacheType, final RequestCallback requestCallback, String str2, ArrayList<String> arrayList) {
    Object[] objArr = {str, params, cacheType, requestCallback, str2, arrayList};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 672136)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 672136);
    } else if ("GET".equals(str2)) {
      PicassoRequest picassoRequest = new PicassoRequest();
      if (params != null) {
        picassoRequest.configure(str, params.getPrimaryValue(), params.getSecondaryValue(), params.getExtraValue(), cacheType);
      } else {
        // Without options the request is still sent, with empty strings for the first two values
        // and null for the extra one.
        picassoRequest.configure(str, "", "", null, cacheType);
      }
      ContextHolder3.getInstance().getNetworkService().exec(picassoRequest.getRequest(), new PicassoResponseListener() {
        @Override
        public void onModelDecoded(CacheableResource<Picasso> cacheableResource, Picasso picasso) {
          requestCallback.onSuccess(cacheableResource, picasso);
        }
  
        @Override
        public void onRequestError(CacheableResource<Picasso> cacheableResource, SimpleMsg simpleMsg) {
          requestCallback.onFailure(cacheableResource, simpleMsg);
        }
      });
    } else if ("POST".equals(str2)) {
      PicassoPostRequest picassoPostRequest = new PicassoPostRequest();
      if (params != null) {
        picassoPostRequest.configure(str, params.getPrimaryValue(), params.getSecondaryValue(), params.getExtraValue(), arrayList);
      } else {
        picassoPostRequest.configure(str, "", "", null, arrayList);
      }
      ContextHolder3.getInstance().getNetworkService().exec(picassoPostRequest.getRequest(), new PicassoResponseListener() {
        @Override
        public void onModelDecoded(CacheableResource<Picasso> cacheableResource, Picasso picasso) {
          requestCallback.onSuccess(cacheableResource, picasso);
        }
        @Override
        public void onRequestError(CacheableResource<Picasso> cacheableResource, SimpleMsg simpleMsg) {
          requestCallback.onFailure(cacheableResource, simpleMsg);
        }
      });
    }
  }

  public interface RequestCallback {
    void onFailure(CacheableResource<Picasso> cacheableResource, SimpleMsg simpleMsg);

    void onSuccess(CacheableResource<Picasso> cacheableResource, Picasso picasso);
  }
}
