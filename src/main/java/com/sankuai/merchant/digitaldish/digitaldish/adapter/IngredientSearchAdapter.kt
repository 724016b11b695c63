/*
 * Shows a list of search-result strings, one row each, with the searched keyword highlighted in
 * each title and an add button per row that reports its string to a ResultListener.
 * setKeywordAndResults stores the keyword and replaces the items, and each SearchResultViewHolder
 * reads that shared keyword when it binds. The add button carries its row's string as its view
 * tag, so the click handler hands that string to the listener. Each method first asks PatchProxy
 * whether a replacement is registered on changeQuickRedirect; if so, it dispatches to it and skips
 * its own body.
 */
package com.sankuai.merchant.digitaldish.digitaldish.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.meituan.android.paladin.PaladinLoader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.digitaldish.digitaldish.listener.ResultListener
import com.sankuai.merchant.platform.fast.baseui.adapter.HeaderFooterAdapter
import com.sankuai.merchant.platform.fast.widget.MerchantButton

class IngredientSearchAdapter :HeaderFooterAdapter<String>(){

    /**
     * JvmField exposes changeQuickRedirect as a plain static field for Java callers; nothing shown
     * here assigns it, so it stays null until set elsewhere.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            PaladinLoader.register("1b798e5edca7db524e6b1242788762ee")
        }
    }
    /**
     * Current search term that bind looks for in each title; only setKeywordAndResults changes it.
     */
    private var keyword = ""
    /**
     * Optional receiver of add-button taps; while it is null, taps are ignored.
     */
    private var listener:ResultListener<String>? = null

    init {
        if(PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "54a56bbe2d830b3f5263b447528e1803", 4611686018427387904)){
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "54a56bbe2d830b3f5263b447528e1803")
        }
    }

    /**
     * Every item row uses the same holder, so viewType is not consulted.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (PatchProxy.isSupport(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, "1775e82b22473523c9d1be2a7def215d", 4611686018427387904))
            return PatchProxy.accessDispatch(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, "1775e82b22473523c9d1be2a7def215d") as RecyclerView.ViewHolder
        return SearchResultViewHolder(parent)
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder?, item: String?, position: Int) {
        if(PatchProxy.isSupport(arrayOf<Any?>(viewHolder, item, position), this, changeQuickRedirect, false, "103e573c11bf47dbffe57ca3eb2ea718", 4611686018427387904)){
            PatchProxy.accessDispatch(arrayOf<Any?>(viewHolder, item, position), this, changeQuickRedirect, false, "103e573c11bf47dbffe57ca3eb2ea718")
            return
        }
        if(viewHolder is SearchResultViewHolder){
            viewHolder.bind(item)
        }
    }

    /**
     * The keyword is stored before the items are replaced so that rows bound for the new list
     * highlight the new term; the old list is cleared and refilled, not merged.
     */
    fun setKeywordAndResults(keyword: String, searchResultList: List<String>) {
        if(PatchProxy.isSupport(arrayOf<Any?>(keyword, searchResultList), this, changeQuickRedirect, false, "e94f356a145a6cdf1c324bd3bb770298", 4611686018427387904)){
            PatchProxy.accessDispatch(arrayOf<Any?>(keyword, searchResultList), this, changeQuickRedirect, false, "e94f356a145a6cdf1c324bd3bb770298")
            return
        }
        this.keyword = keyword
        clearItems()
        addItems(searchResultList)
    }

    /**
     * Can be set or cleared at any time, because the click handler reads the field on each tap.
     */
    fun setListener(listener: ResultListener<String>?) {
        this.listener = listener
    }

    /**
     * Inner so that bind and the click handler can read the adapter's keyword and listener; the
     * row is inflated without being attached to parent.
     */
    inner class SearchResultViewHolder(parent: ViewGroup?) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(PaladinLoader.resolve(R.layout.digital_dish_item_ingredient_search), parent, false)) {
        private var titleView: TextView? = null
        private var addButton: MerchantButton? = null

        /**
         * The views are looked up and the click handler installed only when no patch takes over
         * construction.
         */
        init {
            if(PatchProxy.isSupport(arrayOf<Any?>(this@IngredientSearchAdapter, parent), this, changeQuickRedirect, false, "44cd2e7285794fc3b3a84eef28a9f0c8", 4611686018427387904)){
                PatchProxy.accessDispatch(arrayOf<Any?>(this@IngredientSearchAdapter, parent), this, changeQuickRedirect, false, "44cd2e7285794fc3b3a84eef28a9f0c8")
            } else {
                titleView = itemView.findViewById(R.id.tv_search_result) as TextView?
                addButton = itemView.findViewById(R.id.mb_search_result_add) as MerchantButton?
                addButton?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        if(PatchProxy.isSupport(arrayOf<Any?>(v), this, changeQuickRedirect, false, "a2e687c9f515ba6a814fe062b1f3cf22", 4611686018427387904)){
                            PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, "a2e687c9f515ba6a814fe062b1f3cf22")
                            return
                        }
                        // a missing tag is passed on as null
                        if(v.tag !is String? || listener == null) return
                        listener?.onResult(v.tag as String?)
                    }
                })
            }
        }

        fun bind(item: String?) {
            if(PatchProxy.isSupport(arrayOf<Any?>(item), this, changeQuickRedirect, false, "b434efd534d900f4691d1a06279cdea7", 4611686018427387904)){
                PatchProxy.accessDispatch(arrayOf<Any?>(item), this, changeQuickRedirect, false, "b434efd534d900f4691d1a06279cdea7")
                return
            }
            // The tag holds the raw item, so a tap reports the unstyled string, or null for a null
            // item.
            addButton?.tag = item
            titleView?.text = item?.let {
                // Case-sensitive search for the first occurrence only; for the item "beef tomato"
                // and the keyword "tomato", i is 5 and the span covers indices 5 to 11.
                val i = it.indexOf(keyword)
                if(i != -1){
                    val spanStr = SpannableString(item);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                    // either edge of the match.
                    spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#FF8C00")),i, keyword.length + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanStr
                }else{
                    // Without a match the plain item is shown; a null item skips the let block and
                    // the title becomes the empty string.
                    item
                }
            }?: ""
        }
    }
}
