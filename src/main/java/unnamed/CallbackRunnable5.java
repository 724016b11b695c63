/*
 * run() passes the stored target to the static CallbackDispatcher.dispatch. The private
 * constructor leaves create as the only way to build one.
 */
package unnamed;

final class CallbackRunnable5 implements Runnable {
  private final CallbackDispatcher target;

  private CallbackRunnable5(CallbackDispatcher target) {
    this.target = target;
  }

  public static Runnable create(CallbackDispatcher target) {
    return new CallbackRunnable5(target);
  }

  @Override
  public void run() {
    CallbackDispatcher.dispatch(this.target);
  }
}
