/*
 * Adapts an ActionHandler to Runnable: running it passes the stored handler to the static
 * ActionHandler.handleAction.
 */
package unnamed;

final class ActionRunnable implements Runnable {

  private final ActionHandler owner;

  private ActionRunnable(ActionHandler handler) {
    owner = handler;
  }

  public static Runnable create(ActionHandler handler) {
    return new ActionRunnable(handler);
  }

  @Override
  public void run() {
    ActionHandler.handleAction(owner);
  }
}
