/*
 * Shows a store's basic information and an optional "other" section as a rounded card, which
 * starts hidden and is shown by refreshUI. A host calls refresh with a store id, and the request's
 * success path stores the model and fills the rows. The view also registers itself as its own
 * exposure listener to report analytics. The refreshing and visibleChangeCalled flags link these
 * two paths: a visible event that arrives while a request is running is remembered and replayed
 * from refreshUI once the data is in.
 */
package com.sankuai.merchant.home.marketing.poi.module

import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.home.R
import com.sankuai.merchant.home.marketing.poi.api.PoiApi
import com.sankuai.merchant.home.marketing.poi.model.PoiBaseInfoModel
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper
import com.sankuai.merchant.platform.base.intent.IntentNavigator
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker
import com.sankuai.merchant.platform.net.listener.CompleteListener
import com.sankuai.merchant.platform.net.listener.SuccessListener
import com.sankuai.merchant.platform.net.request.MerchantRequest
import com.sankuai.merchant.platform.utils.BackgroundBuilder
import com.sankuai.merchant.platform.utils.DensityUtils2
import kotlinx.android.synthetic.main.home_marketing_poi_info.*

/**
 * 基础信息
 */
class PoiBaseInfoModule : FrameLayout, AlbumModuleCallback, PoiMarketingHelper.ExposureListener {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Stays -1 until refresh assigns a real id, so exposure events that come before any refresh
    // build their params from -1.
    var poiId = -1
    var poiBaseInfoModel: PoiBaseInfoModel? = null
    // Set by refresh and cleared by either listener; while it is true, onExposure records the
    // event but does not track it.
    var refreshing: Boolean = false
    // Records that a visible exposure arrived since the last refresh so that refreshUI can replay
    // it; hidden events never clear it, and only refresh resets it.
    var visibleChangeCalled: Boolean = false

    override fun getName(): String = "PoiBaseInfo"

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // Both shorter constructors delegate here, so every construction path runs initView.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // When PatchProxy reports a redirect for this method, the arguments go to accessDispatch
        // and the body is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, Integer.valueOf(defStyleAttr)), this, changeQuickRedirect, false, "dc37ed315c20a6e480f3e617a6f0d941", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, Integer.valueOf(defStyleAttr)), this, changeQuickRedirect, false, "dc37ed315c20a6e480f3e617a6f0d941")
            return
        }
        initView(context)
    }

    private fun initView(context: Context) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "3a259c4253921e2da17f792917282115", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "3a259c4253921e2da17f792917282115")
            return
        }
        // Inflation with attachToRoot true must come first, because the synthetic view references
        // used next look up children of this view.
        LayoutInflater.from(context).inflate(R.layout.home_marketing_poi_info, this, true)
        // The rows share the tvLabel and tvValue ids, so each row is reached through its own
        // container; only labels are set here, and values are filled in refreshUI.
        itemBasicCategory.findViewById<TextView>(R.id.tvLabel).text = "商户分类："
        itemBasicPhone.findViewById<TextView>(R.id.tvLabel).text = "联系电话："
        itemBasicState.findViewById<TextView>(R.id.tvLabel).text = "营业状态："
        itemBasicTime.findViewById<TextView>(R.id.tvLabel).text = "营业时间："
        itemOtherCapacity.findViewById<TextView>(R.id.tvLabel).text = "容纳人数："
        itemOtherBox.findViewById<TextView>(R.id.tvLabel).text = "包厢信息："
        itemOtherArea.findViewById<TextView>(R.id.tvLabel).text = "门店面积："
        // Kept hidden until refreshUI has data to show.
        visibility = View.GONE
        BackgroundBuilder(this)
                .fillColor(ContextCompat.getColor(this.context, R.color.color_FFFFFF))
                .cornerRadius(DensityUtils2.dipToPx(this.context, 10f))
                .strokeColor(ContextCompat.getColor(this.context, R.color.color_1A000000))
                .shadowRadius(DensityUtils2.dipToPx(this.context, 10f))
                .build()
        // This view is both the exposure target and the listener, so onExposure receives
        // its own visibility events.
        PoiMarketingHelper.getInstance().registerExposure(this, this)
    }

    override fun refresh(poiId: Int, permanentId: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(Integer.valueOf(poiId), permanentId), this, changeQuickRedirect, false, "8040f75a792f46c464a7f6954a10ee4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(Integer.valueOf(poiId), permanentId), this, changeQuickRedirect, false, "8040f75a792f46c464a7f6954a10ee4c")
            return
        }
        this.poiId = poiId
        // Setting refreshing and resetting visibleChangeCalled before the request starts makes an
        // exposure during the request wait for the new model instead of being tracked at once.
        refreshing = true
        visibleChangeCalled = false
        val request = MerchantRequest<PoiBaseInfoModel>(context)
        request.call(PoiApi.getInstance().getBasePoiInfo(poiId)).success(object : SuccessListener<PoiBaseInfoModel> {

            override fun onSuccess(model: PoiBaseInfoModel) {
                if (PatchProxy.isSupport(arrayOf<Any?>(model), this, changeQuickRedirect, false, "ebc8f9345c424a64d148745aa2f24ea2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(model), this, changeQuickRedirect, false, "ebc8f9345c424a64d148745aa2f24ea2")
                    return
                }
                // Cleared before refreshUI so the replayed onExposure gets past its
                // refreshing check.
                refreshing = false
                refreshUI(model)
            }
        }).complete(object : CompleteListener {
            override fun onComplete() {
                if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "261170f511b766b9550f4e2c257c7b3c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "261170f511b766b9550f4e2c257c7b3c")
                    return
                }
                // Clears refreshing and hides the card when the request layer invokes onComplete.
                refreshing = false
                visibility = View.GONE
            }
        }).start()
    }

    override fun onExposure(target: View?, visible: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(target, if (visible) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "64293b2503403810afc41e220d37f3d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(target, if (visible) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "64293b2503403810afc41e220d37f3d5")
            return
        }
        // Only visible events do anything here; a hidden event leaves both flags and the tracking
        // untouched.
        if (visible) {
            visibleChangeCalled = true
            // Example: an exposure arrives mid-request, so refreshing is true, tracking is skipped
            // and the flag is set; on success, refreshing is cleared and refreshUI calls
            // onExposure(null, true), which then tracks.
            if (!refreshing) {
                val labParams = PoiMarketingHelper.createLabParams(poiId)
                AnalyticsTracker.trackExposure("merchant", this, "b_pk8g64fm", labParams, "c_5krh98i7", this)
                // The second event fires only when the loaded model has an "other" section; before
                // any model is loaded, poiBaseInfoModel is null and only the first event is sent.
                if (poiBaseInfoModel?.other != null) {
                    AnalyticsTracker.trackExposure("merchant", this, "b_merchant_i60hoyoj_mv", buildLabParams(), "c_5krh98i7", this)
                }
            }
        }
    }

    private fun refreshUI(model: PoiBaseInfoModel) {
        if (PatchProxy.isSupport(arrayOf<Any?>(model), this, changeQuickRedirect, false, "cd34978ecace21df111579cc55a78b05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(model), this, changeQuickRedirect, false, "cd34978ecace21df111579cc55a78b05")
            return
        }
        // Stored before the replay so that onExposure and buildLabParams read this model's "other"
        // section and not the previous one.
        poiBaseInfoModel = model
        if (visibleChangeCalled) {
            onExposure(null, true)
        }
        visibility = View.VISIBLE
        val basic = model.basic
        val other = model.other
        tvTitle.text = model.title
        tvBasicTitle.text = basic?.title
        tvBasicTip.text = basic?.tip
        // Falls back to fixed text when opText is null or empty; tvOtherEdit below does the same.
        tvBasicEdit.text = if (TextUtils.isEmpty(basic?.opText)) "编辑" else basic?.opText
        // The listener is replaced on each refreshUI call and captures this model, so a click uses
        // the latest loaded data.
        basicHotArea.setOnClickListener {
            AnalyticsTracker.trackClick("merchant", this, "b_g5xw5j4o", PoiMarketingHelper.createLabParams(poiId), "c_5krh98i7", it)
            // hasDialog == true treats a null hasDialog as false; the jump URL opens only when no
            // dialog was shown and the URL is non-empty.
            val showed = AlbumNavigator.showDialogIfNeeded(context, model.hasDialog == true, model.dialog)
            if (!showed) {
                if (!TextUtils.isEmpty(basic?.jumpUrl)) {
                    IntentNavigator.open(context, Uri.parse(basic?.jumpUrl))
                }
            }
        }
        itemBasicCategory.findViewById<TextView>(R.id.tvValue).text = basic?.category
        itemBasicPhone.findViewById<TextView>(R.id.tvValue).text = basic?.phone
        itemBasicState.findViewById<TextView>(R.id.tvValue).text = basic?.businessStateText
        itemBasicTime.findViewById<TextView>(R.id.tvValue).text = basic?.businessHours
        // A null "other" section hides the whole group and returns early, so its rows and click
        // listener keep whatever an earlier model set.
        if (other == null) {
            otherGroup.visibility = View.GONE
            return
        }
        otherGroup.visibility = View.VISIBLE
        tvOtherTitle.text = other.title
        if (TextUtils.isEmpty(other.labelText)) {
            badgeOther.visibility = View.GONE
        } else {
            badgeOther.visibility = View.VISIBLE
            // The badge size is set on each refresh before its text, and only when there is label
            // text to show.
            badgeOther.setBadgeSize(DensityUtils2.dipToPx(context, 12f))
            badgeOther.setBadgeText(other.labelText)
        }
        tvOtherEdit.text = if (TextUtils.isEmpty(other.opText)) "填写" else other.opText
        otherHotArea.setOnClickListener {
            AnalyticsTracker.trackClick("merchant", this, "b_merchant_i60hoyoj_mc", buildLabParams(), "c_5krh98i7", it)
            val showed = AlbumNavigator.showDialogIfNeeded(context, model.hasDialog == true, model.dialog)
            if (!showed) {
                if (!TextUtils.isEmpty(other.jumpUrl)) {
                    IntentNavigator.open(context, Uri.parse(other.jumpUrl))
                }
            }
        }
        // A non-empty allEmptyTip replaces the three detail rows with a single tip line; otherwise
        // the rows are shown and the tip is hidden.
        if (!TextUtils.isEmpty(other.allEmptyTip)) {
            itemOtherArea.visibility = View.GONE
            itemOtherBox.visibility = View.GONE
            itemOtherCapacity.visibility = View.GONE
            tvOtherTip.visibility = View.VISIBLE
            tvOtherTip.text = other.allEmptyTip
        } else {
            itemOtherArea.visibility = View.VISIBLE
            itemOtherBox.visibility = View.VISIBLE
            itemOtherCapacity.visibility = View.VISIBLE
            tvOtherTip.visibility = View.GONE
            itemOtherArea.findViewById<TextView>(R.id.tvValue).text = other.poiAreaText
            itemOtherBox.findViewById<TextView>(R.id.tvValue).text = other.poiBoxText
            itemOtherCapacity.findViewById<TextView>(R.id.tvValue).text = other.maxCapacityText
        }
    }

    // Adds a "type" entry to the shared lab params. Its value is chosen by the same allEmptyTip
    // test that refreshUI uses to pick between the tip and the rows. For example, a null or empty
    // tip gives the first value, and any text gives the second.
    private fun buildLabParams(): HashMap<String, Any> {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "7e2f5e90b272aadcd3b274354bc7264f", 4611686018427387904L)) {
            // When redirected, the dispatched result is cast and returned in place of the built
            // map.
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "7e2f5e90b272aadcd3b274354bc7264f") as HashMap<String, Any>
        }
        val params = PoiMarketingHelper.createLabParams(poiId)
        val allEmptyTip = poiBaseInfoModel?.other?.allEmptyTip
        if (TextUtils.isEmpty(allEmptyTip)) {
            params["type"] = "已填写"
        } else {
            params["type"] = "未填写"
        }
        return params
    }
}
