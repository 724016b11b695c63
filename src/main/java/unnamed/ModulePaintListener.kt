/*
 * Defines callbacks for painting a diffable module info and for sending JSON events.
 */
package unnamed

import com.dianping.shield.dynamic.model.DiffableInfo
import org.json.JSONObject

interface ModulePaintListener<T : DiffableInfo> {
    fun painting(moduleInfo: T?)
    fun sendEvent(args: JSONObject?)
}
