/*
 * Reports refresh success or error and can trigger a simulated drag refresh.
 */
package com.dianping.shield.bridge.feature

interface RefreshController {
    fun setSuccess()
    fun setError()
    fun simulateDragRefresh()
}
