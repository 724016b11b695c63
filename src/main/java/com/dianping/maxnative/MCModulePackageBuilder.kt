/*
 * Supplies the React package list for this module, containing a single MCReactPackage2 instance.
 */
package com.dianping.maxnative

import com.facebook.react.ReactPackage
import com.meituan.android.mrn.IMRNPackageBuilder
import unnamed.MCReactPackage2

class MCModulePackageBuilder : IMRNPackageBuilder {
    override fun buildReactPackage(): MutableList<ReactPackage> {

        return mutableListOf(
                MCReactPackage2()
        )
    }

}
