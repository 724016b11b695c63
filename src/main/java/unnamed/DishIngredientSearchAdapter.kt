/*
 * Adapter for ingredient search results. setKeywordAndResults stores the keyword and replaces the
 * rows, createItemViewHolder builds a SearchResultViewHolder for each row, and bindItemViewHolder
 * hands each string to it. The holder colors the first match of the keyword and stores the string
 * as the add button's tag, so a tap passes that string to clickListener. Each method first offers
 * the call to PatchProxy and skips its own body when a patch handles it.
 */
package unnamed

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.fast.widget.MerchantButton

class DishIngredientSearchAdapter : HeaderFooterAdapter<String>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6130133689631291836L)
        }
    }

    /**
     * Receives the string of the row whose add button was tapped; taps are ignored while this is
     * null.
     */
    var clickListener: ValueCallback4<String>? = null
    /**
     * Holders read this at bind time, so it must be set before rows are rebound.
     */
    private var keyword: String = ""

    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 444127)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 444127)
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: String?, position: Int) {
        if (PatchProxy.isSupport(arrayOf(holder, item, position), this, changeQuickRedirect, 15719211)) {
            PatchProxy.accessDispatch(arrayOf(holder, item, position), this, changeQuickRedirect, 15719211)
            return
        }
        // Holders of any other type are left as created.
        if (holder is SearchResultViewHolder) {
            holder.bindKeyword(item)
        }
    }

    fun setKeywordAndResults(keyword: String, searchResultList: List<String>) {
        if (PatchProxy.isSupport(arrayOf(keyword, searchResultList), this, changeQuickRedirect, 16088446)) {
            PatchProxy.accessDispatch(arrayOf(keyword, searchResultList), this, changeQuickRedirect, 16088446)
            return
        }
        // The keyword is stored before the rows change so rows bound for the new list are colored
        // against it. For example, keyword "beef" with results ["beef", "beef stew"] replaces
        // every previous row.
        this.keyword = keyword
        this.clear()
        this.appendItems(searchResultList)
    }

    class SearchResultViewHolder(parent: ViewGroup?, private val adapter: DishIngredientSearchAdapter)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context)
            .inflate(com.meituan.android.paladin.a.d(R.layout.digital_dish_item_ingredient_search), parent, false)) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var resultText: TextView? = null
        var addButton: MerchantButton? = null

        init {
            if (PatchProxy.isSupport(arrayOf(adapter, parent), this, changeQuickRedirect, 16213344)) {
                PatchProxy.accessDispatch(arrayOf(adapter, parent), this, changeQuickRedirect, 16213344)
            } else {
                // When a patch handled construction these views stay null, and the ?. calls below
                // then do nothing.
                resultText = itemView.findViewById<View>(R.id.tv_search_result) as TextView
                addButton = itemView.findViewById<View>(R.id.mb_search_result_add) as MerchantButton
                addButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The tag is the row string set in bindKeyword; a null tag is still
                        // forwarded, while a tag of any other type is dropped.
                        v?.tag.let { tag ->
                            if (tag == null || tag is String) {
                                adapter.clickListener?.accept(v?.tag as String?)
                            }
                        }
                    }
                })
            }
        }

        fun bindKeyword(item: String?) {
            if (PatchProxy.isSupport(arrayOf(item), this, changeQuickRedirect, 14494197)) {
                PatchProxy.accessDispatch(arrayOf(item), this, changeQuickRedirect, 14494197)
                return
            }
            // The tag is reset on every bind, so a recycled holder reports its current row.
            addButton?.tag = item
            resultText?.run {
                this.text = item?.let {
                    // Only the first occurrence is colored. For example, item "beef stew" with
                    // keyword "stew" gives index 5 and a span from 5 up to 9; no match leaves
                    // plain text, and a null item shows "".
                    val index = it.indexOf(adapter.keyword)
                    if (index == -1) {
                        item
                    } else {
                        SpannableString(item).apply {
                            this.setSpan(ForegroundColorSpan(Color.parseColor("#FF8C00")), index, index + adapter.keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                } ?: ""
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (PatchProxy.isSupport(arrayOf(parent, viewType), this, changeQuickRedirect, 14591062)) {
            return PatchProxy.accessDispatch(arrayOf(parent, viewType), this, changeQuickRedirect, 14591062) as RecyclerView.ViewHolder
        }
        // Each holder keeps the adapter to read its keyword and clickListener.
        return SearchResultViewHolder(parent, this)
    }

}
