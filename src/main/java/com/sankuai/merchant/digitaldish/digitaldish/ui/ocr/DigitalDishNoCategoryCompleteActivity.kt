/*
 * Lists a store's dishes that have no category, fetched from the server, and uploads only the
 * dishes the user has given a category. When the base screen calls matchPictures, it loads the
 * dishes and appends them to the shared dishList and the adapter. submitDishList filters the list
 * and posts it as one JSON batch. A back press returns RESULT_OK to the caller that started it
 * through NoCategoryLauncher. Every method first offers its call to PatchProxy and runs its own
 * body only when no patch handles it.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.platform.net.request.MerchantRequest
import unnamed.CompletionListener
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback
import unnamed.GsonProvider
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback
import unnamed.ToastUtils

class DigitalDishNoCategoryCompleteActivity : DigitalDishBaseOCRCompleteActivity() {

    companion object {
        /**
         * Every PatchProxy.isSupport check in this activity reads this field, but
         * NoCategoryLauncher's own companion field shadows it inside the launcher.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6683084170328457177L)
        }

        @JvmField
        val launcher = NoCategoryLauncher()
    }

    /**
     * Fetches the dishes for poiId and appends them, so each successful call adds to what is
     * already in dishList. The two retry listeners below call this method again.
     */
    private fun loadNoCategoryDishes() {
        val args = arrayOf<Any>()
        // If a patch is registered for this method, the call goes to the patch and the body below
        // is skipped; the same check opens every method in these files.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2324574)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2324574)
        } else {
            setPageStatus(1)
            MerchantRequest<List<DigitalDishModel>>().setCall(DigitalDishApi.getService().getNoCategoryDishes(poiId)).setSuccessListener(object : SuccessCallback<List<DigitalDishModel>> {
                override fun onSuccess(dishes: List<DigitalDishModel>) {
                    setPageStatus(0)
                    if (dishes.isNotEmpty()) {
                        dishList.addAll(dishes)
                        val adapter = this@DigitalDishNoCategoryCompleteActivity.adapter
                        if (adapter != null) {
                            adapter.appendItems(dishes)
                        }
                    } else {
                        // An empty result adds nothing and sets status 2, with a listener that
                        // reloads.
                        setPageStatus(2, View.OnClickListener { loadNoCategoryDishes() })
                    }
                }
            }).setLoadingListener(object : CompletionListener {
                override fun onComplete() {
                    // The request's loading listener sets status 3 in onComplete, again with a
                    // reload listener.
                    setPageStatus(3, View.OnClickListener { loadNoCategoryDishes() })
                }
            }).execute()
        }
    }

    /**
     * DigitalDishOCRCompleteActivity returns true here; this screen gets its dishes from
     * loadNoCategoryDishes through matchPictures instead.
     */
    override fun shouldUseOcrDishes(): Boolean {
        return false
    }

    override fun getSubmitButtonText(): String {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12475420)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12475420) as String
        } else {
            return "提交"
        }
    }

    override fun getAnalyticsParams(): HashMap<String, Any> {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9868166)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9868166) as HashMap<String, Any>
        } else {
            // Type 2 separates this screen's analytics from the OCR complete screen, which sends
            // type 0.
            val params = hashMapOf<String, Any>("type" to 2)
            return params
        }
    }

    override fun onBackPressed() {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4427426)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4427426)
        } else {
            // The result must be set before super.onBackPressed finishes the activity, or the
            // caller that used startActivityForResult will not receive RESULT_OK.
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun matchPictures() {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3711905)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3711905)
        } else {
            loadNoCategoryDishes()
        }
    }

    override fun submitDishList(dishList : List<DigitalDishModel>) {
        val args = arrayOf<Any>(dishList)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10726492)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10726492)
        } else {
            // Only dishes that have been given a category are submitted
            val categorizedDishes = ArrayList<DigitalDishModel>()
            // Only a categoryId above zero counts, and order is kept: dishes with ids 0, 5 and 12
            // give a batch of two, the dishes with 5 and 12.
            dishList.forEach { if (it.categoryId > 0L) {
                categorizedDishes.add(it)
            } }
            // When no dish is categorised, success is reported at once, with no request and no
            // progress dialog.
            if (categorizedDishes.isEmpty()) {
                onSubmitSuccess(this)
            } else {
                showProgressDialog("")
                MerchantRequest<String>().setCall(DigitalDishApi.getService().batchPutDishCategory(GsonProvider.getGson().toJson(categorizedDishes))).setSuccessListener(object : SuccessCallback<String> {
                    override fun onSuccess(result: String) {
                        onSubmitSuccess(this@DigitalDishNoCategoryCompleteActivity)
                    }
                }).setErrorListener(object : ErrorCallback<ApiResponse.Error> {
                    // The transport-error path and the API-failure path do the same three things:
                    // close the progress dialog, toast the message (which may be null) and call
                    // reportPageView. The user stays on the screen.
                    override fun onError(error: Throwable?) {
                        hideProgressDialog()
                        ToastUtils.show(this@DigitalDishNoCategoryCompleteActivity, error?.message)
                        reportPageView()
                    }

                    override fun onFail(error: ApiResponse.Error?) {
                        hideProgressDialog()
                        ToastUtils.show(this@DigitalDishNoCategoryCompleteActivity, error?.message)
                        reportPageView()
                    }
                }).execute()
            }
        }
    }

    /**
     * Needs a FragmentActivity because it calls startActivityForResult, which makes the RESULT_OK
     * from onBackPressed reach the caller under requestCode.
     */
    class NoCategoryLauncher {
        fun start(context: FragmentActivity, poiId: Long, requestCode: Int) {
            val args = arrayOf<Any>(context, poiId, requestCode)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1840561)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1840561)
            } else {
                val intent = Intent(context, DigitalDishNoCategoryCompleteActivity::class.java)
                intent.putExtra("poiId", poiId)
                context.startActivityForResult(intent, requestCode)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
