/*
 * Shows a rounded, shadowed card for a point of interest's primary picture, hidden until data
 * arrives. refresh records the poiId and requests the picture model, and a successful response
 * goes to refreshUI, which fills the card and installs its click behaviour. The shared poiId field
 * feeds both the exposure tracking in onExposure and the click tracking, so refresh must run
 * before those events report a real id.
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
import android.widget.ImageView
import android.widget.TextView

import com.sankuai.merchant.home.R
import com.sankuai.merchant.home.marketing.poi.api.PoiApi
import com.sankuai.merchant.home.marketing.poi.model.PoiPrimaryPicModel
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper
import com.sankuai.merchant.platform.base.intent.IntentNavigator
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2
import com.sankuai.merchant.platform.net.listener.CompleteListener
import com.sankuai.merchant.platform.net.listener.SuccessListener
import com.sankuai.merchant.platform.net.request.MerchantRequest
import com.sankuai.merchant.platform.utils.BackgroundBuilder
import com.sankuai.merchant.platform.utils.DensityUtils2

class PoiPrimaryPicModule : FrameLayout, AlbumModuleCallback, PoiMarketingHelper.ExposureListener {

    /**
     * Starts at -1 from the constructor and is replaced by each refresh call, so tracking before
     * the first refresh reports -1.
     */
    var poiId: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        poiId = -1
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates straight into this FrameLayout and stays hidden until refreshUI makes it
        // visible.
        LayoutInflater.from(context).inflate(R.layout.home_marketing_poi_primary_pic, this)
        visibility = View.GONE
        BackgroundBuilder(this)
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .cornerRadius(DensityUtils2.dp2px(getContext(), 10f))
                .shadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .shadowRadius(DensityUtils2.dp2px(getContext(), 10f))
                .build()

        // This view is both the observed view and the listener, so visibility changes come back
        // through onExposure.
        PoiMarketingHelper.getInstance().observeExposure(this, this)
    }

    override fun getName(): String {
        return "poiPrimaryPic"
    }

    /**
     * The id is stored before the request starts, so exposure events that fire while the request
     * is in flight already use the new id.
     */
    override fun refresh(poiId: Int, poiName: String?) {
        this.poiId = poiId
        MerchantRequest<PoiPrimaryPicModel>(context)
                .request(PoiApi.getInstance().getPoiPrimaryPic(poiId))
                .onSuccess(object : SuccessListener<PoiPrimaryPicModel> {
                    override fun onSuccess(model: PoiPrimaryPicModel) {
                        refreshUI(model)
                    }
                })
                .onComplete(object : CompleteListener {
                    override fun onComplete() {
                        visibility = View.GONE
                    }
                })
                .start()
    }

    override fun onExposure(view: View?, isVisible: Boolean) {
        if (isVisible) {
            // Only transitions to visible are reported, and becoming hidden sends nothing.
            AnalyticsTracker.trackView("merchant", context, "b_pk8g64fm", PoiMarketingHelper.buildTrackParams(this.poiId), "c_5krh98i7", this)
        }
    }

    private fun refreshUI(model: PoiPrimaryPicModel) {
        visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitle).text = model.title
        findViewById<TextView>(R.id.tvTip).text = model.tip
        // A null or empty picUrl switches to the upload prompt and clears the image, so a picture
        // from an earlier refresh is not left behind.
        if (TextUtils.isEmpty(model.picUrl)) {
            findViewById<ImageView>(R.id.ivHeadPicEdit).visibility = View.GONE
            findViewById<ImageView>(R.id.ivHeadUploadIcon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHeadUploadText).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivHeadPic).setImageDrawable(null)
        } else {
            findViewById<ImageView>(R.id.ivHeadPicEdit).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivHeadUploadIcon).visibility = View.GONE
            findViewById<TextView>(R.id.tvHeadUploadText).visibility = View.GONE
            ImageLoader2.getInstance()
                    .load(model.picUrl)
                    .radius(4)
                    .into(findViewById<ImageView>(R.id.ivHeadPic))
        }

        // The status label is shown only when picStatus has text.
        if (TextUtils.isEmpty(model.picStatus)) {
            findViewById<TextView>(R.id.tvHeadState).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvHeadState).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHeadState).text = model.picStatus
        }
        // Each refreshUI call replaces the listener, and the lambda captures this model, so clicks
        // always act on the latest response; the click is tracked before any branch runs.
        setOnClickListener {
            AnalyticsTracker.trackClick("merchant", context, "b_sm9gswl0", PoiMarketingHelper.buildTrackParams(poiId), "c_5krh98i7", null)
            // The comparison with true treats a null hasDialog as false; when the navigator
            // reports that it showed a dialog, the click stops here.
            if (AlbumNavigator.showDialogIfNeeded(context, model.hasDialog == true, model.dialog)) {
                return@setOnClickListener
            }
            // With hasPicDialog true, a dialog with the title and one confirm button is shown; if
            // picDialog is null, nothing happens and jumpUrl is not used.
            if (model.hasPicDialog == true) {
                model.picDialog?.let {
                    BaseDialog.Builder<BaseDialog.Builder<*>>().setTitle(it.title).setConfirmButton(it.confirmName, 0, null).setCancelable(true).build<BaseDialog>().show(context)
                }
            } else if (!TextUtils.isEmpty(model.jumpUrl)) {
                IntentNavigator.navigate(context, Uri.parse(model.jumpUrl))
            }
        }
    }
}
