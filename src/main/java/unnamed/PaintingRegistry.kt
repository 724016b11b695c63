/*
 * Lookup of painter factories by type string, which may return null. A Factory builds a Painter
 * for a CellManager and a paint callback. ChassisConfig supplies the header, footer and
 * visibility.
 */
package unnamed

import com.dianping.shield.dynamic.model.DiffableInfo

interface PaintingRegistry
{
    fun getFactory(type: String): Factory?

    interface Factory
    {
        fun createPainter(chassis: CellManager, paintingCallback: ModulePaintListener<out DiffableInfo>): Painter?
    }

    interface ChassisConfig
    {
        fun getFooter(): ComponentHolder?

        fun getHeader(): ViewProvider2?

        fun isVisible(): Boolean
    }
}
