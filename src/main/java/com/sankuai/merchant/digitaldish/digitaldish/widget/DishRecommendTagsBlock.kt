/*
 * Shows a wrapping row of suggestion tags in a FlowLayout and reports the text of a tapped tag to
 * a listener without removing it. addTag appends each string to tags and inflates one view for
 * every non-null string, storing the string as the view's tag so onClick can read it back. setTags
 * clears both the views and the list before rebuilding them. A null entry is kept in the list but
 * gets no view, so tags can hold more entries than there are child views.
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

class DishRecommendTagsBlock : FlowLayout, View.OnClickListener {

    /**
     * Assigned in the constructors. Holds every string passed to addTag, including nulls and
     * duplicates, in insertion order.
     */
    lateinit var tags: ArrayList<String?>
    /**
     * Receives the tapped tag's text; while it is null, taps do nothing.
     */
    var onItemClickListener: ValueCallback4<String>? = null

    constructor(context: Context) : super(context) {
        if (PatchProxy.isSupport(
                arrayOf(context),
                this,
                changeQuickRedirect,
                11145472
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 11145472)
        } else {
            tags = ArrayList()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (PatchProxy.isSupport(
                arrayOf(context, attrs),
                this,
                changeQuickRedirect,
                6638345
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(context, attrs), this, changeQuickRedirect, 6638345)
        } else {
            tags = ArrayList()
        }
    }

    /**
     * Returns null for a null tag so addTag can skip adding a view. Otherwise it inflates the
     * layout with attachToRoot false, because addTag attaches the view itself.
     */
    private fun createTagView(tag: String?): View? {
        if (PatchProxy.isSupport(
                arrayOf(tag),
                this,
                changeQuickRedirect,
                7178212
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(tag),
                this,
                changeQuickRedirect,
                7178212
            ) as View?
        } else if (tag == null) {
            return null
        } else {
            val view = LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.a.d(R.layout.digital_dish_layout_recommend_tag), this, false)
            val textView = view.findViewById<View>(R.id.tv_tags_text) as TextView
            textView.text = tag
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
                7465269
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(tag), this, changeQuickRedirect, 7465269)
        } else {
            tags.add(tag)
            val tagView = createTagView(tag)
            if (tagView != null) {
                addView(tagView)
            }

        }
    }

    /**
     * Replaces all content: views and list are emptied first, so null or an empty list leaves the
     * block empty. For example, setTags(["a", null, "b"]) leaves tags as ["a", null, "b"] with two
     * child views.
     */
    fun setTags(tags: List<String?>?) {
        if (PatchProxy.isSupport(
                arrayOf(tags),
                this,
                changeQuickRedirect,
                14511016
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(tags), this, changeQuickRedirect, 14511016)
        } else {
            removeAllViews()
            this.tags.clear()
            if (tags != null) {
                val iterator = tags.iterator()
                while (iterator.hasNext()) {
                    val tag = iterator.next()
                    addTag(tag)
                }
            }

        }
    }

    /**
     * Exposes the live list rather than a copy. Changes made through it are not mirrored in the
     * views.
     */
    val tagList: ArrayList<String?>
        get() = tags

    override fun onClick(v: View?) {
        if (PatchProxy.isSupport(
                arrayOf(v),
                this,
                changeQuickRedirect,
                896640
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, 896640)
        } else {
            if (v != null) {
                // Views whose tag is null or not a String are ignored. Any exception thrown by the
                // listener is caught and dropped.
                val tag = v.tag ?: return
                try {
                    if (tag is String) {
                        onItemClickListener?.accept(tag)
                    }
                } catch (_: Exception) {
                }
            }

        }
    }

    /**
     * Returns the same live list as tagList, typed as a read-only List.
     */
    fun getTagList2(): List<String?> {
        return this.tags
    }

    fun setOnTagItemClickListener(listener: ValueCallback4<String>) {
        if (PatchProxy.isSupport(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                479768
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 479768)
            return
        }

        onItemClickListener = listener
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(5877356600983927136L)
        }
    }
}
