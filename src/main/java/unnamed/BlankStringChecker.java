/*
 * Returns true for null, empty, or the literal string "null" input.
 */
package unnamed;

import android.text.TextUtils;

public class BlankStringChecker {

  public static boolean isBlankOrNull(String str) {
    if (TextUtils.isEmpty(str)) return true;

    if ("null".equals(str)) return true;

    return false;
  }
}
