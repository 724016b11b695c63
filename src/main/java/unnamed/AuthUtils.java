/*
 * Builds an HTTP Basic authorization value by joining username and password with a colon, encoding
 * the pair as ISO-8859-1 bytes and Base64-encoding them with okio, so "a" and "b" give "Basic
 * YTpi".
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import okio.ByteString;

public final class AuthUtils {
  static {
    com.meituan.android.paladin.a.c(8126835828632173240L);
  }

  private AuthUtils() {
  }

  public static String basicAuth(String username, String password) {
    try {
      // A null username or password is joined as the text "null", and a colon inside the username
      // is passed through unchanged.
      String usernameAndPassword = username + ":" + password;
      byte[] authorizationBytes = usernameAndPassword.getBytes("ISO-8859-1");
      String encoded = ByteString.of(authorizationBytes).base64();
      return "Basic " + encoded;
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError();
    }
  }
}
