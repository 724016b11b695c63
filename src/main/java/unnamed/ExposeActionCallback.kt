/*
 * Contract for setting how auto-exposure is computed and for receiving expose actions to perform.
 */
package unnamed

import com.dianping.agentsdk.framework.AutoExposeViewType
import com.dianping.shield.entity.ExposeAction

interface ExposeActionCallback {
    fun setExposeComputeMode(computeMode: AutoExposeViewType.Type)

    fun callExposeAction(exposeAction: ExposeAction)
}
