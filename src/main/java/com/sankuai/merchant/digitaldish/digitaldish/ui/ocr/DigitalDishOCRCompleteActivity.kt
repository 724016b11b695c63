/*
 * Takes the dishes recognised from menu photos, launched with them in the "ocrDishList" extra, and
 * saves the user's list to the server in one batchSaveOcrDish call. It reuses the base complete
 * screen and changes only the data-source flag, the submit label, the analytics type and the
 * submit request. DigitalDishOCRDishListActivity opens it through OCRCompleteLauncher.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.platform.net.request.MerchantRequest
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback
import unnamed.GsonProvider
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback
import unnamed.ToastUtils

class DigitalDishOCRCompleteActivity : DigitalDishBaseOCRCompleteActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.a.c(-1464195345174047999L)
        }

        @JvmField
        val launcher = OCRCompleteLauncher()
    }

    /**
     * The no-category screen returns false and loads its dishes in matchPictures, which this class
     * does not override.
     */
    override fun shouldUseOcrDishes(): Boolean {
        return true
    }

    override fun getSubmitButtonText(): String {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2760173)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2760173) as String
        } else {
            return "提交"
        }
    }

    override fun getAnalyticsParams(): HashMap<String, Any> {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16001695)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16001695) as HashMap<String, Any>
        } else {
            // Type 0 separates this screen's analytics from the no-category screen, which sends
            // type 2.
            val params = hashMapOf<String, Any>("type" to 0)
            return params
        }
    }

    override fun submitDishList(dishList: List<DigitalDishModel>) {
        val args = arrayOf<Any>(dishList)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2095060)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2095060)
        } else {
            // An empty list skips the request and the progress dialog and reports success
            // directly.
            if (dishList.isEmpty()) {
                onSubmitSuccess(this)
            } else {
                // The whole list is sent unfiltered. The no-category screen sends only dishes
                // whose categoryId is above zero.
                val json: String = GsonProvider.getGson().toJson(dishList)
                showProgressDialog("")
                MerchantRequest<String>().setCall(DigitalDishApi.getService().batchSaveOcrDish(json)).setSuccessListener(object : SuccessCallback<String> {
                    override fun onSuccess(result: String) {
                        onSubmitSuccess(this@DigitalDishOCRCompleteActivity)
                    }
                }).setErrorListener(object : ErrorCallback<ApiResponse.Error> {
                    // Both failure callbacks close the progress dialog, toast the message (which
                    // may be null) and call reportPageView, so the user stays on the screen.
                    override fun onError(error: Throwable?) {
                        hideProgressDialog()
                        ToastUtils.show(this@DigitalDishOCRCompleteActivity, error?.message)
                        reportPageView()
                    }

                    override fun onFail(error: ApiResponse.Error?) {
                        hideProgressDialog()
                        ToastUtils.show(this@DigitalDishOCRCompleteActivity, error?.message)
                        reportPageView()
                    }
                }).execute()
            }
        }
    }

    class OCRCompleteLauncher {
        /**
         * Uses startActivity, not startActivityForResult, so no result comes back. The dishes must
         * be an ArrayList of parcelable models, because putParcelableArrayListExtra accepts only
         * that type.
         */
        fun start(context: Context, poiId: Long, ocrDishList: ArrayList<DigitalDishModel>) {
            val args = arrayOf<Any>(context, poiId, ocrDishList)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14444438)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14444438)
            } else {
                val intent = Intent(context, DigitalDishOCRCompleteActivity::class.java)
                intent.putExtra("poiId", poiId)
                intent.putParcelableArrayListExtra("ocrDishList", ocrDishList)
                context.startActivity(intent)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
