/*
 * Supplies this builder's React packages as a new mutable list that holds only one
 * SwitchHomeTabPackage on each call.
 */
package com.sankuai.meituan.ditto.base.bridges.base.rn

import com.facebook.react.ReactPackage
import com.meituan.android.mrn.IMRNPackageBuilder
import unnamed.SwitchHomeTabPackage

class MRNDittoPackageBuilder : IMRNPackageBuilder {

    override fun buildReactPackage(): List<ReactPackage> {
        val packages: MutableList<ReactPackage> = mutableListOf(SwitchHomeTabPackage())
        return packages
    }
}
