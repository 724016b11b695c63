package unnamed

import com.dianping.shield.dynamic.model.DiffableInfo
import org.json.JSONObject

/**
 * T is contravariant, so a listener for a supertype accepts subtype infos.
 */
interface ModulePaintListener<in T : DiffableInfo> {
    fun painting(moduleInfo: T?)
    fun sendEvent(args: JSONObject?)
}
