/*
 * Click callback that dismisses the CommonDialog it was built with, whichever view was clicked.
 */
package com.dianping.horai.utils

import android.view.View
import com.dianping.horai.view.CommonDialog

class DismissDialogOnClick(private val dialog: CommonDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
