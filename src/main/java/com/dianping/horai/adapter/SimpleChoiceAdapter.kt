package com.dianping.horai.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView

/**
 * Single-choice list of strings for a dialog: the selected row is checked, rows whose text is in
 * the excluded flags are greyed out and can't be chosen, and a tap on any other row selects it
 * and tells the listener its position.
 */
class SimpleChoiceAdapter(
    context: Context,
    resource: Int,
    private val textViewResourceId: Int,
    private val items: Array<String>
) : ArrayAdapter<String>(context, resource, textViewResourceId, items) {

    interface ChoiceListener {
        fun onItemSelected(position: Int) {}
        fun onSkipNumSelected(skipNum: Int) {}
    }

    private var selectedIndex = -1
    private var excludedFlags = ""
    private var listener: ChoiceListener? = null

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    /** Rows whose text occurs in flags are shown disabled. */
    fun setExcludedFlags(flags: String?) {
        excludedFlags = flags ?: ""
        notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(listener: ChoiceListener) {
        this.listener = listener
    }

    fun setChoiceListener(listener: ChoiceListener) {
        this.listener = listener
    }

    private fun isExcluded(position: Int): Boolean =
        excludedFlags.isNotEmpty() && items[position].isNotEmpty() && excludedFlags.contains(items[position])

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val text = view.findViewById<TextView>(textViewResourceId)
        val excluded = isExcluded(position)
        (text as? CheckedTextView)?.isChecked = position == selectedIndex
        text?.setTextColor(if (excluded) Color.parseColor("#BBBBBB") else Color.parseColor("#333333"))
        view.setOnClickListener {
            if (!excluded) {
                selectedIndex = position
                notifyDataSetChanged()
            }
            listener?.onItemSelected(position)
            listener?.onSkipNumSelected(position)
        }
        return view
    }
}
