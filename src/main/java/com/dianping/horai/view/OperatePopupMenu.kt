/*
 * Drop-down popup with edit and delete entries for an anchor view. Each click runs its optional
 * callback and then closes the popup. Callbacks are set directly or through setClickListener and
 * are read at click time. Before anchoring below the view, show uses the mark result to decide
 * whether delete appears.
 */
package com.dianping.horai.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dianping.horai.common.R

class OperatePopupMenu(mContext: Context) : PopupWindow() {
    var editClick: ((View) -> Unit)? = null
    var delClick: ((View) -> Unit)? = null

    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // An empty background lets outside touches and the back key dismiss the popup on older
        // PopupWindow versions.
        setBackgroundDrawable(BitmapDrawable())
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // WRAP_CONTENT size above applies.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_operate_menu, null)
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.edit).setOnClickListener {
            // A null callback is skipped, but the popup still closes.
            editClick?.let { it1 -> it1(it) }
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.delete).setOnClickListener {
            delClick?.let { it1 -> it1(it) }
            dismiss()
        }
    }

    fun setClickListener(editClick: ((android.view.View) -> Unit)?, delClick: ((android.view.View) -> Unit)?) {
        this.editClick = editClick
        this.delClick = delClick
    }

    fun show(view: View, posMarkResult: Int) {
        // the delete entry is hidden when the mark result is 3
        if (posMarkResult == 3) {
            contentView.findViewById<TextView>(R.id.delete).visibility = View.GONE
        } else {
            // Visibility is reset on every call because the same content view is reused, so an
            // earlier hide would otherwise persist.
            contentView.findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
        }
        showAsDropDown(view)
    }
}
