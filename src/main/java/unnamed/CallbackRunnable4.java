/*
 * Wraps a deferred call to WebViewCatalystInstance.evaluateScript with a captured host, request
 * and callback, so the script evaluation can be posted to any executor or handler as a plain
 * Runnable. Instances are made only through the static factory.
 */
package unnamed;

import android.webkit.ValueCallback;

final class CallbackRunnable4 implements Runnable {
  private final ValueCallback callback;
  private final WebViewCatalystInstance host;
  private final AbstractSessionInfo request;

  private CallbackRunnable4(
    final WebViewCatalystInstance host,
    final AbstractSessionInfo request,
    final ValueCallback callback) {

    this.host = host;
    this.request = request;
    this.callback = callback;
  }

  /**
   * Builds a new runnable each call; the three arguments are captured as given and are not checked
   * for null here.
   */
  public static Runnable create(
    final WebViewCatalystInstance host,
    final AbstractSessionInfo request,
    final ValueCallback callback) {

    return new CallbackRunnable4(host, request, callback);
  }

  @Override
  public void run() {
    // Runs the static evaluator with the captured values on whatever thread executes this
    // runnable.
    WebViewCatalystInstance.evaluateScript(host, request, callback);
  }
}
