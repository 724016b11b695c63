/*
 * Callback interface that receives an object, an index, a ClickTarget and view extra info when a
 * cell is bound.
 */
package unnamed

import com.dianping.shield.entity.ViewExtraInfo

open interface CellBindListener {
    fun onBindCell(o: Any?, index: Int, agent: ClickTarget?, extraInfo: ViewExtraInfo?)
}
