/*
 * Shows a panel for changing the screen resolution value, with a text field for the value and a
 * switch that applies or restores it. After the view is inflated, onViewCreated binds the widgets,
 * centres the panel and adds a bottom bar. A keyboard-height observer then moves the panel up or
 * back to centre, using the fields screenHeight, contentViewHeight and keyboardHeight. Turning the
 * switch validates the typed value at once, but applies or restores the resolution one second
 * later. Every method first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect; if so, it dispatches to that replacement and returns without running its
 * own body.
 */
package com.meituan.android.uitool.biz.pixel

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import com.meituan.android.uitool.UEToolController
import com.meituan.android.uitool.base.BaseFragment
import com.meituan.android.uitool.biz.uitest.utils.PixelChanger
import com.meituan.android.uitool.biz.uitest.utils.PixelConfig
import com.meituan.android.uitool.utils.DisplayUtils
import com.meituan.android.uitool.utils.KeyboardUtils
import com.meituan.android.uitool.utils.StatisticsUtils
import com.meituan.android.uitool.utils.ToastUtils2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R

class PixelChangeFragment : BaseFragment() {
    companion object {
        private val TAG: String = "PixelChangeFragment"

        @JvmStatic
        fun newInstance(): PixelChangeFragment {
            // The static entry point only delegates to create(), unless PatchProxy takes the call.
            if (PatchProxy.isSupport(emptyArray(), null, changeQuickRedirect, true, "5a4c19e4f419c53669227672b3059fd5", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(emptyArray(), null, changeQuickRedirect, true, "5a4c19e4f419c53669227672b3059fd5") as PixelChangeFragment
            }
            return PixelChangeFragment.create()
        }

        fun create(): PixelChangeFragment {
            if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, false, "26e1b136b9d17cd64dddc96987ab459a", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, false, "26e1b136b9d17cd64dddc96987ab459a") as PixelChangeFragment
            }
            return PixelChangeFragment()
        }

        /**
         * The redirect object that every PatchProxy.isSupport check in this class reads.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.b.a("c421f54cdcbea2f642b0d1dd889c3c5a")
        }
    }

    /**
     * Fixed once in the init block below; both the centring and the keyboard-shift arithmetic use
     * it.
     */
    private var screenHeight: Int = 0
    /**
     * The panel height in pixels, taken from 142dp. It is assumed rather than measured, so the
     * layout math stays right only while the layout keeps that height.
     */
    private var contentViewHeight: Int = 0
    lateinit var rootView: FrameLayout
    lateinit var contentView: ConstraintLayout
    lateinit var tvTip: TextView
    lateinit var etPixel: EditText
    lateinit var `switch`: Switch
    /**
     * The last keyboard height the observer reported, in pixels; 0 until the first callback.
     */
    private var keyboardHeight = 0

    init {
        if (PatchProxy.isSupport(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "2ae508a26bf5bfcd98c760b53f81476e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "2ae508a26bf5bfcd98c760b53f81476e")
        } else {
            screenHeight = DisplayUtils.getScreenHeight()
            contentViewHeight = DisplayUtils.dp2px(142F)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(view, savedInstanceState), this@PixelChangeFragment, changeQuickRedirect, false, "226e9bad33b0542794fee6942e280ab3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(view, savedInstanceState), this@PixelChangeFragment, changeQuickRedirect, false, "226e9bad33b0542794fee6942e280ab3")
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Centres the panel before any keyboard event has moved it.
        centerContentView()
        addBottomView("分辨率修改")
    }

    private fun initView(view: View) {
        if (PatchProxy.isSupport(arrayOf(view), this@PixelChangeFragment, changeQuickRedirect, false, "0200ab5c82034f33e8f1ed05c6c4012e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(view), this@PixelChangeFragment, changeQuickRedirect, false, "0200ab5c82034f33e8f1ed05c6c4012e")
            return
        }
        rootView = view.findViewById(R.id.fl_root)
        contentView = view.findViewById(R.id.cl_content)
        tvTip = view.findViewById(R.id.tv_tip)
        `switch` = view.findViewById(R.id.switch_btn)
        etPixel = view.findViewById(R.id.et_pixel)

        // Restores the saved on/off state, so reopening the panel reflects the resolution that is
        // currently applied.
        `switch`.isChecked = UEToolController.isPixelSwitchOpen()
        tvTip.text = if (`switch`.isChecked) "关闭后恢复原始屏幕分辨率" else "开启后更新屏幕分辨率"
        // While the switch is on, the field shows the stored value; otherwise it shows 750, the
        // same default used when parsing.
        val display = if (`switch`.isChecked) PixelConfig.getPixel().toString() else "750"
        etPixel.setText(display)
        // Puts the cursor after the last character so the user can edit at the end.
        etPixel.setSelection(display.length)

        // activity!! throws if the fragment is not attached when initView runs.
        KeyboardUtils.observeKeyboardHeight(activity!!, object : KeyboardUtils.OnKeyboardHeightListener {
            override fun onKeyboardHeightChanged(keyboardHeightLocal: Int) {
                if (PatchProxy.isSupport(arrayOf(keyboardHeightLocal), this, changeQuickRedirect, false, "d840e242b87f1eed9e9f3521e41cbf2c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(keyboardHeightLocal), this, changeQuickRedirect, false, "d840e242b87f1eed9e9f3521e41cbf2c")
                    return
                }
                // A lower reading means the keyboard is closing. The panel is recentred only once
                // the height drops to 35 or less, so small intermediate readings do not make it
                // jump.
                if (keyboardHeight > keyboardHeightLocal) {
                    keyboardHeight = keyboardHeightLocal
                    // keyboard is (almost) hidden again
                    if (keyboardHeightLocal <= 35) {
                        centerContentView()
                    }
                } else {
                    keyboardHeight = keyboardHeightLocal
                    changeContentViewPosition()
                }
            }
        })

        // isChecked is the new state of the switch. Validation and hiding the keyboard happen
        // immediately; the actual change runs in the delayed block.
        `switch`.setOnCheckedChangeListener { button, isChecked ->
            if (PatchProxy.isSupport(arrayOf(button, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, "5e1505f6e693894d4a56bf20aab2696d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(button, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, "5e1505f6e693894d4a56bf20aab2696d")
                return@setOnCheckedChangeListener
            }

            KeyboardUtils.hideKeyboard(activity!!)
            val content = etPixel.text.toString()
            // Empty or non-numeric text falls back to 750. For example, "" gives 750, "abc" gives
            // 750 and "800" gives 800.
            val pixelIn = if (content.isEmpty()) 750 else content.toIntOrNull() ?: 750
            // The 720–1080 range, inclusive, is enforced only when turning on; turning off accepts
            // any text. For example, 700 turns the switch back off and shows a toast.
            if (isChecked && (pixelIn < 720 || pixelIn > 1080)) {
                `switch`.isChecked = false
                ToastUtils2.show("分辨率生效范围为720-1080")
                return@setOnCheckedChangeListener
            }

            // Runs one second later, so the keyboard has time to hide first. The check below skips
            // the work if the activity is gone or finishing by then.
            `switch`.postDelayed({
                if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, false, "ab42899beb9638c63adde4a37bdd166d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, false, "ab42899beb9638c63adde4a37bdd166d")
                    return@postDelayed
                }
                if (activity == null || activity!!.isFinishing) {
                    return@postDelayed
                }
                // Click statistics: "text" holds the parsed value and "type" is 1 for on and 0 for
                // off.
                val map = mutableMapOf<String, Any>()
                map["text"] = pixelIn
                if (isChecked) {
                    map["type"] = 1
                    // The value is stored and the switch state is saved before applyPixel runs.
                    PixelConfig.setPixel(pixelIn.toString())
                    UEToolController.setPixelSwitchOpen(true)
                    PixelChanger.applyPixel()
                    tvTip.text = "关闭后恢复原始屏幕分辨率"
                } else {
                    map["type"] = 0
                    // Turning off calls only restorePixel; the stored value and the saved switch
                    // state are not changed here.
                    PixelChanger.restorePixel()
                    tvTip.text = "开启后更新屏幕分辨率"
                }
                StatisticsUtils.logClick("b_meishi_esbzii3x_mc", map)
            }, 1000)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this@PixelChangeFragment, changeQuickRedirect, false, "72e4dfcca3e6a65bf6f38594024e870c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this@PixelChangeFragment, changeQuickRedirect, false, "72e4dfcca3e6a65bf6f38594024e870c") as View?
        }
        // The layout id goes through com.meituan.android.paladin.b.a before inflation; the view is
        // not attached to container.
        return inflater.inflate(com.meituan.android.paladin.b.a(R.layout.pxe_pixel_change_layout), container, false)
    }

    /**
     * Moves the panel up only when the keyboard would cover it when centred. Example: with
     * screenHeight 2000 and contentViewHeight 400, the centred top is 800. A keyboard of 900 gives
     * 800-900 < 0, so topMargin becomes (2000-900-400)/2 = 350. A keyboard of 600 leaves the
     * margin unchanged.
     */
    private fun changeContentViewPosition() {
        if (PatchProxy.isSupport(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "a1b3b97d4a2c5ca844999fe4490e9be3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "a1b3b97d4a2c5ca844999fe4490e9be3")
            return
        }
        if ((screenHeight - contentViewHeight) / 2 - keyboardHeight < 0) {
            contentView.run {
                val lp: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
                // This centres the panel in the space above the keyboard.
                lp.topMargin = (screenHeight - keyboardHeight - contentViewHeight) / 2
                layoutParams = lp
            }
        }
    }

    /**
     * Sets the top margin so the panel is vertically centred on the full screen. Both this method
     * and changeContentViewPosition require contentView's layout params to be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private fun centerContentView() {
        if (PatchProxy.isSupport(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "96144ca70124ebbac13bedcc4d763689", 4611686018427387904L)) {
            PatchProxy.accessDispatch(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "96144ca70124ebbac13bedcc4d763689")
            return
        }
        // Example: (2000-400)/2 = 800.
        val top = (screenHeight - contentViewHeight) / 2
        contentView.run {
            val lp: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
            lp.topMargin = top
            layoutParams = lp
        }
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "116a5ef64857d31e9c15fd9967a32156", 4611686018427387904L)) {
            PatchProxy.accessDispatch(emptyArray(), this@PixelChangeFragment, changeQuickRedirect, false, "116a5ef64857d31e9c15fd9967a32156")
            return
        }
        super.onDestroy()
        // Unregisters the observer added in initView from the activity's window, so the callback
        // no longer touches this fragment's views.
        KeyboardUtils.removeKeyboardObserver(activity!!.window)
    }
}
