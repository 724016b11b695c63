/*
 * Inflates the about screen, shows the app version prefixed with "V", and calls getShopConfig once
 * the view exists. Logo taps are counted only while MIS is enabled and the shop id is nonzero.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.utils.getShopConfig
import com.dianping.horai.view.MisDialog
import com.dianping.horaibase.utils.versionName

class AboutFragment : BaseFragment() {

    /**
     * Length of the current run of quick logo taps; any slower tap resets it to 1.
     */
    var clickCount = 0
    /**
     * Time in ms of the latest counted tap. Starting at 0 makes the first tap always begin a new
     * run.
     */
    var clickTime = 0L

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_about, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
        getShopConfig()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.versionName).text = "V" + versionName()
        // Three taps on the logo, each within 200 ms of the previous one, open the MIS dialog
        view!!.findViewById<ImageView>(R.id.logo).setOnClickListener {
            if (ConfigManager.isMisEnable && ConfigManager.shopInfo.shopId != 0) {
                val currentTime = System.currentTimeMillis()
                // For example, taps at 0, 150 and 300 ms give counts 1, 2 and 3 and open the
                // dialog. A fourth quick tap reaches 4, so only the third tap opens it.
                if (currentTime - clickTime < 200) {
                    clickCount++
                } else {
                    clickCount = 1
                }
                clickTime = currentTime
                if (clickCount == 3) {
                    MisDialog(requireContext()).show()
                }
            }
        }
    }
}
