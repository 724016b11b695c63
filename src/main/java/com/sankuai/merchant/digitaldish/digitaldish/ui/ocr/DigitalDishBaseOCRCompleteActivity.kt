/*
 * Shows the dishes passed in the ocrDishList extra as a list, lets the merchant set a category for
 * each one, and hands the list to a subclass for submission. onCreate reads poiId and the dishes
 * from the intent or the saved state, builds the header and adapter, and then calls matchPictures.
 * The server reply fills in picture URLs, and only then are the dishes appended to the adapter.
 * Each DishViewHolder edits its DigitalDishModel in place, so category choices land directly in
 * dishList, and checkCategoriesAndSubmit later passes those same objects to the abstract
 * submitDishList. categoryList is shared by every row and grows when a row adds a new category.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel
import com.sankuai.merchant.digitaldish.digitaldish.ui.DigitalDishMainActivity
import com.sankuai.merchant.digitaldish.digitaldish.util.CategoryManager
import com.sankuai.merchant.digitaldish.digitaldish.widget.CategoryChooser
import com.sankuai.merchant.digitaldish.digitaldish.widget.DishStepView
import com.sankuai.merchant.digitaldish.digitaldish.widget.NewCautionInfoBarV2
import com.sankuai.merchant.platform.fast.baseui.BaseActivity
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog
import com.sankuai.merchant.platform.fast.widget.MerchantButton
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.platform.net.request.MerchantRequest

import unnamed.AppEnvironment
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback
import unnamed.GridSpacingDecoration
import unnamed.HeaderFooterAdapter
import unnamed.ImageLoader
import unnamed.JsonParamsBuilder
import unnamed.ListUtils
import unnamed.LogUtils
import unnamed.MerchantStatistics
import unnamed.ScreenUtils
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback
import unnamed.ToastUtils
import unnamed.ValueCallback4

abstract class DigitalDishBaseOCRCompleteActivity : BaseActivity() {
    /**
     * Set to true only when poiId had to be parsed from the raw extra. onSubmitSuccess then just
     * finishes instead of also opening DigitalDishMainActivity.
     */
    private var poiIdFromExtras: Boolean = false
    /**
     * A value of 0 means no poiId could be read. onCreate closes the page in that case, so every
     * later use can assume a nonzero id.
     */
    var poiId: Long = 0
        private set

    abstract fun getAnalyticsParams(): HashMap<String, Any>
    abstract fun getSubmitButtonText(): String
    abstract fun submitDishList(dishes: List<DigitalDishModel>)
    /**
     * When this returns true, a missing or empty incoming list closes the page. When it returns
     * false, dishList starts empty no matter what the intent carries.
     */
    abstract fun shouldUseOcrDishes(): Boolean

    /**
     * Assigned in onCreate before matchPictures runs, so applyMatchedPictures finds it set when
     * the reply arrives.
     */
    var adapter: DishAdapter? = null
        private set
    /**
     * Holds the very model objects the rows edit and the submit receives, so edits need no copying
     * back.
     */
    val dishList = ArrayList<DigitalDishModel>()
    /**
     * Filled once in onCreate from CategoryManager. openCategoryDialog appends to it, so a
     * category added from one row appears in every row's chooser.
     */
    private val categoryList = ArrayList<DigitalCategoryModel>()

    /**
     * This is 5dp converted to pixels through the application context when the activity object is
     * built. DishViewHolder.bind reads it through getCornerRadius.
     */
    private val cornerRadius: Int = ScreenUtils.dpToPx(AppEnvironment.getApplication(), 5f)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Each companion function only forwards to a private member of the given host. This lets
        // inner classes and anonymous listeners reach those members.
        fun submitDishes(host: DigitalDishBaseOCRCompleteActivity, dishList: ArrayList<DigitalDishModel>) {
            host.checkCategoriesAndSubmit(dishList)
        }

        fun getCategoryList(host: DigitalDishBaseOCRCompleteActivity): ArrayList<DigitalCategoryModel> {
            return host.categoryList
        }

        fun getCornerRadius(host: DigitalDishBaseOCRCompleteActivity): Int {
            return host.cornerRadius
        }

        fun handleMatchResult(host: DigitalDishBaseOCRCompleteActivity, dishes: List<DigitalDishModel>) {
            host.applyMatchedPictures(dishes)
        }
    }

    private fun checkCategoriesAndSubmit(dishList: ArrayList<DigitalDishModel>) {
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped. The other guarded methods follow the same pattern.
        if (PatchProxy.isSupport(arrayOf<Any>(dishList), this, changeQuickRedirect, 9089618)) {
            PatchProxy.accessDispatch(arrayOf<Any>(dishList), this, changeQuickRedirect, 9089618)
            return
        }
        // A dish counts as uncategorized if either its id is 0 or its name is empty. For example,
        // dishes with (id 3, "Soup"), (id 0, "Soup") and (id 5, "") give a count of 2.
        var noCategoryCount = 0
        for (i in dishList.indices) {
            if (dishList[i].categoryId == 0L || TextUtils.isEmpty(dishList[i].categoryName)) {
                noCategoryCount++
            }
        }
        // poiId and its string form are stamped on every dish before the dialog is shown. Choosing
        // cancel therefore still leaves them set.
        for (dish in dishList) {
            dish.poiId = poiId
            dish.poiIdStr = poiId.toString()
        }
        // Button 0 has no listener, so it only dismisses the dialog. Button 1 submits the list
        // even though some dishes lack a category.
        if (noCategoryCount > 0) {
            BaseDialog.Builder<BaseDialog.Builder<*>>()
                .setMessage("您还有" + noCategoryCount + "个菜未补充分类，继续提交吗？")
                .setDismissOnClick(true)
                .addButtonText("取消", 0, null)
                .addButtonText("提交", 1, object : BaseDialog.OnButtonClickListener {
                    override fun onButtonClick(dialog: BaseDialog) {
                        submitDishList(dishList)
                    }
                })
                .create<BaseDialog>()
                .show(this@DigitalDishBaseOCRCompleteActivity)
        } else {
            // With every dish categorized, the list goes straight to the subclass without asking.
            submitDishList(dishList)
        }
    }

    private fun applyMatchedPictures(list: List<DigitalDishModel>) {
        if (PatchProxy.isSupport(arrayOf<Any>(list), this, changeQuickRedirect, 888293)) {
            PatchProxy.accessDispatch(arrayOf<Any>(list), this, changeQuickRedirect, 888293)
            return
        }
        // Each returned dish is matched by exact name, and only the first dish in dishList with
        // that name gets the URL. For example, with names [A, B, A] and a reply containing A, only
        // index 0 gets a picture.
        for (matched in list) {
            val matchedDishes = ArrayList<DigitalDishModel>()
            for (dish in dishList) {
                if (TextUtils.equals(dish.dishName, matched.dishName)) {
                    matchedDishes.add(dish)
                }
            }
            if (!matchedDishes.isEmpty()) {
                matchedDishes[0].picUrl = matched.picUrl
            }
        }
        // The rows are added to the adapter only at this point. Until matchPictures succeeds, the
        // list shows just the header.
        adapter?.appendItems(dishList)
    }

    open fun matchPictures() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 11260753)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 11260753)
            return
        }
        // Names are sent in dishList order, and duplicates are kept.
        val dishNames = ArrayList<String>()
        for (dish in dishList) {
            dishNames.add(dish.dishName)
        }
        val json = JsonParamsBuilder()
            .putParam("dishNames", dishNames)
            .putParam("poiId", poiId)
            .toJson()
        // On success, the reply goes through handleMatchResult to applyMatchedPictures. On a
        // failure or an exception, only a toast is shown and no rows are appended.
        MerchantRequest<List<DigitalDishModel>>()
            .setCall(DigitalDishApi.getService().matchPics(json))
            .setSuccessListener(object : SuccessCallback<List<DigitalDishModel>> {
                override fun onSuccess(result: List<DigitalDishModel>) {
                    handleMatchResult(this@DigitalDishBaseOCRCompleteActivity, result)
                }
            })
            .setErrorListener(object : ErrorCallback<ApiResponse.Error> {
                override fun onFail(e: ApiResponse.Error?) {
                    // The message may be null, and it is passed through unchanged.
                    ToastUtils.show(this@DigitalDishBaseOCRCompleteActivity, e?.message)
                }

                override fun onError(e: Throwable?) {
                    ToastUtils.show(this@DigitalDishBaseOCRCompleteActivity, e?.message)
                }
            })
            .execute()
    }

    fun onSubmitSuccess(context: Context) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, 4310420)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, 4310420)
            return
        }
        // Logs the success view event and hides the progress dialog before leaving the page.
        MerchantStatistics.writeViewTagWithParams("b_merchant_novmw5km_mv", getAnalyticsParams(), getPageId())
        hideProgressDialog()
        // If the id came from the parsed extra, the page simply closes. Otherwise
        // DigitalDishMainActivity is started first, then the page closes.
        if (poiIdFromExtras) {
            finish()
        } else {
            startActivity(Intent(context, DigitalDishMainActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 6974802)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 6974802)
            return
        }
        super.onCreate(savedInstanceState)
        setTitleText("添加到电子菜单")
        toolbar.setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY)

        // On a fresh start this comes from the intent. After recreation it comes from the saved
        // bundle, where poiIdFromExtras is not read back.
        val ocrDishList: ArrayList<DigitalDishModel>?
        if (savedInstanceState == null) {
            // getLongExtra returns 0 when the extra is missing or not a long. That result triggers
            // the string fallback below.
            poiId = intent.getLongExtra("poiId", 0)
            if (poiId == 0L) {
                try {
                    // A poiId stored as the string "123" parses to 123 here. A missing extra turns
                    // into the text "null", whose toLong throws; the exception is only logged, and
                    // poiId stays 0.
                    poiId = intent.extras?.get("poiId").toString().toLong()
                    poiIdFromExtras = true
                } catch (e: Exception) {
                    LogUtils.debug(e.message)
                }
            }
            ocrDishList = intent.getParcelableArrayListExtra("ocrDishList")
        } else {
            poiId = savedInstanceState.getLong("poiId")
            ocrDishList = savedInstanceState.getParcelableArrayList("ocrDishList")
        }

        // Both this check and the one below close the page with a toast before any view is set up.
        if (poiId == 0L) {
            ToastUtils.show(this, "参数错误")
            finish()
            return
        }

        if (shouldUseOcrDishes() && ListUtils.isEmpty(ocrDishList)) {
            ToastUtils.show(this, "参数错误")
            finish()
            return
        }

        if (shouldUseOcrDishes() && ocrDishList != null) {
            dishList.addAll(ocrDishList)
        }
        // Loaded after the dishes and before any row can open the chooser.
        categoryList.addAll(CategoryManager.getValidCategories())

        val title = LayoutInflater.from(this).inflate(
            com.meituan.android.paladin.a.d(R.layout.digital_dish_ocr_common_title), null, false)
        val dishStepTop = title.findViewById<DishStepView?>(R.id.ll_step_view)
        if (dishStepTop != null) {
            dishStepTop.setSteps(R.array.step_picture_to_digital)
            // Highlights step 2 of the steps taken from R.array.step_picture_to_digital.
            dishStepTop.setSelectIndex(2)
        }

        val cl_caution = title.findViewById<NewCautionInfoBarV2?>(R.id.cl_caution)
        if (cl_caution != null) {
            cl_caution.setCautionText("部分菜品已自动匹配图片，添加完成后可修改和补充")
            cl_caution.requestFocus()
        }

        val list = findViewById<RecyclerView>(R.id.rvOCRList)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = DishAdapter()
        // The header is added before any dish, so the dishes appended later appear below it.
        adapter.addHeader(title)
        this.adapter = adapter
        list.adapter = this.adapter
        list.addItemDecoration(
            GridSpacingDecoration(1, ScreenUtils.dpToPx(this, 20f), Color.WHITE))

        val tvCommit = findViewById<MerchantButton>(R.id.tvCommit)
        tvCommit.text = getSubmitButtonText()
        // Each tap logs a click event and then runs the category check. The dialog may stop the
        // submit until the merchant confirms.
        tvCommit.setOnClickListener { v ->
            MerchantStatistics.writeClickTagWithParams("b_merchant_q2powe7m_mc", getAnalyticsParams(), getPageId())
            submitDishes(this@DigitalDishBaseOCRCompleteActivity, dishList)
        }

        // Called last, once the adapter is attached, so the reply has somewhere to append the
        // dishes.
        matchPictures()
    }

    override fun getContentViewLayoutId(): Int {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 14876713)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 14876713) as Int
        }
        // Resolved through com.meituan.android.paladin.a.d, in the same way as the other layouts
        // here.
        return com.meituan.android.paladin.a.d(R.layout.activity_digital_dish_ocrdish_list)
    }

    /**
     * Not called within this class.
     */
    fun reportPageView() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 7008540)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 7008540)
            return
        }
        MerchantStatistics.writeViewTagWithParams("b_merchant_lhqg81fq_mv", getAnalyticsParams(), getPageId())
    }

    fun getPageId(): String {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 11035173)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 11035173) as String
        }
        return "c_merchant_qr192eip"
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 2591436)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 2591436)
            return
        }
        // Registers the page id and the subclass's params on every resume, before the base class
        // resumes.
        MerchantStatistics.setPageParams("merchant", this, getPageId(), getAnalyticsParams())
        super.onResume()
    }

    inner class DishAdapter : HeaderFooterAdapter<DigitalDishModel>() {
        /**
         * Stays false in this adapter. It is passed to every bind, so rows are never highlighted
         * from here.
         */
        private var highlightMissingCategory: Boolean = false

        override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            if (PatchProxy.isSupport(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, 1300610)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, 1300610) as RecyclerView.ViewHolder
            }
            // The holder inflates its own row layout from the parent's context, so a null parent
            // would fail here.
            return DishViewHolder(parent!!)
        }

        override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: DigitalDishModel?, position: Int) {
            if (PatchProxy.isSupport(arrayOf<Any?>(holder, item, position), this, changeQuickRedirect, 9601208)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(holder, item, position), this, changeQuickRedirect, 9601208)
                return
            }
            if (holder is DishViewHolder) {
                // The item is asserted non-null before binding.
                holder.bind(item!!, highlightMissingCategory)
            }
        }
    }

    inner class DishViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            com.meituan.android.paladin.a.d(R.layout.layout_item_dish_ocr_complete), parent, false)) {
        private var categoryPicker: CategoryChooser? = null
        private lateinit var entity: DigitalDishModel

        init {
            // When the patch path runs, the category click listener below is never attached.
            if (PatchProxy.isSupport(arrayOf<Any>(this@DigitalDishBaseOCRCompleteActivity, parent), this, changeQuickRedirect, 14881243)) {
                PatchProxy.accessDispatch(arrayOf<Any>(this@DigitalDishBaseOCRCompleteActivity, parent), this, changeQuickRedirect, 14881243)
            } else {
                itemView.findViewById<View>(R.id.tvDishCategory).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // With no categories at all, the add-category dialog opens instead of the
                        // chooser.
                        if (getCategoryList(this@DigitalDishBaseOCRCompleteActivity).isEmpty()) {
                            openCategoryDialog()
                            return
                        }
                        // One chooser is created lazily per holder and reused for later taps on
                        // that row.
                        if (getCategoryPicker(this@DishViewHolder) == null) {
                            setCategoryPicker(this@DishViewHolder, CategoryChooser(poiId))
                        }
                        // The callback is set again on every tap, so it always targets this
                        // holder. A null selection is ignored.
                        getCategoryPicker(this@DishViewHolder)!!.setSelectCallback(object : ValueCallback4<DigitalCategoryModel> {
                            override fun accept(model: DigitalCategoryModel?) {
                                onCategorySelected(this@DishViewHolder, model ?: return)
                            }
                        })
                        // The current categoryName is passed along with the list. entity must
                        // already be set by bind, which happens before a row is shown.
                        getCategoryPicker(this@DishViewHolder)!!.showCategoryChooser(
                            supportFragmentManager, getCategoryList(this@DigitalDishBaseOCRCompleteActivity),
                            getEntity(this@DishViewHolder).categoryName)
                    }
                })
            }
        }

        private fun applyCategory(model: DigitalCategoryModel) {
            if (PatchProxy.isSupport(arrayOf<Any>(model), this, changeQuickRedirect, 4965627)) {
                PatchProxy.accessDispatch(arrayOf<Any>(model), this, changeQuickRedirect, 4965627)
                return
            }
            // Writes the choice into the shared model, then rebinds the row without highlighting.
            entity.categoryId = model.categoryId
            entity.categoryName = model.categoryName
            bind(entity, false)
        }

        fun bind(entity: DigitalDishModel, highlightMissingCategory: Boolean) {
            // the boolean argument is passed to the patch dispatcher as a byte
            val patchArgs = arrayOf<Any>(entity, if (highlightMissingCategory) 1.toByte() else 0.toByte())
            if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 3864367)) {
                PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 3864367)
                return
            }
            this.entity = entity
            // A dish is highlighted only if the flag is on and its id is 0 or below, or its name
            // is empty. For example, flag true with id 0 and name "Soup" is highlighted; flag
            // false never is.
            val needHighlight = highlightMissingCategory && (entity.categoryId <= 0 || TextUtils.isEmpty(entity.categoryName))
            ImageLoader.with(this@DigitalDishBaseOCRCompleteActivity).load(entity.picUrl)
                .placeholder(com.meituan.android.paladin.a.d(R.drawable.digital_dish_bg_pic_default))
                .error(getCornerRadius(this@DigitalDishBaseOCRCompleteActivity))
                .into(itemView.findViewById<View>(R.id.ivPic) as ImageView)
            (itemView.findViewById<View>(R.id.tvDishName) as TextView).text = entity.dishName
            val tvDishCategory = itemView.findViewById<TextView>(R.id.tvDishCategory)
            tvDishCategory.text = entity.categoryName
            // The view's selected state carries the highlight.
            tvDishCategory.isSelected = needHighlight
        }

        /**
         * The helper functions below take the holder explicitly, so the anonymous listeners in
         * init can reach private state.
         */
        private fun onCategorySelected(host: DishViewHolder, model: DigitalCategoryModel) {
            host.applyCategory(model)
        }

        private fun getCategoryPicker(host: DishViewHolder): CategoryChooser? {
            return host.categoryPicker
        }

        private fun getEntity(host: DishViewHolder): DigitalDishModel {
            return host.entity
        }

        private fun setCategoryPicker(host: DishViewHolder, picker: CategoryChooser?) {
            host.categoryPicker = picker
        }

        fun openCategoryDialog() {
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 3427478)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 3427478)
                return
            }
            // The dialog is tied to this activity and the current poiId.
            CategoryManager.showAddCategoryDialog(this@DigitalDishBaseOCRCompleteActivity, poiId,
                object : CategoryManager.CategoryAddCallback {
                    override fun onAdded(model: DigitalCategoryModel) {
                        // The new category joins the shared list first, then is applied to the row
                        // that opened the dialog.
                        getCategoryList(this@DigitalDishBaseOCRCompleteActivity).add(model)
                        onCategorySelected(this@DishViewHolder, model)
                    }
                })
        }
    }
}
