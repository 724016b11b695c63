/*
 * Declares a callback that receives a SparseArray of ViewHeightHolder values.
 */
package unnamed

import android.util.SparseArray

interface SectionBgViewMapHost {
    fun setSectionBgViewMap(viewMap: SparseArray<ViewHeightHolder>)
}
