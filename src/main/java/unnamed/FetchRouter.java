package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.util.HashMap;

public class FetchRouter {
  

  private FetchRouter() {
    fetchers = new HashMap<>();
    fetchers.put("key", PicassoJsFetcher.getInstance());
  }

  public static FetchRouter getInstance() {
    return Holder.INSTANCE;
  }

  public HashMap<String, Fetcher> fetchers;

  public Context context;

  /**
   * Keeps the application context of the given context; only the first non-null call takes effect.
   */
  public void init(Context context) {
    if (null != context && this.context == null) {
      this.context = context.getApplicationContext();
    }
  }

  public void fetchDefault(FetchListener listener) {
    Fetcher helper = fetchers.get("key");
    if (helper != null) {
      helper.cancel(listener);
    }
  }

  public void fetch(Uri uri, FetchListener listener) {
    if (null == uri) {
      if (null != listener) {
        listener.error("The uri is null");
      }
      return;
    }

    // Helpers are keyed by URI scheme. The constructor registers only "key", so any other scheme
    // goes to the listener as an error.
    Fetcher helper = fetchers.get(uri.getScheme());
    if (null == helper) {
      if (null != listener) {
        listener.error("This scheme fetch helper is null, you should register IFetch for this scheme");
      }
      return;
    }

    helper.load(uri, listener);
  }

  /**
   * Returns false before init sets a context, because the null access throws and is caught.
   */
  public boolean isDebuggable() {
    try {
      ApplicationInfo info = context.getApplicationInfo();
      return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Created on the first getInstance call, and class initialization makes that thread-safe.
   */
  static class Holder {
    public static FetchRouter INSTANCE = new FetchRouter();
  }
}
