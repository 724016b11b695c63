/*
 * Builds the per-module host object a Painter asks for. It merges the chassis arguments and the
 * normalized host name into one JSON argument and adds the values passed at call time.
 */
package com.dianping.picassomodule.mapping

import com.dianping.shield.dynamic.model.DiffableInfo
import unnamed.CellManager
import unnamed.DeviceUtils4
import unnamed.HoloAgentContract
import unnamed.ModulePaintListener
import unnamed.Painter
import unnamed.PicassoHost2

class ModuleDataFactory(
        private val chassis: CellManager,
        private val paintingCallback: ModulePaintListener<out DiffableInfo>) : Painter.DataFactory {

    override fun createData(vararg data: Any?): HoloAgentContract {
        // The host name is passed as the module name, so this JSON holds extraInfo and moduleName
        // but never pageName.
        val argJson = PicassoMapping.buildArgumentsJson(chassis.chassisArguments, DeviceUtils4.normalizeHostName(chassis.hostName))
        // three arguments carry an extra string and an int in positions 1 and 2
        return if (data.size == 3) {
            // The third value is cast with a plain as Int, so a null or non-integer value throws a
            // cast exception.
            PicassoHost2("",
                    argJson,
                    data[0] as? String,
                    chassis,
                    paintingCallback,
                    data[1] as? String,
                    data[2] as Int)
        } else {
            // Any other count reads only positions 0 and 1, and a missing or non-string first
            // value becomes the empty string. Fewer than two arguments throw an index error.
            PicassoHost2(data[0] as? String ?: "",
                    argJson,
                    data[1] as? String,
                    chassis,
                    paintingCallback)
        }
    }
}
