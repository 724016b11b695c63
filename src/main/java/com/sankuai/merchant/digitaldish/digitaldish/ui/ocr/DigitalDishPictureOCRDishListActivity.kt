/*
 * Hosts the picture flow's OCR dish list as a subclass of DigitalDishBaseOCRDishListActivity and
 * forwards the confirmed dishes to DigitalDishPictureOCRCompleteActivity. start puts the poi id
 * and dish list into the intent under "poiId" and "ocrDishList". openCompleteActivity later passes
 * the inherited poiId and a copy of the list on to the completion screen, which uses the same two
 * extras. The other overrides supply the confirm label, the request params and how each ReturnType
 * is handled.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel

class DigitalDishPictureOCRDishListActivity : DigitalDishBaseOCRDishListActivity() {
    /**
     * Finishes the activity only for BACK_PRESS, yet returns true for every ReturnType, so each
     * one is reported as handled while other types leave the screen open.
     */
    override fun handleReturnType(returnType: ReturnType): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(returnType),
                this,
                changeQuickRedirect,
                6941896
            )
        ) {
            // A patch installed for this method supplies the result instead of the body below.
            return PatchProxy.accessDispatch(
                arrayOf(returnType),
                this,
                changeQuickRedirect,
                6941896
            ) as Boolean
        }

        if (returnType == ReturnType.BACK_PRESS) {
            finish()
        }
        return true
    }

    override fun getConfirmText(): String {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                13549624
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                13549624
            ) as String
        }
        return "确定"
    }

    /**
     * The type value 1 matches what DigitalDishPictureOCRCompleteActivity returns from
     * getAnalyticsParams.
     */
    override fun getRequestParams(): HashMap<String, Any> {
        if (PatchProxy.isSupport(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                6609248
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                6609248
            ) as HashMap<String, Any>
        }
        return hashMapOf("type" to 1)
    }

    override fun openCompleteActivity(list: MutableList<DigitalDishModel>?) {
        if (PatchProxy.isSupport(
                arrayOf(list),
                this,
                changeQuickRedirect,
                5355600
            )
        ) {
            PatchProxy.accessDispatch(arrayOf(list), this, changeQuickRedirect, 5355600)
            return
        }

        // list must be non-null, since the !! throws NullPointerException otherwise. Wrapping it
        // in a new ArrayList gives the ArrayList type that start needs and hands the intent a
        // separate copy.
        DigitalDishPictureOCRCompleteActivity.start(this, poiId, ArrayList(list!!))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-812570858078485813L)
        }

        fun start(context: Context, poiId: Long, ocrDishList: ArrayList<DigitalDishModel>) {
            if (PatchProxy.isSupport(
                    arrayOf<Any>(context, poiId, ocrDishList),
                    this,
                    changeQuickRedirect,
                    8862314
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(context, poiId, ocrDishList),
                    this,
                    changeQuickRedirect,
                    8862314
                )
                return
            }

            val intent = Intent(context, DigitalDishPictureOCRDishListActivity::class.java)
            intent.putExtra("poiId", poiId)
            intent.putParcelableArrayListExtra("ocrDishList", ocrDishList)
            context.startActivity(intent)
        }
    }
}
