/*
 * Builds a modal dialog with a title, a message and up to three buttons (confirm, cancel and a
 * middle one), whose labels and click handlers are collected through setters before the dialog is
 * shown. The setters only store values in fields. onCreate then inflates one of two layouts,
 * copies the stored text and visibility into the views and wires each button to its handler field.
 * Every method first asks PatchProxy.isSupport with its arguments; when that returns true, it
 * hands the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.isBigScreen
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThreeBtnDialog : Dialog {
    /**
     * Empty by default, which makes onCreate hide the title view rather than show a blank line.
     */
    var mTitle: String = ""
        set(title) {
            if (PatchProxy.isSupport(arrayOf<Any>(title), this, changeQuickRedirect, false, "03bae11ec949ee88f4ab5597ee770212", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(title), this, changeQuickRedirect, false, "03bae11ec949ee88f4ab5597ee770212", arrayOf<Class<*>>(String::class.java), Void.TYPE);
            } else {
                field = title;
            }
        }
    /**
     * Has no default, yet onCreate reads it unconditionally. So setContent or the three-argument
     * constructor must run before the dialog is first shown, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContent: String
    private var mConfirmText: String? = "确定"
    private var mCancelText: String? = "取消"
    /**
     * Defaults to empty while its button stays visible, so the middle button appears with no label
     * unless setMidleeButtn gives it one.
     */
    private var mMiddleText: String? = ""

    /**
     * Zero equals View.VISIBLE, so all three buttons show by default. Only setIgnoreButton changes
     * any of these, setting the confirm one to View.GONE.
     */
    private var mConfirmButtonVisibility: Int = 0
    private var mCancelButtonVisibility: Int = 0
    private var mMiddleButtonVisibility: Int = 0

    /**
     * Each default handler just closes the dialog. A handler passed to a setter replaces it
     * entirely, so a custom handler must call dismiss itself if the dialog should close.
     */
    private var confirmHandler: (View) -> Unit = { dismiss() }
    private var cancelHandler: (View) -> Unit = { dismiss() }
    private var middleHandler: (View) -> Unit = { dismiss() }

    constructor(context: Context) : super(context) {
        if (PatchProxy.isSupport( arrayOf<Any>(context), this, changeQuickRedirect, false, "4714e69412737ce9c3fdede41e3839f2", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(context), this, changeQuickRedirect, false, "4714e69412737ce9c3fdede41e3839f2", arrayOf<Class<*>>(Context::class.java), Void.TYPE);
        }
    }

    /**
     * Delegates to the one-argument constructor first, so that constructor's patch check runs
     * before this one's.
     */
    constructor(title: String, content: String, context: Context) : this(context) {
        if (PatchProxy.isSupport( arrayOf<Any>(title, content, context), this, changeQuickRedirect, false, "421ab7df079630abe7c69e123281f23f", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, String::class.java, Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(title, content, context), this, changeQuickRedirect, false, "421ab7df079630abe7c69e123281f23f", arrayOf<Class<*>>(String::class.java, String::class.java, Context::class.java), Void.TYPE);
        } else {
            this.mTitle = title
            this.mContent = content
        }
    }

    /**
     * Takes String, so a String argument picks this overload over Dialog's setTitle(CharSequence).
     * It only stores the value, which reaches the screen at onCreate.
     */
    fun setTitle(title: String) {
        if (PatchProxy.isSupport( arrayOf<Any>(title), this, changeQuickRedirect, false, "65d2ed6469d19cb3f94daaa403276ec6", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(title), this, changeQuickRedirect, false, "65d2ed6469d19cb3f94daaa403276ec6", arrayOf<Class<*>>(String::class.java), Void.TYPE);
        } else {
            this.mTitle = title
        }
    }

    fun setContent(content: String) {
        if (PatchProxy.isSupport( arrayOf<Any>(content), this, changeQuickRedirect, false, "38f04de7135a88d661ce6f5a5ff73636", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(content), this, changeQuickRedirect, false, "38f04de7135a88d661ce6f5a5ff73636", arrayOf<Class<*>>(String::class.java), Void.TYPE);
        } else {
            this.mContent = content;
        }
    }

    fun setConfirmButton(confirmText: String, handler: (View) -> Unit) {
        if (PatchProxy.isSupport( arrayOf<Any>(confirmText, handler), this, changeQuickRedirect, false, "78b73a960c974a7d85780d71681740a5", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(confirmText, handler), this, changeQuickRedirect, false, "78b73a960c974a7d85780d71681740a5", arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE);
        } else {
            this.mConfirmText = confirmText
            this.confirmHandler = handler
        }
    }

    fun setCancelButton(cancelText: String, handler: (View) -> Unit) {
        if (PatchProxy.isSupport( arrayOf<Any>(cancelText, handler), this, changeQuickRedirect, false, "0eff87861374259f27e39c1ab9e33380", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(cancelText, handler), this, changeQuickRedirect, false, "0eff87861374259f27e39c1ab9e33380", arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE);
        } else {
            this.mCancelText = cancelText
            this.cancelHandler = handler
        }
    }

    /**
     * Turns the dialog into a two-button form: the confirm button is hidden, and the given text
     * and handler go to the cancel button, as setCancelButton would do.
     */
    fun setIgnoreButton(cancelText: String, handler: (View) -> Unit) {
        if (PatchProxy.isSupport( arrayOf<Any>(cancelText, handler), this, changeQuickRedirect, false, "61abb24a968d4c6d1dd359d5b65eace8", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(cancelText, handler), this, changeQuickRedirect, false, "61abb24a968d4c6d1dd359d5b65eace8", arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE);
        } else {
            this.mConfirmButtonVisibility = View.GONE
            this.mCancelText = cancelText
            this.cancelHandler = handler
        }
    }

    fun setMidleeButtn(middleText: String, handler: (View) -> Unit) {
        if (PatchProxy.isSupport( arrayOf<Any>(middleText, handler), this, changeQuickRedirect, false, "8c7f2945698ba38f8058f538a9115c5d", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any>(middleText, handler), this, changeQuickRedirect, false, "8c7f2945698ba38f8058f538a9115c5d", arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE);
        } else {
            this.mMiddleText = middleText
            this.middleHandler = handler
        }
    }

    /**
     * Runs when the dialog is first shown. Text and visibility are copied from the fields only
     * here, so setter calls made afterwards do not change the labels. The click lambdas, however,
     * read the handler fields at click time, so a handler replaced later still takes effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport( arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "1952972adf747fcaf25a0f3fc11f7056", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch( arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "1952972adf747fcaf25a0f3fc11f7056", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // isBigScreen picks the hd layout. Both layouts must contain the title, content,
            // confirmButton, cancelButton and asCallLogin ids, since the findViewById results are
            // used without null checks.
            setContentView(if (isBigScreen())  R.layout.dialog_three_btn_hd else R.layout.dialog_three_btn)

            // TextUtils.isEmpty treats "" as empty. For example, the default mTitle hides the
            // title view, while a title such as "Notice" is set as its text.
            if (TextUtils.isEmpty(mTitle)) {
                findViewById<TextView>(R.id.title).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.title).text = mTitle
            }
            findViewById<TextView>(R.id.content).text = mContent
            findViewById<Button>(R.id.confirmButton).text = mConfirmText
            findViewById<Button>(R.id.cancelButton).text = mCancelText
            findViewById<Button>(R.id.asCallLogin).text = mMiddleText

            findViewById<Button>(R.id.confirmButton).setOnClickListener {
                confirmHandler(it)
            }
            findViewById<Button>(R.id.confirmButton).visibility = mConfirmButtonVisibility

            findViewById<Button>(R.id.cancelButton).setOnClickListener {
                cancelHandler(it)
            }
            findViewById<Button>(R.id.cancelButton).visibility = mCancelButtonVisibility

            findViewById<Button>(R.id.asCallLogin).setOnClickListener {
                middleHandler(it)
            }
            findViewById<Button>(R.id.asCallLogin).visibility = mMiddleButtonVisibility
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
