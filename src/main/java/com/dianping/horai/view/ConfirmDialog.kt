package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A message box with a title, a message and up to two buttons (negative on the left, positive on
 * the right), or one button across. A button shows only once its text and action are set; the
 * action gets the button and decides itself whether to dismiss.
 */
class ConfirmDialog(context: Context) : Dialog(context) {

    private val titleView: TextView
    private val messageView: TextView
    private val negativeView: TextView
    private val positiveView: TextView

    constructor(title: String?, message: String?, context: Context) : this(context) {
        setTitleText(title)
        setMessage(message)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
        }
        titleView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(Color.parseColor("#222222"))
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        messageView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#555555"))
            setPadding(0, pad / 2, 0, pad)
            visibility = View.GONE
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        negativeView = button(context, "#666666")
        positiveView = button(context, "#FF6633")
        buttons.addView(negativeView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(positiveView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(titleView)
        root.addView(messageView)
        root.addView(buttons)
        setContentView(root)
    }

    private fun button(context: Context, color: String) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(Color.parseColor(color))
        gravity = Gravity.CENTER
        val v = (10 * context.resources.displayMetrics.density).toInt()
        setPadding(0, v, 0, v)
        visibility = View.GONE
    }

    private fun showText(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    override fun setTitle(title: CharSequence?) = showText(titleView, title)

    fun setTitleText(title: CharSequence?) = showText(titleView, title)

    fun setMessage(message: CharSequence?) = showText(messageView, message)

    fun setContentText(message: CharSequence?) = showText(messageView, message)

    fun setMessageText(message: CharSequence?) = showText(messageView, message)

    fun setPositiveButton(text: CharSequence?, action: (View) -> Unit) {
        showText(positiveView, text)
        positiveView.setOnClickListener { action(it) }
    }

    fun setNegativeButton(text: CharSequence?, action: (View) -> Unit) {
        showText(negativeView, text)
        negativeView.setOnClickListener { action(it) }
    }

    fun setConfirmButton(text: CharSequence?, action: (View) -> Unit) = setPositiveButton(text, action)

    fun setConfirm(text: CharSequence?, action: (View) -> Unit) = setPositiveButton(text, action)

    fun setCancelButton(text: CharSequence?, action: (View) -> Unit) = setNegativeButton(text, action)

    fun setCancel(text: CharSequence?, action: (View) -> Unit) = setNegativeButton(text, action)

    /** One button across the dialog. */
    fun setSingleButton(text: CharSequence?, action: (View) -> Unit) {
        negativeView.visibility = View.GONE
        setPositiveButton(text, action)
    }

    fun setButton(text: CharSequence?, action: (View) -> Unit) = setSingleButton(text, action)

    fun a(text: CharSequence?, action: (View) -> Unit) = setSingleButton(text, action)
}
