/*
 * Builds analytics names for a chassis by joining its host fragment's tag with its own, and groups
 * imported inputs by host.
 */
package unnamed

import com.dianping.picassomodule.fragments.PicassoModulesFragment
import com.dianping.picassomodule.objects.PicassoImportedInput
import kotlin.jvm.JvmStatic

object PicassoTagUtils {

    /**
     *  打点使用，聚合宿主与模块对应的tag
     */
    @JvmStatic
    fun getGaName(dynamicChassis: CellManager): String {
        // With a distinct host, for example host tag "h" and module tag "m", this yields "h|m",
        // and a null host tag becomes an empty string.
        return if (hasHostFragment(dynamicChassis) && dynamicChassis.hostFragment is ShieldGAProvider) {
            "${(dynamicChassis.hostFragment as ShieldGAProvider).shieldGAInfo.a() ?: ""}|${dynamicChassis.shieldGAInfo.a()}"
        } else dynamicChassis.aliasName
    }

    //拼接带specific后缀的打点名称
    @JvmStatic
    fun getGaNameWithSpecific(dynamicChassis: CellManager, specific: String): String {
        return if (hasHostFragment(dynamicChassis) && dynamicChassis.hostFragment is ShieldGAProvider) {
            ShieldGaHelper.joinGaName(
                (dynamicChassis.hostFragment as ShieldGAProvider).shieldGAInfo.a() ?: "",
                dynamicChassis.shieldGAInfo.a() ?: dynamicChassis.aliasName, specific
            )
        } else if (dynamicChassis is PicassoModulesFragment) {
            // Without a distinct host, Picasso module fragments get the Picasso-specific join and
            // others plain concatenation.
            ShieldGaHelper.joinPicassoGaName(dynamicChassis.aliasName, specific)
        } else dynamicChassis.aliasName + specific
    }

    private fun hasHostFragment(dynamicChassis: CellManager): Boolean {
        // Reference comparison: a chassis that is its own host counts as having none.
        return dynamicChassis.hostFragment !== dynamicChassis
    }

    @JvmStatic
    fun groupByHost(picassoImportedInputs: Array<PicassoImportedInput>): Map<String, List<PicassoImportedInput>> {
        // Inputs without a host are dropped, and groupBy keeps the input order both within and
        // across groups.
        return picassoImportedInputs.filter { it.host != null }.toList().groupBy { it.host!!.a() }
    }
}
