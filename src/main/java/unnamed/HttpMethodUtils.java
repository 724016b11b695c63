/*
 * Classifies HTTP method names by exact, case-sensitive match: isBodyMethod accepts POST, PUT,
 * PATCH, PROPPATCH and REPORT, isAnyHttpMethod adds OPTIONS, DELETE, PROPFIND, MKCOL and LOCK, and
 * null gives false.
 */
package unnamed;

public class HttpMethodUtils {

  public static boolean isBodyMethod(String method) {
    return "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)
        || "PROPPATCH".equals(method) || "REPORT".equals(method);
  }

  public static boolean isAnyHttpMethod(String method) {
    return isBodyMethod(method) || "OPTIONS".equals(method) || "DELETE".equals(method) || "PROPFIND"
        .equals(method) || "MKCOL".equals(method) || "LOCK".equals(method);
  }
}
