/*
 * Base screen for printer settings pages. Subclasses supply only the title through getTitleName.
 * onCreate first runs the base activity's creation and then fills the title bar with that name and
 * a right-side text view; tapping that view opens a printer guide page through UriRouter. Both
 * methods start with the same patch check, and when a patch takes the call nothing after the check
 * runs, so the title is then left to the patch.
 */
package com.sankuai.merchant.platform.base.bluetooth.print

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.fast.baseui.BaseActivity
import unnamed.UriRouter

/**
 * 打印机设置基础页
 */
abstract class BasePrinterSettingsActivity : BaseActivity() {

    /**
     * @return 页面顶部显示的名字
     */
    abstract fun getTitleName(): String

    /**
     * Builds the title bar once per creation. getTitleName is called here, so a subclass must be
     * able to answer it during onCreate.
     */
    private fun initTitleLayout() {
        // 存在热修复补丁时交由补丁执行，不再执行以下代码
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 13482714)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 13482714)
            return
        }
        setTitleText(getTitleName())
        val textView = TextView(this)
        textView.text = resources.getString(R.string.printer_guide_name)
        textView.setTextColor(resources.getColor(R.color.printer_guide_color))
        val size = resources.getDimension(R.dimen.title_right_text)
        // Converting to Int truncates, so a padding of 12.75 px becomes 12 px on every side.
        val padding = resources.getDimension(R.dimen.title_right_padding).toInt()
        // getDimension already returns pixels for the current density, so the size is set in px
        // units. Passing it in the default sp unit would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER
        // The lambda is the tap action. It opens the guide URI with the router's default handling
        // and uses this activity as the context.
        setTitleRightView(textView) {
            UriRouter.openUriDefault(
                this@BasePrinterSettingsActivity,
                Uri.parse("https://printer-guide.example/guide")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                11862945
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                11862945
            )
            return
        }
        super.onCreate(savedInstanceState)
        // Runs only on the unpatched path, after super.onCreate has returned.
        initTitleLayout()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
