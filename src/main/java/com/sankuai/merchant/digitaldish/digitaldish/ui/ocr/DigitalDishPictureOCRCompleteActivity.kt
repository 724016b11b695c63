/*
 * Submits the final OCR dish list from the picture flow's completion screen to the server, as a
 * subclass of DigitalDishBaseOCRCompleteActivity. submitDishList turns the list into one JSON
 * string and sends it in a single batchSaveOcrDish request through MerchantRequest. A progress
 * dialog stays up until a failure callback hides it or success hands off to onSubmitSuccess. start
 * launches the screen with the poi id and dishes in the intent extras "poiId" and "ocrDishList".
 * The other overrides supply the analytics type, the button label and a fixed true from
 * shouldUseOcrDishes.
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
import unnamed.ToastUtils

class DigitalDishPictureOCRCompleteActivity : DigitalDishBaseOCRCompleteActivity() {
    /**
     * An empty list skips the network entirely and goes straight to onSubmitSuccess, so no request
     * is made and no progress dialog appears.
     */
    override fun submitDishList(dishList: List<DigitalDishModel>) {
        // When PatchProxy reports a patch for this method, the call is handed to the patch and the
        // body below does not run; the same guard opens every patched method in this class.
        if (PatchProxy.isSupport(
                arrayOf(dishList),
                this,
                changeQuickRedirect,
                3712062
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(dishList), this, changeQuickRedirect, 3712062)
            return
        }

        if (dishList.isEmpty()) {
            onSubmitSuccess(this)
            return
        }
        // Gson writes the whole list as one JSON array string, e.g. two dishes become
        // "[{...},{...}]", and the service receives that text rather than the model objects.
        val dishes = GsonProvider.getGson().toJson(dishList);
        // Only the two failure callbacks below call hideProgressDialog; the success path passes
        // straight to onSubmitSuccess.
        showProgressDialog("")

        MerchantRequest<String>()
            .setCall(DigitalDishApi.getService().batchSaveOcrDish(dishes))
            .setSuccessListener {
                onSubmitSuccess(this)
            }.setErrorListener(object : ErrorCallback<ApiResponse.Error> {
                override fun onFail(data: ApiResponse.Error?) {
                    hideProgressDialog()
                    ToastUtils.show(this@DigitalDishPictureOCRCompleteActivity, data?.message)
                    reportPageView()
                }

                override fun onError(throwable: Throwable?) {
                    hideProgressDialog()
                    ToastUtils.show(this@DigitalDishPictureOCRCompleteActivity, throwable?.message)
                    reportPageView()
                }
            })
            .execute()
    }

    /**
     * Returns the same type value, 1, that DigitalDishPictureOCRDishListActivity puts in its
     * request params.
     */
    override fun getAnalyticsParams(): HashMap<String, Any> {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                7151366
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                7151366
            ) as HashMap<String, Any>
        }
        return hashMapOf("type" to 1)
    }

    override fun getSubmitButtonText(): String {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                1187642
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                1187642
            ) as String
        }
        return "提交"
    }

    /**
     * Returns true unconditionally and, having no PatchProxy check, cannot be replaced by a patch.
     */
    override fun shouldUseOcrDishes(): Boolean {
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(2578234757534367144L)
        }

        fun start(context: Context, poiId: Long, ocrDishList: ArrayList<DigitalDishModel>) {
            if (PatchProxy.isSupport(
                    arrayOf<Any>(context, poiId, ocrDishList),
                    this,
                    changeQuickRedirect,
                    8397966
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(context, poiId, ocrDishList),
                    this,
                    changeQuickRedirect,
                    8397966
                )
                return
            }

            // The intent is explicit. DigitalDishModel has to be Parcelable for
            // putParcelableArrayListExtra, and the keys must match what the screen reads.
            val intent = Intent(context, DigitalDishPictureOCRCompleteActivity::class.java)
            intent.putExtra("poiId", poiId)
            intent.putParcelableArrayListExtra("ocrDishList", ocrDishList)
            context.startActivity(intent)
        }
    }
}
