/*
 * Asks for camera permission and, once granted, opens a scan screen. The presenter takes its
 * context from the view for the request, the tip text and the package name, then gives the built
 * intent back to the view to launch.
 */
package com.meituan.android.uitool.biz.mark.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dianping.horaibase.permission.PermissionCheckHelper
import com.meituan.android.paladin.PaladinResources
import com.meituan.android.uitool.biz.mark.view.MarkView
import com.sankuai.meituan.merchant.R

class MarkPresenter(private val markView: MarkView) {

    companion object {
        init {
            PaladinResources.trace("880c1b4113ddba046a256b1b487e6e93")
        }
    }

    fun getContext(): Context {
        return markView.fragment
    }

    fun requestCameraPermission() {
        PermissionCheckHelper.instance().requestPermissions(this.getContext(), 0, arrayOf("android.permission.CAMERA"), arrayOf<String>(getContext().resources.getString(R.string.pxe_permission_camera_tip_message)), object : PermissionCheckHelper.PermissionCallbackListener {
            override fun onPermissionCheckCallback(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
                if (grantResults != null && grantResults.isNotEmpty()) {
                    // Only the first result is checked, since only the camera permission was asked
                    // for; 0 is Android's granted value, and any other result does nothing.
                    if (grantResults[0] == 0) {
                        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.host.example/food/pxescan"))
                        // Setting the package means only this app's own activities can handle the
                        // scan link.
                        intent.`package` = getContext().packageName
                        markView.jumpActivity(intent)
                    }
                }
            }
        })
    }
}
