/*
 * Shows the dishes recognised by OCR, filling in the base list screen's hooks for its button
 * label, request parameters, discard handling and hand-off. openCompleteActivity passes the
 * current dishes and poiId to DigitalDishOCRCompleteActivity. confirmDiscard offers to go back to
 * DigitalDishOCRScanActivity for a new photo. OCRDishListLauncher starts this screen with the same
 * "poiId" and "ocrDishList" extras that the complete screen's launcher writes.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog

class DigitalDishOCRDishListActivity : DigitalDishBaseOCRDishListActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6406959438133911895L)
        }

        @JvmField
        val launcher = OCRDishListLauncher()
    }

    override fun getAddToMenuText(): String {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1096684)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1096684) as String
        } else {
            return "添加到菜单"
        }
    }

    override fun getRequestParams(): HashMap<String, Any> {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7575796)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7575796) as HashMap<String, Any>
        } else {
            // Builds a new map on each call, holding only type 0.
            val param = hashMapOf<String, Any>()
            param["type"] = 0
            return param
        }
    }

    override fun confirmDiscard(returnType: DigitalDishBaseOCRDishListActivity.ReturnType): Boolean {
        val args = arrayOf<Any>(returnType)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8431618)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8431618) as Boolean
        } else {
            // The dialog asks whether to drop this recognition result and take a new photo.
            // Confirm opens the scan screen for the same poiId and finishes this one. Cancel has
            // no listener.
            BaseDialog.Builder<BaseDialog.Builder<*>>().setMessage("确定放弃本次识别结果，重新拍照吗？").addButtonText(
                "确定",
                0,
                object : BaseDialog.OnButtonClickListener {
                    override fun onButtonClick(dialog: BaseDialog) {
                        DigitalDishOCRScanActivity.start(this@DigitalDishOCRDishListActivity, getPoiId())
                        finish()
                    }
                }
            ).addButtonText("取消", 0, null).create<BaseDialog>().show(this)
            // Always returns false once the dialog is shown. Leaving happens only through the
            // confirm button.
            return false
        }

    }

    override fun openCompleteActivity(dishList: List<DigitalDishModel>?) {
        val args = arrayOf<Any?>(dishList)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16397323)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16397323)
        } else {
            // The dishes are copied into a new ArrayList because the launcher, and the
            // putParcelableArrayListExtra call behind it, need that type.
            DigitalDishOCRCompleteActivity.launcher.start(
                this,
                getPoiId(),
                ArrayList(
                    dishList
                )
            )
        }
    }

    class OCRDishListLauncher {
        /**
         * Starts the list screen without expecting a result. The recognised dishes travel as
         * parcelables under "ocrDishList", next to "poiId".
         */
        fun start(context: Context, poiId: Long, ocrDishList: ArrayList<DigitalDishModel>) {
            val args = arrayOf<Any>(context, poiId, ocrDishList)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16249403)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16249403)
            } else {
                val intent = Intent(context, DigitalDishOCRDishListActivity::class.java)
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
