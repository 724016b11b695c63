/*
 * Lets the user add one main ingredient to a list of at most six, picked from tags recommended for
 * the dish or from a keyword search, and hands the longer list back to the caller. Launcher.start
 * packs the current list, the recommended tags, a title and the dish name into the intent, and
 * onCreate reads them back before building the views. Typed text goes through a debounced
 * RxTextView stream into a network search. setSearchStatus shows each outcome, and the
 * searchStatus field decides which of the result list, recommendations and empty message are
 * visible. Every pick ends in addIngredient, which checks the value, returns RESULT_OK with the
 * list and finishes.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.edit

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.digitaldish.digitaldish.widget.DishRecommendTagsBlock
import com.sankuai.merchant.platform.fast.baseui.BaseActivity
import com.sankuai.merchant.platform.net.request.MerchantRequest
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import unnamed.CompletionListener
import unnamed.DishIngredientSearchAdapter
import unnamed.GridSpacingDecoration
import unnamed.ListUtils
import unnamed.LogUtils
import unnamed.MerchantStatistics
import unnamed.OnTagItemClickListener
import com.jakewharton.rxbinding.widget.RxTextView
import unnamed.ScreenUtils
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback
import unnamed.ToastUtils
import unnamed.UiUtils
import java.util.concurrent.TimeUnit

class DigitalDishIngredientActivity : BaseActivity(), OnTagItemClickListener<String>, View.OnClickListener {
    /**
     * Holds the ingredients chosen before this screen opened. onCreate sets it before initView
     * runs, so addIngredient can rely on it being initialised.
     */
    private lateinit var selectedTags: ArrayList<String>
    private var adapter: DishIngredientSearchAdapter? = null

    /**
     * Holds -1 until the first status is applied, which matches none of 0 to 3. That way the
     * setSearchStatus(0) call at the end of initView always passes the repeat check and draws the
     * initial layout. 0 is the idle view with recommendations, 1 hides everything, 2 is the
     * no-result message and 3 is the result list.
     */
    private var searchStatus = -1

    /**
     * Kept so onDestroy can cancel the debounced text stream.
     */
    private var textChangesSubscription: Subscription? = null

    override fun onTagItemClick(ingredient: String?) {
        // If PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below does not run. Every method here with this guard follows the same pattern.
        if (PatchProxy.isSupport(arrayOf<Any?>(ingredient), this, changeQuickRedirect, 15682817)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(ingredient), this, changeQuickRedirect, 15682817)
            return
        }
        MerchantStatistics.logClick("b_merchant_0pu3neg3_mc", "merchant_0pu3neg3")
        // Recommended tags are trimmed before the check, so a tag that differs from a chosen one
        // only by surrounding spaces counts as a duplicate. Search results are passed through
        // untrimmed.
        addIngredient(ingredient?.trim()?.toString() ?: "")
    }

    private fun addIngredient(ingredient: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(ingredient), this, changeQuickRedirect, 16625433)) {
            PatchProxy.accessDispatch(arrayOf(ingredient), this, changeQuickRedirect, 16625433)
            return
        }
        // The checks run in order: empty, then duplicate, then full. With six chosen, a duplicate
        // shows the "already selected" toast rather than the limit toast.
        if (TextUtils.isEmpty(ingredient)) {
            ToastUtils.show(this, "主料不能为空")
            return
        }
        if (selectedTags.contains(ingredient)) {
            ToastUtils.show(this, "当前主料已选择")
            return
        }
        // Six is the largest size the list can reach through this screen. At size 6 the new tag is
        // refused, so the returned list never grows past six.
        if (selectedTags.size >= 6) {
            ToastUtils.show(this, "主料最多选择6个")
            return
        }
        selectedTags.add(ingredient)
        // Writes a copy of the list into the intent that launched this activity, under the same
        // key the caller used. The caller then gets back its earlier tags with the new one
        // appended, e.g. ["a","b"] becomes ["a","b","c"].
        intent.putStringArrayListExtra("key_tag_list", ArrayList(selectedTags))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 9383025)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 9383025)
            return
        }
        super.onCreate(savedInstanceState)
        // With no list passed in, for example when start got a null filledTags, the screen begins
        // with an empty list instead of failing.
        selectedTags = intent.getStringArrayListExtra("key_tag_list") ?: arrayListOf()
        setTitleText("添加主料")
        initView()
        bindClickListeners()

    }

    private fun clearSearch() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 15115494)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 15115494)
            return
        }
        // Clears focus and text and hides the keyboard, then returns to status 0. Clearing the
        // text also feeds an empty value into the debounced stream. By then emptyQueryPending is
        // already false, so that empty value later switches the view to status 1.
        findViewById<EditText>(R.id.et_keyword).clearFocus()
        findViewById<EditText>(R.id.et_keyword).text.clear()
        UiUtils.hideKeyboard(findViewById<EditText>(R.id.et_keyword))
        setSearchStatus(0)
    }

    private fun bindClickListeners() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 15720061)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 15720061)
            return
        }
        // Taps on the toolbar, the background and the headings all go to onClick, which clears the
        // search. The recommended tag chips report through onTagItemClick instead.
        toolbar.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_tags_root).setOnClickListener(this)
        findViewById<View>(R.id.cl_ingredient_title).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_recommend_title).setOnClickListener(this)
        findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search_empty).setOnClickListener(this)
    }

    private fun showSearchEmpty() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 1030017)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 1030017)
            return
        }
        findViewById<TextView>(R.id.tv_search_empty).visibility = View.VISIBLE
        // Reads the live field text, not the keyword that was searched.
        val text = findViewById<EditText>(R.id.et_keyword).text?.toString() ?: ""
        if (TextUtils.isEmpty(text)) {
            // With an empty field, the empty message is replaced by status 1. Because this runs
            // inside setSearchStatus(2), searchStatus ends up as 1, not 2.
            setSearchStatus(1)
        } else {
            // The prefix before the keyword and the suffix after it are five characters each, so
            // the span colours exactly the keyword. For "牛肉" the length is 12 and the span covers
            // 5 to 7.
            findViewById<TextView>(R.id.tv_search_empty).text = SpannableString("没有找到“$text”相关结果").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF8C00")), 5, length - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRecommendTags() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 14482631)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 14482631)
            return
        }
        val dishName = intent.getStringExtra("key_dish_name")
        val recommendTags = intent.getStringArrayListExtra("key_recommend_tag_list")
        // Recommendations appear only when both a dish name and a non-empty tag list came in the
        // intent. Otherwise both views are hidden.
        if (TextUtils.isEmpty(dishName) || ListUtils.isEmpty(recommendTags)) {
            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
            findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.VISIBLE
            findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_title).text = "快捷添加，根据菜品“$dishName”推荐主料"
            findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).setTags(recommendTags)
            // Chip taps go to this activity's onTagItemClick, which trims the value and then calls
            // addIngredient.
            findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).setOnTagItemClickListener(this)
        }
    }

    private fun setSearchStatus(status: Int) {
        if (PatchProxy.isSupport(arrayOf<Any>(status), this, changeQuickRedirect, 5800938)) {
            PatchProxy.accessDispatch(arrayOf(status), this, changeQuickRedirect, 5800938)
            return
        }
        LogUtils.debug("guan status:" + status)
        // Status 2 is drawn again each time, as its text names the current keyword.
        if (status == searchStatus && status != 2) {
            return
        }
        searchStatus = status
        // Values outside 0 to 3 still update searchStatus but change no view.
        when (status) {
            0 -> {
                // 初始 存在为输入的情况
                findViewById<RecyclerView>(R.id.rv_search_result).visibility = View.GONE
                // Status 0 does not hide the recommendations itself. showRecommendTags decides
                // whether to show them, based on the intent extras.
                showRecommendTags()
                findViewById<TextView>(R.id.tv_search_empty).visibility = View.GONE
            }
            1 -> {
                findViewById<RecyclerView>(R.id.rv_search_result).visibility = View.GONE
                findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
                findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).visibility = View.GONE
                findViewById<TextView>(R.id.tv_search_empty).visibility = View.GONE
            }
            2 -> {
                findViewById<RecyclerView>(R.id.rv_search_result).visibility = View.GONE
                findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
                findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).visibility = View.GONE
                showSearchEmpty()
            }
            3 -> {
                findViewById<RecyclerView>(R.id.rv_search_result).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
                findViewById<DishRecommendTagsBlock>(R.id.vg_recommend_tags).visibility = View.GONE
                findViewById<TextView>(R.id.tv_search_empty).visibility = View.GONE
            }
        }
    }

    /**
     * Starts true so that the first empty text emitted by the stream is swallowed once.
     * consumeEmptyQueryPending flips it to false.
     */
    private var emptyQueryPending: Boolean = true

    private fun initView() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 4935674)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 4935674)
            return
        }
        val id = intent.getStringExtra("key_tag_title")
        // Appends an asterisk to the title, falling back to a default when the extra is null or
        // empty, and colours only that last character. For the default "包含主料*" the length is 5 and
        // the span covers 4 to 5.
        findViewById<TextView>(R.id.tv_tag_title).text = SpannableString("${id.takeIf { !it.isNullOrEmpty() } ?: "包含主料"}*").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FF8C00")), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tv_tag_title_info).text = "(最多填6个)"

        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // Clearing the field goes through the text stream. The view changes to status 1 only
            // after the 500 ms debounce.
            findViewById<EditText>(R.id.et_keyword).text.clear()
        }

        findViewById<RecyclerView>(R.id.rv_search_result).run {
            layoutManager = LinearLayoutManager(this@DigitalDishIngredientActivity, LinearLayoutManager.VERTICAL, false)
            adapter = DishIngredientSearchAdapter().apply {
                clickListener = object : OnTagItemClickListener<String> {
                    override fun onTagItemClick(ingredient: String?) {
                        MerchantStatistics.logClickWithValues(
                            "b_merchant_ut0jbhd7_mc",
                            mapOf("type" to 0),
                            "merchant_exy7b68y"
                        )
                        // Search results go to addIngredient without trimming, unlike recommended
                        // tags.
                        addIngredient(ingredient ?: "")
                    }
                }
            }.also {
                // Also kept in the activity field so onSuccess can push new results into the list.
                this@DigitalDishIngredientActivity.adapter = it
            }
            // Draws a 0.5 dp grey divider between rows of the single-column list.
            addItemDecoration(GridSpacingDecoration(1, ScreenUtils.dpToPx(this@DigitalDishIngredientActivity, 0.5f), Color.parseColor("#EEEEEE")))
        }


        // debounce emits only after 500 ms with no new text, so typing "牛" then "牛肉" quickly sends
        // one search for "牛肉". observeOn moves delivery to the main thread because onNext changes
        // views.
        textChangesSubscription = RxTextView.textChanges(findViewById<EditText>(R.id.et_keyword)).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<CharSequence> {
            override fun onNext(text: CharSequence) {
                val keyword = text.toString()
                LogUtils.debug("guan onNext:" + keyword)
                if (TextUtils.isEmpty(keyword)) {
                    // RxTextView emits the field's current text as soon as it is subscribed, which
                    // is empty here. Consuming that first empty value keeps the status 0 view with
                    // recommendations instead of hiding it through status 1.
                    if (!consumeEmptyQueryPending()) {
                        setSearchStatus(1)
                    }
                } else {
                    MerchantRequest<List<String>>(this@DigitalDishIngredientActivity).setCall(DigitalDishApi.getService().searchIngredientsByKeyWord(keyword)).setSuccessListener(object : SuccessCallback<List<String>> {
                        override fun onSuccess(result: List<String>) {
                            // A response that arrives after the search was cleared back to status
                            // 0 is dropped, so it cannot cover the recommendations.
                            if (searchStatus != 0) {
                                val params = HashMap<String, Any>()
                                if (ListUtils.isEmpty(result)) {
                                    // An empty result list shows the no-result message and logs
                                    // type 1. A non-empty list fills the adapter, shows it and
                                    // logs type 0.
                                    setSearchStatus(2)
                                    params["type"] = 1
                                } else {
                                    setSearchStatus(3)
                                    adapter?.setKeywordAndResults(findViewById<EditText>(R.id.et_keyword).text?.toString() ?: "", result)
                                    params["type"] = 0
                                }
                                MerchantStatistics.logViewWithValues("b_merchant_ut0jbhd7_mv", params,"merchant_ut0jbhd7")
                            }
                        }
                    }).setLoadingListener(object : CompletionListener {
                        override fun onComplete() {
                            setSearchStatus(2)
                        }
                    }).execute()
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        })

        findViewById<EditText>(R.id.et_keyword).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_NONE clears the search. Returning true marks every editor action
                // as handled.
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    clearSearch()
                }
                return true
            }
        })
        // Runs after the stream is subscribed. The stream's first empty value is debounced, so it
        // arrives after this call and is consumed by consumeEmptyQueryPending.
        setSearchStatus(0)
    }

    // 第一次要检查一下
    /**
     * 第一次会输入空字符串触发，需要catch
     */
    fun consumeEmptyQueryPending(): Boolean {
        // Returns true only on its first call, false on every later call.
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13616234)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13616234) as Boolean
        } else {
            if (emptyQueryPending) {
                emptyQueryPending = false
                return true
            }
            return false
        }
    }

    override fun getContentViewLayoutId(): Int {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 1761510)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 1761510) as Int
        } else {
            return com.meituan.android.paladin.a.d(R.layout.digital_dish_activity_tag_ingredients)
        }
    }

    /**
     * Always reports true, with no guard.
     */
    override fun isScreenCompat(): Boolean = true



    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 929049)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 929049)
            return
        }
        // Logs the page view before the base class onResume runs.
        MerchantStatistics.logPageView("merchant", this, "c_merchant_m5sjkxxb")
        super.onResume()
    }

    override fun onDestroy() {
        // Stops the debounced stream so no search or status change runs after the views are
        // destroyed.
        textChangesSubscription?.unsubscribe()
        textChangesSubscription = null
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(v), this, changeQuickRedirect, 6826375)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, 6826375)
            return
        }
        // Every registered view has the same effect, so v is not examined.
        clearSearch()
    }

    companion object Launcher {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4114429899748576424L)
        }

        fun start(
            activity: FragmentActivity,
            title: String?,
            dishName: String?,
            filledTags: List<String>?,
            recommendTags: List<String>?,
        ) {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(activity, title, dishName, filledTags, recommendTags), this, changeQuickRedirect, 7472763
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(activity, title, dishName, filledTags, recommendTags),
                    this,
                    changeQuickRedirect,
                    7472763
                )
                return
            }
            val intent =
                Intent(activity, DigitalDishIngredientActivity::class.java).apply {

                    // Each null argument leaves its extra out. onCreate then falls back to an
                    // empty tag list, and showRecommendTags hides the recommendations.
                    filledTags?.let {
                        putExtra("key_tag_list", ArrayList(it))
                    }

                    recommendTags?.let {
                        putExtra("key_recommend_tag_list", ArrayList(it))
                    }
                    title?.let {
                        putExtra("key_tag_title", title)
                    }
                    dishName?.let {
                        putExtra("key_dish_name", dishName)

                    }
                }
            // The result, if any, arrives in the caller's onActivityResult with request code 1024
            // and the updated list under "key_tag_list".
            activity.startActivityForResult(intent, 1024)
        }
    }
}
