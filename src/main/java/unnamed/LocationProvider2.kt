package unnamed

import com.dianping.model.Location

interface LocationProvider2 {

    /**
     * Get current Location info.
     */
    val location: Location

    /**
     * The listener is nullable, so null may be passed here.
     */
    fun setLocationListener(listener: LocationListener?)

    /**
     * Check if location info is ready.
     */
    fun isLocationReady(): Boolean
}
