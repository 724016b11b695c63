package unnamed;

/**
 * Runnable that hands the stored callback target to the static dispatch method.
 */
final class CallbackRunnable6 implements Runnable {
  private final CallbackDispatcher.CallbackTarget callback;

  private CallbackRunnable6(CallbackDispatcher.CallbackTarget callback) {
      this.callback = callback;
  }

  /**
   * This is the only way to build an instance, since the constructor is private; each call returns
   * a new runnable.
   */
  public static Runnable create(CallbackDispatcher.CallbackTarget callback) {
    return new CallbackRunnable6(callback);
  }

  @Override
  public void run() {
    ((CallbackDispatcher.CallbackTarget) null).dispatch(callback);
  }
}
