/*
 * Page-level counterpart of ModuleDataFactory: it wraps the first two call arguments and the
 * chassis arguments into a DynamicVcWrapper.
 */
package com.dianping.picassomodule.mapping

import com.dianping.shield.dynamic.model.DiffableInfo
import unnamed.CellManager
import unnamed.DynamicVcWrapper
import unnamed.HoloAgentContract
import unnamed.ModulePaintListener
import unnamed.Painter

class PageDataFactory(
    private val chassis: CellManager,
    private val paintingCallback: ModulePaintListener<out DiffableInfo>) : Painter.DataFactory {

    override fun createData(vararg data: Any?): HoloAgentContract {
        // The raw host name goes in as pageName and moduleName is null, so the JSON carries
        // extraInfo and pageName.
        return DynamicVcWrapper(data[0] as? String  ?: "",
                PicassoMapping.buildArgumentsJson(chassis.chassisArguments,null,chassis.hostName),
                data[1] as? String,
                chassis,
                paintingCallback)
    }

}
