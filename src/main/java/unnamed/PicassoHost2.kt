/*
 * Passes every constructor argument up to PicassoHostWrapper and also keeps its own copies of the
 * cell manager, callback, parent host id and vcId.
 */
package unnamed

import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper
import com.dianping.shield.dynamic.model.DiffableInfo
import org.json.JSONObject

class PicassoHost2(
    content: String, data: JSONObject?, alias: String?, chassisInterface: CellManager,
    paintingCallback: ModulePaintListener<out DiffableInfo>, parentHostId: String? = null, vcId: Int = -1,
) : PicassoHostWrapper(content, data, alias, chassisInterface, paintingCallback, parentHostId, vcId) {

    private var chassisInterface: CellManager
    private var paintingCallback2: ModulePaintListener<DiffableInfo>
    private var parentHostId2: String? = null
    /**
     * The initializer 0 is always overwritten in init by the constructor's vcId, which defaults to
     * -1.
     */
    private var vcId: Int = 0


    init {
        this.chassisInterface = chassisInterface
        @Suppress("UNCHECKED_CAST")
        this.paintingCallback2 = paintingCallback as ModulePaintListener<DiffableInfo>
        this.parentHostId2 = parentHostId
        this.vcId = vcId
    }

}
