/*
 * Lets the user pick tags for one dish and hands the chosen list back to the activity that opened
 * it. `start` passes in the current tags and dish name. `onCreate` builds a four-column grid and
 * its adapter from those extras, then fetches the tags offered for that dish name and loads them
 * into the adapter. The save button checks the selection through `collectSelectedTags` and returns
 * it under the same extra key. The adapter and the fetched `tags` are the shared state that this
 * check reads. Each method first asks `PatchProxy.isSupport`, and when that is true it hands the
 * call to `accessDispatch` and skips its own body.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.edit

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishTagModel
import com.sankuai.merchant.platform.fast.baseui.BaseActivity
import com.sankuai.merchant.platform.net.request.MerchantRequest

import kotlinx.android.synthetic.main.digital_dish_activity_tags_edit.*

import unnamed.ActivityTrace
import unnamed.CompletionListener
import unnamed.DigitalDishTagAdapter
import unnamed.ListUtils3
import unnamed.MerchantStatistics
import unnamed.SuccessCallback2

class DigitalDishTagsEditActivity : BaseActivity() {
    /**
     * Created in `initViews`, so it stays null until `onCreate` has run that method; every use
     * goes through `?.` for that reason.
     */
    private var adapter: DigitalDishTagAdapter? = null
    /**
     * The list last fetched by `loadSpecialTags`, holding the values offered for each tag type; it
     * stays null until a fetch succeeds.
     */
    private var tags: List<DigitalDishTagModel>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(3595825354041848477L)
        }

        /**
         * `requestCode` comes back to `context.onActivityResult`, and the result carries the saved
         * tags under "key_tag_list".
         */
        fun start(context: FragmentActivity, dishName: String?, tagList: List<DigitalDishTagModel>?, requestCode: Int) {
            val objArr = arrayOf<Any?>(context, dishName, tagList, requestCode)
            val changeQuickRedirect2 = changeQuickRedirect
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3791498)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3791498)
                return
            }
            val intent = Intent(context, DigitalDishTagsEditActivity::class.java)
            // When `tagList` is null no extra is set, and the adapter then receives null from
            // `getParcelableArrayListExtra`.
            if (tagList != null) {
                // The list is copied into an `ArrayList` because `putParcelableArrayListExtra`
                // only accepts that type.
                intent.putParcelableArrayListExtra("key_tag_list", ArrayList(tagList))
            }
            intent.putExtra("key_dish_name", dishName)
            context.startActivityForResult(intent, requestCode)
            // The entry animation is paired with the exit animation set in `finish`.
            context.overridePendingTransition(R.anim.dish_from_bottom_to_top, R.anim.biz_hold)
        }
    }

    // Drops selected tags whose value is no longer offered for their type; returns null and
    // marks the required tag types that have no selection.
    private fun collectSelectedTags(): List<DigitalDishTagModel>? {
        val objArr = arrayOf<Any?>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15553072)) {
            @Suppress("UNCHECKED_CAST")
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15553072) as List<DigitalDishTagModel>?
        }
        val list = adapter?.selectedTags
        // Without adapter items there is nothing to check, so save does nothing.
        if (adapter?.items == null) {
            return null
        }
        // Only type 1 is exempt, and only the first value of a selection is checked against the
        // offer. For example, a type 2 selection of ["a"] is removed when the fetched type 2
        // offers ["b", "c"]. It is kept when no fetched model matches its type.
        list?.removeAll { targetTagModel ->
            if (targetTagModel.tagTypeId != 1) {
                val model = tags?.firstOrNull { targetTagModel.tagTypeId == it.tagTypeId }
                if (!ListUtils3.isEmpty(model?.tags) && !ListUtils3.isEmpty(targetTagModel.tags)) {
                    if (!model?.tags!!.contains(targetTagModel.tags[0])) {
                        return@removeAll true
                    }
                }
            }
            false
        }
        // A set, so a type that appears in several adapter items is flagged only once.
        val hashSet = HashSet<Int>()
        val items = adapter?.items
        if (items != null) {
            for (item in items) {
                val unnecessaryType = DigitalDishTagModel.getUnnecessaryType()
                // Types in `getUnnecessaryType()` are never flagged. Every other type needs a
                // surviving selection with a non-empty `tags` list, so a selection removed above
                // also flags its type here.
                if (!unnecessaryType.contains(item.tagTypeId)) {
                    val selected = list?.firstOrNull { it.tagTypeId == item.tagTypeId }
                    if (selected != null && !ListUtils3.isEmpty(selected.tags)) {
                        continue
                    }
                    hashSet.add(item.tagTypeId)
                }
            }
        }
        if (hashSet.size > 0) {
            adapter?.updateIngredientSelection(hashSet.toMutableList())
            return null
        }
        return list
    }

    private fun initViews() {
        val objArr = arrayOf<Any?>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3348754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3348754)
            return
        }
        setTitleLeftView(com.meituan.android.paladin.a.d(R.drawable.dishmanagement_popup_page_exit), null)
        setTitleText("特色标签")
        val recyclerView = rvContentList
        // A four-column grid.
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter?.getItemViewType(position)
                // View types 1, 3 and 4 span all four columns. Every other item takes one cell, so
                // four of them fit in a row.
                return if (viewType == 3 || viewType == 4 || viewType == 1) 4 else 1
            }
        })
        recyclerView.layoutManager = gridLayoutManager
        val dishName = intent.getStringExtra("key_dish_name") ?: ""
        // The adapter starts with the caller's tags and the dish name, before any fetched data
        // exists.
        adapter = DigitalDishTagAdapter(dishName, intent.getParcelableArrayListExtra<DigitalDishTagModel>("key_tag_list"))
        recyclerView.adapter = adapter
        mbContentSave.setOnClickListener {
            MerchantStatistics.writeClickTag("b_merchant_02ddu33c_mc", "c_merchant_903yytcx")
            val selectedTags = collectSelectedTags()
            // A null result means validation failed, so the page stays open and the adapter shows
            // the flagged types.
            if (selectedTags != null) {
                MerchantStatistics.writeClickTag("b_merchant_o4ttzs01_mv", "c_merchant_903yytcx")
                // This reuses the activity's own launch intent with "key_tag_list" replaced, so
                // the dish name extra goes back to the caller as well.
                val resultIntent = intent.putParcelableArrayListExtra("key_tag_list", ArrayList(selectedTags))
                // -1 is `Activity.RESULT_OK`.
                setResult(-1, resultIntent)
                finish()
            }
        }
    }

    private fun loadSpecialTags() {
        val objArr = arrayOf<Any?>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9247671)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9247671)
            return
        }
        val dishName = intent.getStringExtra("key_dish_name") ?: ""
        // Status 1 is set before the request, and the success callback sets 0.
        setPageStatus(1)
        MerchantRequest<List<DigitalDishTagModel>>(this)
            .setCall(DigitalDishApi.getService().getSpecialTagsByDishName(dishName))
            .setSuccessListener(object : SuccessCallback2<List<DigitalDishTagModel>> {
                override fun onSuccess(result: List<DigitalDishTagModel>) {
                    setPageStatus(0)
                    // Stored for `collectSelectedTags`, which checks each selection against this
                    // fetched list.
                    tags = result
                    // Clearing first means a retry replaces the items rather than adding to them.
                    adapter?.clear()
                    adapter?.appendItems(result.toMutableList())
                }
            })
            .setLoadingListener(object : CompletionListener {
                override fun onComplete() {
                    // Sets status 3 with a click handler that calls `loadSpecialTags` again.
                    setPageStatus(3, View.OnClickListener { loadSpecialTags() })
                }
            })
            .execute()
    }

    override fun finish() {
        val objArr = arrayOf<Any?>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11483945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11483945)
            return
        }
        // Every close path, including save, goes through this override and gets the slide-down
        // exit animation.
        super.finish()
        overridePendingTransition(R.anim.biz_hold, R.anim.dish_from_normal_to_bottom)
    }

    override fun getContentViewLayoutId(): Int {
        val objArr = arrayOf<Any?>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10613280)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10613280) as Int
        }
        return com.meituan.android.paladin.a.d(R.layout.digital_dish_activity_tags_edit)
    }

    override fun isScreenCompat(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // `enter` and `exit` are paired on both the patched path and the normal path.
        ActivityTrace.enter()
        val objArr = arrayOf<Any?>(requestCode, resultCode, data)
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16745826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16745826)
            ActivityTrace.exit()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1 && data != null) {
            // Another screen returns a string list under the same key, and the adapter takes it as
            // ingredient tags. Other results and null data are ignored.
            val stringArrayListExtra = data.getStringArrayListExtra("key_tag_list")
            if (stringArrayListExtra != null) {
                adapter?.setIngredientTags(stringArrayListExtra)
            }
        }
        ActivityTrace.exit()
    }

    override fun onCreate(bundle: Bundle?) {
        val objArr = arrayOf<Any?>(bundle)
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16776899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16776899)
            return
        }
        super.onCreate(bundle)
        // `initViews` must run first, because the success callback in `loadSpecialTags` fills the
        // adapter that `initViews` creates.
        initViews()
        loadSpecialTags()
    }

    override fun onResume() {
        val objArr = arrayOf<Any?>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8077146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8077146)
            return
        }
        // Page info is set before `super.onResume`.
        MerchantStatistics.setPageInfo("merchant", this, "c_merchant_903yytcx")
        super.onResume()
    }
}
