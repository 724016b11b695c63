/*
 * Holds one process-wide Retrofit instance for download requests. getInstance creates it lazily
 * under a class lock, and getDownloadBody2 turns three arguments into an unexecuted Call built
 * from DownloadInterface.
 */
package unnamed;

import com.meituan.android.downloadmanager.MultiDownloadService;
import com.meituan.android.downloadmanager.retrofit.DownloadInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadClient {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Volatile so that the double-checked lock in getInstance publishes a fully built client to
   * other threads.
   */
  public static volatile DownloadClient instance;
  public Retrofit retrofit;

  static {
    com.meituan.android.paladin.a.c(1514429144394674497L);
  }

  public DownloadClient(MultiDownloadService multiDownloadService) {
    Object[] objArr = {multiDownloadService};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7317370)) {
      // The shared setup from HttpClientConfigurer is applied first, so the 60 s connect and 20 s
      // read timeouts set afterwards replace any timeouts it chose.
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      HttpClientConfigurer.configure(builder);
      this.retrofit = new Retrofit.Builder().baseUrl("http://api.example/").callFactory(OkHttpCallFactory.create(builder.connectTimeout(60000, TimeUnit.MILLISECONDS).readTimeout(20000, TimeUnit.MILLISECONDS).build())).addConverterFactory(ConverterFactories.create()).build();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7317370);
  }

  public static DownloadClient getInstance(MultiDownloadService multiDownloadService) {
    Object[] objArr = {multiDownloadService};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10970271)) {
      return (DownloadClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10970271);
    }
    // Only the first call's argument builds the client; arguments to later calls are ignored.
    if (instance == null) {
      synchronized (DownloadClient.class) {
        if (instance == null) {
          instance = new DownloadClient(multiDownloadService);
        }
      }
    }
    return instance;
  }

  public Call<ResponseBody> getDownloadBody2(String str, String str2, Map<String, String> map) {
    Object[] objArr = {str, str2, map};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // retrofit.create builds a new service proxy on each call. The returned Call is not started,
    // so the caller must execute or enqueue it.
    return (Call) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10835408) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10835408) : this.retrofit.create(DownloadInterface.class).getDownloadBody(str, str2, map));
  }
}
