/*
 * Receives a clicked view with its block data and optional click target.
 */
package unnamed

import android.view.View

interface ViewClickCallback {
    fun onViewClicked(view: View, blockData: Any?, clickBranchesType: ClickTarget?)
}
