/*
 * A Runnable whose run method is empty, so executing it has no effect.
 */
package unnamed;

final class BackgroundTask3 implements Runnable {

    @Override
    public void run() {
    }
}
