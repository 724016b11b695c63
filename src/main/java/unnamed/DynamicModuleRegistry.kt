/*
 * Holds one shared, mutable map from dynamic module view types to chassis configs.
 */
package unnamed

import com.dianping.shield.dynamic.utils.DMConstant
import java.util.HashMap

object DynamicModuleRegistry {

    /**
     * 供Dynamic模块使用的View
     */
    var viewTypeMap = HashMap<DMConstant.DynamicModuleViewType, PaintingRegistry.ChassisConfig>()


}
