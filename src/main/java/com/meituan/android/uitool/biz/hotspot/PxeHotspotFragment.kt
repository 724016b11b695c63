/*
 * Scans for hotspots when the view is created and attaches the scan behavior to a hotspot view
 * taken from a PxeMarkActivity's mark fragment. onViewCreated finds that view first; initView then
 * either refreshes a view that is already visible, or starts a new scan whose callback shows the
 * view, toasts a tip when no mark models exist, and resets the controller state.
 */
package com.meituan.android.uitool.biz.hotspot

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.android.uitool.UEToolController
import com.meituan.android.uitool.base.BaseFragment
import com.meituan.android.uitool.biz.mark.PxeMarkActivity
import com.meituan.android.uitool.biz.mark.PxeMarkFragment
import com.meituan.android.uitool.plugin.PxeHotspotView
import com.meituan.android.uitool.utils.ToastUtils2
import com.sankuai.meituan.merchant.R

class PxeHotspotFragment : BaseFragment() {

    private var pxeHotspotView: PxeHotspotView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.pxe_hotspot_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activities: List<Activity?>? = UEToolController.getActivities()
        // If several PxeMarkActivity instances are listed, the last one's view is kept; with none,
        // pxeHotspotView stays null and calls on it below do nothing.
        activities?.forEach { activity ->
            if (activity is PxeMarkActivity) {
                val fragment = activity.getMarkFragment() as PxeMarkFragment
                pxeHotspotView = fragment.getHotspotView()
            }

        }

        initView(view)
    }

    private fun initView(view: View?) {
        // context!! throws if the fragment is not attached.
        val behavior = HotspotBehavior(HotspotDetector(context!!), context!!)
        // Hotspots already shown: only refresh the existing behavior
        if (pxeHotspotView?.visibility == View.VISIBLE) {
            (pxeHotspotView?.mBehavior as? HotspotBehavior)?.refresh()
            pxeHotspotView?.invalidate()
            return
        }
        // The callback looks up the mark activity again instead of reusing the one found earlier;
        // markModels stays null if any step of that lookup yields null.
        behavior.setScanCallback(object : HotspotBehavior.ScanCallback {
            override fun onScanFinished(hotViewSize: Int) {
                //获取可用的activity
                val activity: PxeMarkActivity? = UEToolController.getMarkActivity()
                val fragment = activity?.getMarkFragment()
                val pxeMarkView = fragment?.getPxeMarkView()
                val markModels =
                    if (activity != null && fragment != null && pxeMarkView != null) pxeMarkView.markModels else null
                pxeHotspotView?.visibility = View.VISIBLE
                if (markModels == null || markModels?.isEmpty() == true) {
                    // For example, hotViewSize 3 gives the message with the count in it, and 0
                    // gives the fixed no-issue message.
                    val tip = if (hotViewSize > 0) {
                        "发现 ${hotViewSize} 个问题,辛苦手动校准"
                    } else {
                        "暂未发现问题,可手动检测"
                    }

                    if (activity != null) {
                        ToastUtils2.show(activity as Activity?, tip)
                    }
                }
                UEToolController.getInstance().resetState()
            }
        })

        behavior.startScan()
        // If pxeHotspotView is null, the scan still runs but its behavior is attached nowhere.
        pxeHotspotView?.setBehavior(behavior)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PxeHotspotFragment {
            return PxeHotspotFragment()
        }
    }
}
