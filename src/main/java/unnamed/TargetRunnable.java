/*
 * Runnable that, when run, calls WebViewCatalystInstance.flushPendingQueue on the instance given
 * to create, so the flush can be handed to anything taking a Runnable.
 */
package unnamed;

final class TargetRunnable implements Runnable {
  private final WebViewCatalystInstance target;

  private TargetRunnable(WebViewCatalystInstance outer) {
    target = outer;
  }

  public static Runnable create(WebViewCatalystInstance outer) {
    return new TargetRunnable(outer);
  }

  @Override
  public void run() {
    WebViewCatalystInstance.flushPendingQueue(target);
  }
}
