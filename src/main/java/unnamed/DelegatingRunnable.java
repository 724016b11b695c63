/*
 * Wraps a TextInputController as a Runnable built through the static of factory; each run call
 * forwards to the controller's process method.
 */
package unnamed;

final class DelegatingRunnable implements Runnable {

  private final TextInputController delegate;

  private DelegatingRunnable(TextInputController delegate) {
    this.delegate = delegate;
  }

  public static Runnable of(TextInputController delegate) {
    return new DelegatingRunnable(delegate);
  }

  @Override
  public void run() {
    delegate.process();
  }
}
