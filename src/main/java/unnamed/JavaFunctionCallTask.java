/*
 * Runnable that captures an instance, a functions object and a prefix. This lets the call to
 * WebViewCatalystInstance.addJsInterface be deferred to whatever thread or queue runs the task.
 */
package unnamed;

import com.meituan.msc.jse.bridge.JavaFunctionsInterface;

final class JavaFunctionCallTask implements Runnable {

  private final WebViewCatalystInstance catalystInstance;
  private final JavaFunctionsInterface functions;
  private final String jsMobilePrefix;

  private JavaFunctionCallTask(WebViewCatalystInstance catalystInstance, JavaFunctionsInterface functions, String jsMobilePrefix) {
    this.catalystInstance = catalystInstance;
    this.functions = functions;
    this.jsMobilePrefix = jsMobilePrefix;
  }

  /**
   * Returns the plain Runnable type, so callers never depend on this class.
   */
  public static Runnable create(WebViewCatalystInstance catalystInstance, JavaFunctionsInterface functions, String jsMobilePrefix) {
    return new JavaFunctionCallTask(catalystInstance, functions, jsMobilePrefix);
  }

  @Override
  public void run() {
    WebViewCatalystInstance.addJsInterface(catalystInstance, functions, jsMobilePrefix);
  }
}
