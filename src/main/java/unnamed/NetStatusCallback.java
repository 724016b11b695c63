/*
 * Main-thread half of BundleStatusTask. It hands the proxy's streamLakePlayer and the fetched
 * debug bundle to the listener's onNetStatus, and does nothing when the bundle is null.
 */
package unnamed;

import android.os.Bundle;

class NetStatusCallback implements Runnable {
    final Bundle bundle;
    final BundleStatusTask task;

    NetStatusCallback(BundleStatusTask bundleStatusTask, Bundle bundle2) {
        this.task = bundleStatusTask;
        this.bundle = bundle2;
    }

    @Override
    public void run() {
        if (this.bundle != null) {
            BundleStatusTask bundleStatusTask = this.task;
            bundleStatusTask.listener.onNetStatus(bundleStatusTask.proxy.streamLakePlayer, this.bundle);
        }
    }
}
