/*
 * Wraps one debug log call as a Runnable, so a session, key and value can be logged later, on
 * whatever thread runs it.
 */
package unnamed;

final class DispatchRunnable implements Runnable {
  private final RecceInstanceManagerInterface session;
  private final String key;
  private final String value;

  private DispatchRunnable(RecceInstanceManagerInterface session, String key, String value) {
    this.session = session;
    this.key = key;
    this.value = value;
  }

  public static Runnable create(RecceInstanceManagerInterface session, String key, String value) {
    return new DispatchRunnable(session, key, value);
  }

  @Override
  public void run() {
    // The three values were fixed at creation, so each run logs the same entry again.
    RecceLog.debug(session, key, value);
  }
}
