/*
 * Base class of overridable network switches with fixed defaults: OkHttp mocking on, mock, risk
 * and Shark off, statistics left enabled, no Rx interceptors (null) and a builder hook that does
 * nothing.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

import okhttp3.OkHttpClient;

public abstract class NetworkConfig {
  public static ChangeQuickRedirect changeQuickRedirect;

  public boolean enableOkMock() {
    return true;
  }

  public boolean enableMock() {
    return false;
  }

  public boolean enableRisk(){
    return false;
  }

  public boolean disableStatistics() {
    return false;
  }

  public void onOkHttpBuild(@NonNull final OkHttpClient.Builder newBuilder) {

  }

  public Object[] getRxInterceptors(){
    return null;
  }

  public boolean enableShark() {
    return false;
  }
}
