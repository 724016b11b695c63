/*
 * Packs a DeferredCallTarget and two strings into a Runnable whose run() passes all three to the
 * static DeferredCallTarget.onDeferredCall, so the call can be made later.
 */
package unnamed;

final class DeferredCall2 implements Runnable {

  private final DeferredCallTarget owner;
  private final String arg1;
  private final String arg2;

  private DeferredCall2(DeferredCallTarget owner, String arg1, String arg2) {
    this.owner = owner;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  public static Runnable create(DeferredCallTarget owner, String arg1, String arg2) {
    return  new DeferredCall2(owner,arg1,arg2);
  }

  @Override
  public void run() {
    DeferredCallTarget.onDeferredCall(owner,arg1,arg2);
  }
}
