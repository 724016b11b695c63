/*
 * A Runnable whose run does nothing, for places that need one.
 */
package unnamed;

final class EmptyRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
    }
}
