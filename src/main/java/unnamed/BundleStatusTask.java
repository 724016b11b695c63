/*
 * Fetches the proxy's debug bundle on the thread it runs on, which is the player's executor when
 * onPlayEventListenerSet queues it. It then posts a NetStatusCallback so the listener is called on
 * the main thread.
 */
package unnamed;

import android.os.Bundle;

class BundleStatusTask implements Runnable {
    final PlayerListener3 listener;
    final AsyncStreamLakePlayer proxy;

    BundleStatusTask(AsyncStreamLakePlayer asyncStreamLakePlayer, PlayerListener3 playerListener3) {
        this.proxy = asyncStreamLakePlayer;
        this.listener = playerListener3;
    }

    @Override
    public void run() {
        Bundle playerDebugBundle = this.proxy.getPlayerDebugBundle();
        this.proxy.runOnMainThread(new NetStatusCallback(this, playerDebugBundle));
    }
}
