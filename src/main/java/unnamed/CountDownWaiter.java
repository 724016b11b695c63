/*
 * Holds a latch with count one, released by one countDown call.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public class CountDownWaiter implements CompletionListener4, TaskResult {
    public final CountDownLatch latch = new CountDownLatch(1);

}
