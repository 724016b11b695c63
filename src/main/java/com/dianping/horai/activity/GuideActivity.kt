/*
 * Shows the first guide screen and sends the user on to the step flow. onCreate inflates the
 * layout, refreshes the guide state through DeviceUtils, wires the start button, logs a page view
 * and sets the queue hint flag. initView reads the saved guide step and either moves on at once or
 * resets the step to its initial value. Both the button and an in-progress step end in
 * startGuideStepActivity, which opens the configured step screen and closes this one.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.widget.Button
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.PreferencesUtils
import com.dianping.horai.utils.getScreenConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GuideActivity : BaseHoraiActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * lifecycle onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports support for this call, the call goes to accessDispatch and the
        // rest of onCreate is skipped. Every method in both files begins with the same guard.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "4ea5cafe73de62bce712e40d1585d30a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "4ea5cafe73de62bce712e40d1585d30a")
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_layout)
        supportActionBar?.hide()
        DeviceUtils.updateGuideState()
        // initView may already call startGuideStepActivity and finish, but finish does not stop
        // this method, so the page view and hint flag below are still recorded on that path.
        initView()
        PageTracker.trackPageView(this, "queue_setting_guide_first")
        PreferencesUtils.putBoolean(applicationContext, DeviceUtils.prefKey("need_show_queue_hint_window"), true)

    }

    override fun pageName(): String {
        return "guide"
    }

    fun initView() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "94185f1c13948ee679a6ceada96ba153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "94185f1c13948ee679a6ceada96ba153")
            return
        }
        findViewById<Button>(R.id.startStep).setOnClickListener {
            PageTracker.trackClick(this@GuideActivity, "queue_setting_guide_first", "queue_setting_guide_first_startbtn_click")
            startGuideStepActivity()
        }
        // Resume the guide directly if a step is already in progress, otherwise mark it as started
        val type = PreferencesUtils.getInt(applicationContext, DeviceUtils.prefKey("guide_step"), AppConstants.callNumType.guideStepDone())
        // A missing guide_step reads as guideStepDone, so a first launch takes the else branch and
        // waits for the button.
        if (type == AppConstants.callNumType.guideStepFirst() || type == AppConstants.callNumType.guideStepSecond() || type == AppConstants.callNumType.guideStepThird()) {
            startGuideStepActivity()
        } else {
            PreferencesUtils.putInt(applicationContext, DeviceUtils.prefKey("guide_step"), AppConstants.callNumType.guideStepInit())
        }
    }

    fun startGuideStepActivity() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "5e9fd5b7c2b5a3bf1782fa6846779e0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "5e9fd5b7c2b5a3bf1782fa6846779e0f")
            return
        }
        DeviceUtils.openUrl(this, getScreenConfig().guideStepSchema())
        // Finishing removes this screen, so pressing back on the step screen does not return here.
        finish()
    }
}
