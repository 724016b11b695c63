/*
 * Lets callers choose how exposure is computed and trigger an exposure action directly.
 */
package com.dianping.shield.bridge.feature

import com.dianping.agentsdk.framework.AutoExposeViewType
import com.dianping.shield.entity.ExposeAction

interface ExposeController {
    fun setExposeComputeMode(computeMode: AutoExposeViewType.Type)
    fun callExposeAction(exposeAction: ExposeAction)
}
