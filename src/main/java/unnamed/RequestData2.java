/*
 * Mutable holder of request settings: URL, name, token, flags, timeout, last-modified time, body
 * bytes and headers, all public fields left at Java defaults (null, zero, false) until a caller
 * sets them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class RequestData2 {

  static {
    com.meituan.android.paladin.a.c(7647109281137453588L);
  }

  public byte type;
  public byte  mode;
  public String url;
  public String name;
  public String token;
  public boolean retryEnabled;
  public boolean followRedirects;
  public long timeoutMillis;
  public boolean cacheable;
  public boolean verbose;
    public boolean secure;
    public boolean compressed;
  public long lastModified;
  public byte[] body;
  public Map<String, String> headers;

  public static ChangeQuickRedirect changeQuickRedirect;

}
