package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.jse.bridge.Arguments;

import org.json.JSONArray;

/**
 * Wraps call arguments into a JSON array for the JS bridge, treating an object array as the
 * argument list and any other non-null value as a single argument.
 */
public class JsArgsConverter {
  /**
   * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
   * instance to other threads.
   */
  public static volatile JsArgsConverter instance;

  public static JsArgsConverter getInstance() {
    if (instance == null) {
      synchronized (JsArgsConverter.class) {
        if (instance == null) {
          instance = new JsArgsConverter();
        }
      }
    }
    return instance;
  }

  public JSONArray convertArgs(Object args) {
    return toJsArgs(args);
  }

  @NonNull
  public static JSONArray toJsArgs(Object obj) {
    // A null argument becomes an empty array, never a one-element array holding null.
    if (obj == null) {
      return new JSONArray();
    } else if (obj.getClass().isArray()) {
      return Arguments.getJSArgs ((Object[]) obj);
    } else {
      return Arguments.getJSArgs ( new Object[]{obj});
    }
  }

  @NonNull
  public static JSONArray toJsArgsWithNativeMap(Object obj) {
    if (obj == null) {
      return new JSONArray();
    } else if (obj.getClass().isArray()) {
      return Arguments.getJSArgsContainNativeMap((Object[]) obj);
    } else {
      return Arguments.getJSArgsContainNativeMap(new Object[]{obj});
    }
  }

  @NonNull
  public static JSONArray toJsArgsVarargs(Object... args) {
    // Passes the varargs array straight through, so no null or single-value wrapping is applied.
    return Arguments.getJSArgs (args);
  }
}
