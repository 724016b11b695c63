/*
 * Static helpers for null-tolerant char sequence checks and for turning a throwable's stack trace
 * into a string.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class StringUtils7 {

  static boolean isEmpty(final CharSequence cs) {
    return cs == null || cs.length() == 0;
  }

  static boolean equalsCharSequence(final CharSequence cs, final CharSequence cs2) {
    if (cs == cs2) {
      return true;
    }
    if (cs == null || cs2 == null) {
      return false;
    }
    if (cs.length() != cs2.length()) {
      return false;
    }
    // Two Strings use String.equals; other pairs, e.g. a StringBuilder "ab" against "ab", compare
    // char by char and match.
    if (cs instanceof String && cs2 instanceof String) {
      return cs.equals(cs2);
    }
    int length = cs.length();
    for (int i = 0; i < length; i++) {
      if (cs.charAt(i) != cs2.charAt(i)) {
        return false;
      }
    }
    return true;
  }

  static String stackTraceToString(Throwable tr) {
    if (tr == null) {
      return "";
    }

    Throwable t = tr;
    while (t != null) {
      // No trace when any cause is an unresolved host
      if (t instanceof UnknownHostException) {
        return "";
      }
      t = t.getCause();
    }

    // Otherwise the full trace, causes included, is printed into a StringWriter; flush makes sure
    // the PrintWriter's buffered text reaches it.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    tr.printStackTrace(pw);
    pw.flush();

    return sw.toString();
  }

  private StringUtils7() {
  }
}
