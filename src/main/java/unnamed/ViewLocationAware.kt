/*
 * Joins ScrollAppearObserver and ElementLayoutHelper, adding a setter for a list of g instances.
 */
package unnamed

import com.dianping.shield.node.adapter.g

interface ViewLocationAware: ScrollAppearObserver, ElementLayoutHelper {

    fun setViewLocationProcessors(locationListeners: ArrayList<g<*>>)
}
