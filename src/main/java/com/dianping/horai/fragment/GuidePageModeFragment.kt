/*
 * Drives the guide step where the user picks phone mode or pad mode. The mode field starts from
 * LocalConfigManager.screenConfig. Clicking either option changes it and restyles both options
 * through updateModeSelection. The next button saves the choice and moves on to
 * GuideDeskSettingFragment through navigateToDeskSetting. During view setup, initView reads a
 * stored guide step and jumps ahead at once if the desk step was already reached. Each method
 * first asks PatchProxy whether to dispatch elsewhere, and when it does, the normal body is
 * skipped.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.manager.config.LocalConfigManager
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.PreferencesUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus

class GuidePageModeFragment : HoraiBaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Compared against getPhoneMode and getPadMode; a value matching neither leaves both options
     * in whatever style the layout gives them.
     */
    private var mode = 0

    init {
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body,
        // so mode keeps its default 0 instead of the LocalConfigManager value. Every method below has
        // the same guard.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "1991ca7fb4ff3960c53f3acd978d9b4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "1991ca7fb4ff3960c53f3acd978d9b4c")
        } else {
            // 初始化时使用LocalConfigManager中的当前模式配置
            mode = LocalConfigManager.screenConfig
        }
    }

    /**
     * 设置用户选择的模式（手机模式或PAD模式）
     * @param mode 选择的模式
     */
    fun setMode(mode: Int) {
        // Only stores the value and does not restyle anything, so the click handlers call
        // updateModeSelection right after it.
        this.mode = mode
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val params = arrayOf<Any?>(inflater, container, savedInstanceState)
        return if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "ab40259ee336965c54c2cc557db517c3", 4611686018427387904L)) {
            // On the dispatched path, the result of accessDispatch is cast to View? and returned
            // in place of inflating the layout.
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "ab40259ee336965c54c2cc557db517c3") as View?
        } else inflater.inflate(R.layout.fragment_guide_page_mode_layout, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        val params = arrayOf<Any?>(view, savedInstanceState)
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "1ddcf7b6ece2efbe2d6e32b6b2714710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "1ddcf7b6ece2efbe2d6e32b6b2714710")
            // The return keeps the dispatched path from also running initView and the page-view
            // tracking.
            return
        }
        // initView relies on requireView(), so it may only run once the view exists, which is the
        // case here.
        initView()
        PageTracker.trackPageView(this,"queue_setting_guide_mode")
    }

    /**
     * 初始化界面元素并设置点击事件
     * - 下一步按钮：记录用户选择的模式并进入下一步（桌台设置）
     * - 手机模式选项：选择手机模式
     * - 平板模式选项：选择平板模式
     * 同时检查用户之前的引导步骤
     */
    fun initView() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "50e042feb54c473ae5e4f1a895a9ea54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "50e042feb54c473ae5e4f1a895a9ea54")
            return
        }
        requireView().findViewById<Button>(R.id.nextStepBtn).setOnClickListener {
            PageTracker.trackClick(this,"queue_setting_guide_mode","queue_setting_guide_mode_nextbtn")
            navigateToDeskSetting()
        }
        // Styles the options once with the starting mode, so the mode loaded from
        // LocalConfigManager shows as selected before any click.
        updateModeSelection()
        requireView().findViewById<LinearLayout>(R.id.phoneMode).setOnClickListener {
            PageTracker.trackClick(this,"queue_setting_guide_mode","queue_setting_guide_mode_phone")
            setMode(AppConstants.CallNumType.getPhoneMode())
            updateModeSelection()
        }
        requireView().findViewById<LinearLayout>(R.id.tableMode).setOnClickListener {
            PageTracker.trackClick(this,"queue_setting_guide_mode","queue_setting_guide_mode_pad")
            setMode(AppConstants.CallNumType.getPadMode())
            updateModeSelection()
        }
        // 若记录的引导步骤已是后续步骤，直接跳转到桌台设置页面；否则记录当前为模式选择步骤
        val guideStep = PreferencesUtils.getInt(
                context,
                DeviceUtils.buildKey("guide_step"),
                AppConstants.CallNumType.getGuideStepDefault())
        // If the stored step is the desk step or the one after it, navigation happens during view
        // creation. It saves whatever mode holds then, which is the config value read in init
        // unless setMode was called earlier.
        if (guideStep == AppConstants.CallNumType.getGuideStepDesk() || guideStep == AppConstants.CallNumType.getGuideStepAfterDesk()) {
            navigateToDeskSetting()
        } else {
            // Writes under the same DeviceUtils.buildKey("guide_step") key that was read above, so
            // a later visit finds the mode step.
            PreferencesUtils.putInt(
                    context,
                    DeviceUtils.buildKey("guide_step"),
                    AppConstants.CallNumType.getGuideStepMode())
        }
    }

    /**
     * 跳转到桌台设置Fragment
     * 1. 将用户选择的模式写入配置管理器
     * 2. 保存配置
     * 3. 创建GuideDeskSettingFragment并替换当前界面
     * 4. 发送事件显示引导操作栏
     */
    fun navigateToDeskSetting() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "6091fc26f654625ac99ca6ee0e64aedf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "6091fc26f654625ac99ca6ee0e64aedf")
            return
        }
        // The mode must be copied into LocalConfigManager before saveLocalConfig runs; reversing
        // the two would persist the previous value.
        LocalConfigManager.screenConfig = mode
        // context!! here and fragmentManager!! below throw if the fragment is no longer attached.
        LocalConfigManager.saveLocalConfig(context!!)
        // The four animations are enter, exit, pop enter and pop exit, and addToBackStack lets
        // back navigation return to this mode screen.
        fragmentManager!!.beginTransaction()
            .setCustomAnimations(
                R.anim.layout_in,
                R.anim.layout_out,
                R.anim.pop_layout_in,
                R.anim.pop_layout_out
            ).addToBackStack(null)
            .replace(R.id.fragmentContainer, GuideDeskSettingFragment())
            .commit()
        // commit schedules the transaction rather than running it immediately, so subscribers to
        // this event may receive it before GuideDeskSettingFragment is attached.
        EventBus.getDefault().post("show_guide_action_bar")
    }

    /**
     * 更新模式选择UI显示
     * 根据当前选择的模式（手机或PAD）更新相应UI组件：
     * - 设置选中模式的背景和文字颜色
     * - 显示对应的选中图标
     * - 重置未选中模式的样式
     */
    fun updateModeSelection() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "15e002d8c2b9a81a705eab55a1649c74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "15e002d8c2b9a81a705eab55a1649c74")
            return
        }
        // Each branch styles the chosen option and resets the other one, so switching works in
        // either direction. A mode equal to neither constant changes no view.
        if (mode == AppConstants.CallNumType.getPhoneMode()) {
            requireView().findViewById<LinearLayout>(R.id.phoneMode).setBackgroundResource(R.drawable.guide_page_mode_selected_bg)
            requireView().findViewById<TextView>(R.id.phoneTextView).setTextColor(context!!.resources.getColor(R.color.theme_color))
            requireView().findViewById<TextView>(R.id.tableTextView).setTextColor(context!!.resources.getColor(R.color.middle_gray))
            requireView().findViewById<ImageView>(R.id.phoneSelectedIcon).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.tableSelectedIcon).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.tableMode).setBackgroundResource(R.drawable.bg_gray_border_radius2)
        } else if (mode == AppConstants.CallNumType.getPadMode()) {
            requireView().findViewById<LinearLayout>(R.id.tableMode).setBackgroundResource(R.drawable.guide_page_mode_selected_bg)
            requireView().findViewById<TextView>(R.id.tableTextView).setTextColor(context!!.resources.getColor(R.color.theme_color))
            requireView().findViewById<TextView>(R.id.phoneTextView).setTextColor(context!!.resources.getColor(R.color.middle_gray))
            requireView().findViewById<ImageView>(R.id.tableSelectedIcon).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.phoneSelectedIcon).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.phoneMode).setBackgroundResource(R.drawable.bg_gray_border_radius2)
        }
    }

    /**
     * Left empty, so this guide page sets up no action bar of its own.
     */
    override fun initActionBar() {}
}
