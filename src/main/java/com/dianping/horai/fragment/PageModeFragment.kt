/*
 * Lets the user choose among four screen modes (mobileMode, mobileMode180, tabletMode and
 * tabletMode180) by showing one check icon out of four, and keeps the choice in memory until the
 * user exits. Both view setup and onHiddenChanged load the stored value from
 * LocalConfigManager.screenConfig and mark the icon that matches it. The row click listeners only
 * move the icon and overwrite `mode`. The action bar button runs showExitConfirm, which writes the
 * config and finishes all activities only after the user confirms.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.manager.config.LocalConfigManager
import com.dianping.horai.utils.ActivityUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.view.ConfirmDialog

class PageModeFragment : HoraiBaseFragment() {

    /**
     * Pending selection. It is loaded from LocalConfigManager when the view is created or shown again,
     * and clicks overwrite it.
     */
    var mode: Int = 0

    override fun initActionBar() {
        // On pad layout the second listener is null; on other layouts it finishes the fragment
        // directly, with no confirmation.
        if (DeviceUtils.isPadLayout()) {
            addOperatorActionBar("横竖屏", View.OnClickListener {
                showExitConfirm()
            }, null)
        } else {
            addOperatorActionBar("横竖屏", View.OnClickListener {
                showExitConfirm()
            },
                View.OnClickListener {
                    callFinish()
                })
        }


    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_page_mode, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        mode = LocalConfigManager.screenConfig
        // The else branch covers tabletMode and any stored value that matches none of the other
        // three, so some icon is always shown.
        if (mode == AppConstants.CallNumType.mobileMode()) {
            requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.VISIBLE
        } else if (mode == AppConstants.CallNumType.mobileMode180()) {
            requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.VISIBLE
        } else if (mode == AppConstants.CallNumType.tabletMode180()) {
            requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.VISIBLE
        }
        // Each of the four row listeners hides the other three icons and shows its own, which
        // keeps exactly one icon visible. None of them saves anything; the choice lives only in
        // `mode` until showExitConfirm.
        requireView().findViewById<RelativeLayout>(R.id.mobileMode).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.GONE
            mode = AppConstants.CallNumType.mobileMode()


        }
        requireView().findViewById<RelativeLayout>(R.id.mobileMode180).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.GONE

            mode = AppConstants.CallNumType.mobileMode180()

        }
        requireView().findViewById<RelativeLayout>(R.id.tabletMode).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.GONE

            mode = AppConstants.CallNumType.tabletMode()

        }
        requireView().findViewById<RelativeLayout>(R.id.tabletMode180).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.VISIBLE
            mode = AppConstants.CallNumType.tabletMode180()

        }
    }


    // A changed mode only takes effect after a restart, so ask before exiting.
    fun showExitConfirm() {
        // The check compares against the mode currently in effect, not the stored config. For
        // example, if the user picks another mode and then picks the current one again, no dialog
        // appears.
        if (mode != DeviceUtils.currentPageMode()) {
            // The fragment must be attached here, because `context!!` throws when there is no
            // context.
            val dialog = ConfirmDialog("", "退出重启后生效，是否退出", this.context!!).apply {
                setPositiveButton("退出") {
                    // The config is written only when it differs from the stored value, which
                    // skips a redundant save.
                    if (mode != LocalConfigManager.screenConfig) {
                        LocalConfigManager.screenConfig = mode
                        LocalConfigManager.saveLocalConfig(this@PageModeFragment.context!!)
                    }
                    dismiss()
                    // Finishing every activity is the exit that the dialog asks for. The new
                    // screenConfig is read only when the app starts again.
                    ActivityUtils.finishAllActivity()

                }
                // Outside pad layout, cancelling also closes this screen. On pad it only dismisses
                // the dialog, so the pending selection stays on screen.
                if (!DeviceUtils.isPadLayout()) {
                    setNegativeButton("取消") {
                        dismiss()
                        callFinish()
                    }
                } else {
                    setNegativeButton("取消") {
                        dismiss()
                    }

                }
            }
            dialog.show()

        } else {
            // When nothing changed, non-pad layouts close the fragment, while pad layouts do
            // nothing.
            if (!DeviceUtils.isPadLayout()) {

                callFinish()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again reloads the stored value, which discards any unsaved pick
        // from the last visit. Unlike view creation, this path hides all four icons first, so a
        // stale check mark is cleared.
        if (!hidden) {
            mode = LocalConfigManager.screenConfig

            requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.GONE

            if (mode == AppConstants.CallNumType.mobileMode()) {
                requireView().findViewById<ImageView>(R.id.mobileModeIcon).visibility = View.VISIBLE
            } else if (mode == AppConstants.CallNumType.mobileMode180()) {
                requireView().findViewById<ImageView>(R.id.mobileModeIcon180).visibility = View.VISIBLE
            } else if (mode == AppConstants.CallNumType.tabletMode180()) {
                requireView().findViewById<ImageView>(R.id.tabletModeIcon180).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.tabletModeIcon).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only delegates to the superclass. Views are looked up through requireView each time, so no
     * view fields need to be released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
