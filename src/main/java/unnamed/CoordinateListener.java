/*
 * Callback that receives a new latitude and longitude pair on a worker thread.
 */
package unnamed;

import android.support.annotation.WorkerThread;

public interface CoordinateListener {

    @WorkerThread
    void onCoordinateChanged(double standardLatitude, double standardLongitude);
}
