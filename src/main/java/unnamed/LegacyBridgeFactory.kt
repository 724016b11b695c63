/*
 * Converts a SectionCellInterface into a LegacyBridge, registers that bridge in the holder's
 * registry against the original interface object, then returns the same bridge instance.
 */
package unnamed

import android.content.Context
import kotlin.jvm.JvmStatic

class LegacyBridgeFactory {
    companion object {
        @JvmStatic
        fun create(
            legacyInterface: SectionCellInterface,
            context: Context,
            holder: BridgeHolder
        ): LegacyBridge {
            val sci = LegacyInterfaceConverter.convert(legacyInterface)
            val wh = LegacyBridge(sci)
            holder.bridgeRegistry().register(legacyInterface, wh)
            return wh
        }
    }
}
