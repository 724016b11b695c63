/*
 * Shows the chosen tags as chips in a FlowLayout; tapping a chip removes it from both the list and
 * the layout, then reports its text to a listener. tags and the child views stay paired because
 * addTag appends one of each, clearTags empties both and onClick removes one of each. Unlike
 * DishRecommendTagsBlock, setTags here only appends and does not clear first, so replacing content
 * means calling clearTags beforehand. A null string still gets a chip, shown with empty text.
 */
package com.sankuai.merchant.digitaldish.digitaldish.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.FlowLayout
import unnamed.ValueCallback4

class DishSelectedTagsBlock : FlowLayout, View.OnClickListener {


    /**
     * While changes go through addTag, clearTags and onClick, this holds one entry per child view
     * in display order; duplicates are allowed.
     */
    lateinit var tags: ArrayList<String?>
    var onItemClickListener: ValueCallback4<String>? = null

    constructor(context: Context) : super(context) {
        if (PatchProxy.isSupport(
                arrayOf(context),
                this,
                changeQuickRedirect,
                688179
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 688179)
        } else {
            tags = ArrayList()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (PatchProxy.isSupport(
                arrayOf(context, attrs),
                this,
                changeQuickRedirect,
                7042410
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(context, attrs), this, changeQuickRedirect, 7042410)
        } else {
            tags = ArrayList()
        }
    }

    /**
     * Stores the string as the view tag so onClick knows which entry to drop. A null tag yields a
     * chip with an empty label and a null view tag, which onClick then ignores.
     */
    private fun createTagView(tag: String?): View {
        if (PatchProxy.isSupport(
                arrayOf(tag),
                this,
                changeQuickRedirect,
                8096471
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(tag),
                this,
                changeQuickRedirect,
                8096471
            ) as View
        } else {
            val view = LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.a.d(R.layout.digital_dish_layout_selected_tag), this, false)
            val textview = view.findViewById<View>(R.id.tv_tags_text) as TextView
            textview.text = tag
            view.setOnClickListener(this)
            view.tag = tag
            return view
        }
    }

    fun addTag(tag: String?) {
        if (PatchProxy.isSupport(
                arrayOf(tag),
                this,
                changeQuickRedirect,
                5871139
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(tag), this, changeQuickRedirect, 5871139)
            return
        }

        tags.add(tag)
        addView(createTagView(tag))
    }

    /**
     * Appends after whatever is already shown. For example, with ["a"] present, setTags(["b",
     * "c"]) gives ["a", "b", "c"]; null changes nothing.
     */
    fun setTags(tags: List<String?>?) {
        if (PatchProxy.isSupport(
                arrayOf(tags),
                this,
                changeQuickRedirect,
                262883
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(tags), this, changeQuickRedirect, 262883)
            return
        }

        if (tags != null) {
            tags.forEach { addTag(it) }
        }
    }

    /**
     * Empties list and views together; apart from taps, this is the only removal path.
     */
    fun clearTags() {

        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                10258016
            )
        ) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 10258016)
            return
        }

        tags.clear()
        removeAllViews()
    }

    /**
     * Returns the live list, so edits made through it do not reach the views.
     */
    fun getTagList(): ArrayList<String?> {
        return tags
    }

    override fun onClick(v: View?) {
        if (PatchProxy.isSupport(
                arrayOf(v),
                this,
                changeQuickRedirect,
                16014282
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, 16014282)
            return
        }

        // With duplicates, tags.remove drops the first equal string while removeView drops the
        // tapped view. For example, tapping the second chip of ["x", "x"] removes list entry 0 and
        // view 1, and one "x" remains in each. The listener is called after removal, and any
        // exception from it is swallowed.
        if (v != null) {
            val tag = v.tag ?: return
            try {
                if (tag is String) {
                    tags.remove(tag)
                    removeView(v)
                    onItemClickListener?.accept(tag)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Read-only typing of the same list that getTagList returns.
     */
    val tagList2: List<String?>
        get() = tags

    fun setOnTagItemClickListener(listener: ValueCallback4<String>) {

        if (PatchProxy.isSupport(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                9732065
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 9732065)
            return
        }

        onItemClickListener = listener
    }


    companion object {


        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(307027334887015395L)
        }


    }
}
