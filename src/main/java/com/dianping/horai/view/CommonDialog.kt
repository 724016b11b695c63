/*
 * A text dialog with a title, a body and up to two buttons, set up through setters before it is
 * shown. The constructors and setters only store values in fields. onCreate runs on first show and
 * copies those values into the inflated layout once, so changes made after showing do not reach
 * the views. The positive, negative and single methods forward to the confirm, cancel and ignore
 * setters.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.dianping.horai.common.R
import com.dianping.horai.utils.isBigScreen
import kotlinx.android.synthetic.main.dialog_common.*

class CommonDialog(context: Context) : Dialog(context) {

    constructor(title: String, content: String, context: Context) : this(context) {
        mTitle = title
        mContent = content
    }

    var mTitle: String = ""

    // Takes a String, so for string arguments Kotlin picks it over Dialog's CharSequence setTitle;
    // it only fills the title view in the layout, and an empty title hides that view.
    fun setTitle(title: String) {
        mTitle = title
    }

    fun setContent(content: String) {
        mContent = content
    }

    fun setConfirmButton(buttonText: String, handler: (View) -> Unit) {
        mConfirmText = buttonText
        confirmHandler = handler
    }

    fun setCancelButton(buttonText: String, handler: (View) -> Unit) {
        mCancelText = buttonText
        cancelHandler = handler
    }

    // Hides the confirm button and leaves only the cancel button with the given text and handler
    fun setIgnoreButton(buttonText: String, handler: (View) -> Unit) {
        mConfirmButtonVisibility = View.GONE
        mCancelText = buttonText
        cancelHandler = handler
    }

    /** As setConfirmButton. */
    fun setPositiveButton(buttonText: String, handler: (View) -> Unit) = setConfirmButton(buttonText, handler)

    /** As setCancelButton. */
    fun setNegativeButton(buttonText: String, handler: (View) -> Unit) = setCancelButton(buttonText, handler)

    /** As setIgnoreButton: the one button left. */
    fun setSingleButton(buttonText: String, handler: (View) -> Unit) = setIgnoreButton(buttonText, handler)

    // Has no default, so it must be set by the three-argument constructor or by setContent before
    // the dialog is shown, or onCreate throws when it reads it.
    lateinit var mContent: String
    private var mConfirmText: String = "确定"
    private var mCancelText: String = "取消"
    private var mConfirmButtonVisibility: Int = View.VISIBLE
    private var mCancelButtonVisibility: Int = View.VISIBLE
    // A handler passed to a setter replaces this default, so it must call dismiss itself if the
    // dialog should close.
    private var confirmHandler: (View) -> Unit = { dismiss() }
    private var cancelHandler: (View) -> Unit = { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both layouts must contain the title, content, confirmButton and cancelButton views that
        // the synthetic accessors below look up.
        setContentView(if (isBigScreen()) R.layout.dialog_common_hd else R.layout.dialog_common)

        if (TextUtils.isEmpty(mTitle)) {
            title.visibility = View.GONE
        } else {
            title.text = mTitle
        }
        content.text = mContent
        confirmButton.text = mConfirmText
        cancelButton.text = mCancelText

        confirmButton.setOnClickListener {
            confirmHandler(it)
        }
        confirmButton.visibility = mConfirmButtonVisibility
        cancelButton.setOnClickListener {
            cancelHandler(it)
        }
        cancelButton.visibility = mCancelButtonVisibility
    }

}
