/*
 * Shows a dialog anchored to the bottom of the screen, where the user picks one of three options
 * and then confirms or cancels. onCreate inflates the layout and calls initView, which wires the
 * click handlers. Each option handler writes 0, 1 or 2 into the shared orientation field and calls
 * updateSelect to move the selected state between the three frames. The finish button passes
 * orientation to listener.onConfirm, and the cancel button calls listener.onDismiss; both then
 * close the dialog. Each method body first asks PatchProxy.isSupport whether to hand the call to
 * accessDispatch, and when it does, the normal body is skipped.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TVSettingConfigDialog(context: Context?, i: Int) : Dialog(context, i) {
    companion object {
        /**
         * Shared by all instances and passed into every PatchProxy check; it stays null unless
         * code outside this class assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The currently chosen option. In updateSelect, 0 selects hengping, 1 selects suping1, and any
     * other value selects suping2. Setting it before the first show() preselects an option,
     * because onCreate and its updateSelect call run only at that point.
     */
    var orientation = 0

    init {
        // Apart from the Dialog superclass setup with the given theme, this check is the whole
        // constructor body; it only forwards to accessDispatch and initialises nothing else.
        if (PatchProxy.isSupport(arrayOf(context, i), this, changeQuickRedirect, false, "7e632fe4ee9482bbc7babf1a707ce482", 4611686018427387904L, arrayOf(Context::class.java, Int::class.javaPrimitiveType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context, i), this, changeQuickRedirect, false, "7e632fe4ee9482bbc7babf1a707ce482", arrayOf(Context::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(bundle), this, changeQuickRedirect, false, "a8475370d45971cfa217d1c5622bcb7b", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(bundle), this, changeQuickRedirect, false, "a8475370d45971cfa217d1c5622bcb7b", arrayOf(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(bundle)
            // This must run before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(1)
            setContentView(R.layout.dialog_tv_config)
            // initView depends on the views inflated by setContentView; calling it earlier would
            // make the lookups return null, and the first use of those views would fail.
            initView()
        }
    }

    fun initView() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "f319576b42feaa78a6dee8a47a8d3c22", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "f319576b42feaa78a6dee8a47a8d3c22", arrayOf<Class<*>>(), Void.TYPE)
            // On this path no click listeners are attached and the window gravity is left unset.
            return
        }
        val hengping = findViewById<FrameLayout>(R.id.hengping)
        val suping1 = findViewById<FrameLayout>(R.id.suping1)
        val suping2 = findViewById<FrameLayout>(R.id.suping2)
        val cancelButton = findViewById<TextView>(R.id.cancelButton)
        val finishButton = findViewById<TextView>(R.id.finishButton)
        // Marks the current orientation as selected before any click, so a value set by the caller
        // is visible when the dialog opens.
        updateSelect(hengping, suping1, suping2)
        cancelButton.setOnClickListener { view: View? ->
            if (PatchProxy.isSupport(arrayOf<View?>(view), this, changeQuickRedirect, false, "7dbf7630e45df4b6c4ad4d99013f1047", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<View?>(view), this@TVSettingConfigDialog, changeQuickRedirect, false, "7dbf7630e45df4b6c4ad4d99013f1047", arrayOf(View::class.java), Void.TYPE)
                return@setOnClickListener
            }
            // With no listener set, the dialog still closes, just without a callback.
            listener?.onDismiss()
            dismiss()
        }
        finishButton.setOnClickListener { view: View? ->
            if (PatchProxy.isSupport(arrayOf<View?>(view), this, changeQuickRedirect, false, "f78b63e5b63be8f1003c35a36c12f5b4", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<View?>(view), this@TVSettingConfigDialog, changeQuickRedirect, false, "f78b63e5b63be8f1003c35a36c12f5b4", arrayOf(View::class.java), Void.TYPE)
                return@setOnClickListener
            }
            // Reports the last value chosen, e.g. 2 after tapping suping2, or the value
            // orientation had at creation if no option was tapped.
            listener?.onConfirm(orientation)
            dismiss()
        }
        hengping.setOnClickListener { view: View? ->
            if (PatchProxy.isSupport(arrayOf<View?>(view), this, changeQuickRedirect, false, "bb6e0220e7135f4c0ac6237fc6e5fbca", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<View?>(view), this@TVSettingConfigDialog, changeQuickRedirect, false, "bb6e0220e7135f4c0ac6237fc6e5fbca", arrayOf(View::class.java), Void.TYPE)
                return@setOnClickListener
            }
            // Each option handler writes its value first and then redraws all three frames, so
            // exactly one frame stays selected.
            orientation = 0
            updateSelect(hengping, suping1, suping2)
        }
        suping1.setOnClickListener { view: View? ->
            if (PatchProxy.isSupport(arrayOf<View?>(view), this, changeQuickRedirect, false, "9ef6a57fcee1c4d36e50aa73085dfdee", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<View?>(view), this@TVSettingConfigDialog, changeQuickRedirect, false, "9ef6a57fcee1c4d36e50aa73085dfdee", arrayOf(View::class.java), Void.TYPE)
                return@setOnClickListener
            }
            orientation = 1
            updateSelect(hengping, suping1, suping2)
        }
        suping2.setOnClickListener { view: View? ->
            if (PatchProxy.isSupport(arrayOf<View?>(view), this, changeQuickRedirect, false, "d2a6e14b17f9a6c9b82ba064c661b53e", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<View?>(view), this@TVSettingConfigDialog, changeQuickRedirect, false, "d2a6e14b17f9a6c9b82ba064c661b53e", arrayOf(View::class.java), Void.TYPE)
                return@setOnClickListener
            }
            orientation = 2
            updateSelect(hengping, suping1, suping2)
        }
        // The dialog sits at the bottom of the screen.
        window!!.setGravity(Gravity.BOTTOM)
    }

    fun updateSelect(layout1: FrameLayout, layout2: FrameLayout, layout3: FrameLayout) {
        if (PatchProxy.isSupport(arrayOf<Any?>(layout1, layout2, layout3), this, changeQuickRedirect, false, "3a3d3c3ab0da3db5a18eef110293e612", 4611686018427387904L, arrayOf(FrameLayout::class.java, FrameLayout::class.java, FrameLayout::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(layout1, layout2, layout3), this, changeQuickRedirect, false, "3a3d3c3ab0da3db5a18eef110293e612", arrayOf(FrameLayout::class.java, FrameLayout::class.java, FrameLayout::class.java), Void.TYPE)
        } else {
            // For example, orientation 1 selects layout2 and clears the other two, while a value
            // such as 5 falls through to else and selects layout3. The argument order must match
            // hengping, suping1, suping2 as passed in initView.
            when (orientation) {
                0 -> {
                    layout1.isSelected = true
                    layout2.isSelected = false
                    layout3.isSelected = false
                }
                1 -> {
                    layout1.isSelected = false
                    layout2.isSelected = true
                    layout3.isSelected = false
                }
                else -> {
                    layout1.isSelected = false
                    layout2.isSelected = false
                    layout3.isSelected = true
                }
            }
        }
    }

    override fun show() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "ea7d86491da818a1e8e6e590cd0d7b4c", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "ea7d86491da818a1e8e6e590cd0d7b4c", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.show()
        // The size is applied after super.show() returns, so it acts on the window of the dialog
        // that has just been shown.
        window!!.setLayout(-1, -2)
    }

    /**
     * A callback pair for the two buttons: onConfirm receives the chosen orientation and onDismiss
     * signals a cancel. Closing the dialog by any other means calls neither method from this
     * class.
     */
    interface OnDismissListener {
        fun onConfirm(i: Int)
        fun onDismiss()
    }

    /**
     * Optional, and read at click time, so it can be set or replaced at any point before a button
     * is tapped.
     */
    var listener: OnDismissListener? = null
}
