/*
 * No-op Runnable whose run returns immediately.
 */
package unnamed;

class EmptyRunnable2 implements Runnable {
    @Override
    public void run() {
    }
}
