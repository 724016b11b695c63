/*
 * Wraps one call to NetworkRequestManager.requestYoda as a Runnable, holding the owner, key and
 * callback given at creation so the request runs only when, and each time, run is executed.
 */
package unnamed;

final class DeferredCall4 implements Runnable {
  private final NetworkRequestManager owner;
  private final String key;
  private final ResultCallback27 callback;

  private DeferredCall4(
      final NetworkRequestManager owner, final String key, final ResultCallback27 callback) {
    super();
    this.owner = owner;
    this.key = key;
    this.callback = callback;
  }

  public static Runnable create(
      final NetworkRequestManager owner, final String key, final ResultCallback27 callback) {
    return new DeferredCall4(owner, key, callback);
  }

  @Override
  public void run() {
    NetworkRequestManager.requestYoda(owner, key, callback);
  }
}
