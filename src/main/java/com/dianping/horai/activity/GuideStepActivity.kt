/*
 * Hosts the multi-step guide. It keeps the current step in stepCount and saves it under the
 * guide_step preference so GuideActivity can resume it later. GuidePageModeFragment is the first
 * page. onEvent moves forward on a "show_guide_action_bar" event, onBackPressed moves back by
 * popping the fragment back stack, and "finish_guide_action" marks the guide done and opens the
 * finish screen. The title bar is visible only while stepCount is above 1.
 */
package com.dianping.horai.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.fragment.GuidePageModeFragment
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.PreferencesUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GuideStepActivity : BaseHoraiActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Added without a back stack entry, so popBackStack can never remove it and
     * backStackEntryCount counts only the entries added after it.
     */
    private var pageModeFragment = GuidePageModeFragment()
    /**
     * Compared with the literals 2 and 3 for click tracking and with 1 for title bar visibility.
     */
    private var stepCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "254f05a7f13e06359b296ec46017f051", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "254f05a7f13e06359b296ec46017f051")
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_step_layout)
        initView()
        // Read after initView. If the preference is missing, the flow starts at guideStepFirst.
        stepCount = PreferencesUtils.getInt(applicationContext, DeviceUtils.prefKey("guide_step"), AppConstants.callNumType.guideStepFirst())

    }

    override fun pageName(): String {
        return "guide_step"
    }

    fun initView() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "2d25142b76166549bab0c82cc3e78006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "2d25142b76166549bab0c82cc3e78006")
            return
        }
        supportActionBar?.hide()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, pageModeFragment)
        transaction.commit()
        val titleTextView = findViewById(R.id.titleTextView) as TextView
        titleTextView.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // 先退FM栈
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "46f14f96e15b6482dcb8317a839ce8e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "46f14f96e15b6482dcb8317a839ce8e8")
            return
        }
        // Tracking uses the step being left, before the decrement. For example, leaving step 3
        // logs the printing back button.
        when (stepCount) {
            2 -> PageTracker.trackClick(this, "queue_setting_guide_table", "queue_setting_guide_table_backbtn")
            3 -> PageTracker.trackClick(this, "queue_setting_guide_printing", "queue_setting_guide_printing_backbtn")
        }
        // Decremented before the back stack check, but only the pop branch saves it. For example,
        // at step 2 with one entry, stepCount becomes 1, 1 is saved, the entry is popped and the
        // title bar is hidden.
        stepCount--
        val fm = supportFragmentManager
        if (fm.backStackEntryCount == 0) {
            finish()
        } else {
            saveStep(stepCount)
            supportFragmentManager.popBackStack()
            if (stepCount > 1) {
                (findViewById(R.id.titleBar) as LinearLayout).setVisibility(View.VISIBLE)
            } else {
                (findViewById(R.id.titleBar) as LinearLayout).setVisibility(View.GONE)
            }
        }
    }


    /**
     * Handles guide step events: advancing to the next step or finishing the guide.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (PatchProxy.isSupport(arrayOf<Any>(event), this, changeQuickRedirect, false, "9f24bd9cf13d9dc329e506a265f33c69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(event), this, changeQuickRedirect, false, "9f24bd9cf13d9dc329e506a265f33c69")
            return
        }
        if (event == "show_guide_action_bar") {
            // For example, at step 1, stepCount becomes 2, 2 is saved and the title bar is shown.
            stepCount++
            saveStep(stepCount)
            if (stepCount > 1) {
                (findViewById(R.id.titleBar) as LinearLayout).setVisibility(View.VISIBLE)
            } else {
                (findViewById(R.id.titleBar) as LinearLayout).setVisibility(View.GONE)
            }
        } else if (event == "finish_guide_action") {
            // Saving the done step first keeps GuideActivity's initView from resuming this flow on
            // the next launch.
            saveStep(AppConstants.callNumType.guideStepDone())
            DeviceUtils.updateGuideState()
            val deviceModel = HoraiInitApp.getInstance().guideFinishUriScheme()
            val intent = Intent()
            // Copies first_open from the intent that launched this screen onto the intent for the
            // finish screen, using true when the extra is missing.
            intent.putExtra("first_open", this.intent.getBooleanExtra("first_open", true))
            DeviceUtils.openUrlWithIntent(this, intent, deviceModel)
            finish()
        }
    }

    private fun saveStep(flag: Int) {
        if (PatchProxy.isSupport(arrayOf<Any>(Integer.valueOf(flag)), this, changeQuickRedirect, false, "3f2fde3d8612e889650d344d2961666c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(Integer.valueOf(flag)), this, changeQuickRedirect, false, "3f2fde3d8612e889650d344d2961666c")
            return
        }
        // This is the key GuideActivity reads, so the last saved step decides where a relaunch
        // resumes.
        PreferencesUtils.putInt(applicationContext, DeviceUtils.prefKey("guide_step"), flag)
    }

    override fun onStart() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "b23375f99057392e75e0742328e05c86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "b23375f99057392e75e0742328e05c86")
            return
        }
        super.onStart()
        // Registered only between onStart and onStop, so events are delivered only in that window.
        // Each registration is paired with an unregister, so the activity is never registered
        // twice, which EventBus rejects.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "986a3163aec03e0f570e5920d61f0d1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "986a3163aec03e0f570e5920d61f0d1f")
            return
        }
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
