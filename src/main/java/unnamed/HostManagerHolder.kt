/*
 * Gives access to a nullable agent container and cell updater, and resets agents from an optional
 * Bundle.
 */
package unnamed

import android.os.Bundle

interface HostManagerHolder {

	val hostAgentManager: AgentContainer?

	val hostCellManager: AgentCellUpdater<*>?


	fun resetAgents(args: Bundle?)
}
