/*
 * Lets the user fill in or edit a queue promotion and save it to the server. onCreate builds the
 * form with initView, which writes defaults into promotionInfo, then swaps in any PromotionInfo
 * passed under "promotion_data" and shows it with refreshData. Text watchers, date pickers and the
 * condition dialog write each edit straight into the shared promotionInfo, so that object holds
 * the form's current state. The operate bar's action runs submit, which validates the object and
 * posts it as JSON. On a success status, submit records the returned id with PromotionManager and
 * closes the screen.
 */
package com.dianping.horai.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.common.R
import com.dianping.horai.manager.PromotionManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWUpdatePromotionResponse
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.DatePickerDialog
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import java.text.SimpleDateFormat

class CouponCreateActivity : BaseHoraiActivity() {
    var promotionInfo = PromotionInfo()
    /**
     * Index into intervalItems of the selected wait condition. The default 6 picks "30分钟", which
     * gives a condition of 30.
     */
    var conditionItem = 6

    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Wait thresholds offered in the condition dialog. Each entry's number is parsed with replace
     * and toInt, so every entry must stay a whole number followed by 分钟. The steps are 5 minutes
     * up to 80, then 10 minutes up to 120.
     */
    private var intervalItems = arrayOf("0分钟",
            "5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟", "35分钟", "40分钟", "45分钟", //0-9
            "50分钟", "55分钟", "60分钟", "65分钟", "70分钟", "75分钟", "80分钟", "90分钟", "100分钟", "110分钟", "120分钟") //10-20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initOperateBar("创建排队优惠") {
            submit()
        }
        initView()
        // The passed object replaces the defaults initView wrote. refreshData only redraws the
        // form when this object already has a positive promotion id.
        val promotionInfoNullable = intent.getParcelableExtra<PromotionInfo>("promotion_data")
        promotionInfoNullable?.let { 
            promotionInfo = promotionInfoNullable
            refreshData()
        }
    }

    override fun pageName(): String {
        return "coupon_create"
    }

    /**
     * Back never leaves at once: it asks whether to discard the edits, finishes only on confirm
     * and stays on the screen on cancel.
     */
    override fun onBackPressed() {
        val dlg = ConfirmDialog(this)
        dlg.setMessage("确认要放弃本次编辑吗？")
        dlg.setPositiveButton("确定") {
            dlg.dismiss()
            finish()
        }
        dlg.setNegativeButton("取消") {
            dlg.dismiss()
        }
        dlg.show()
    }

    fun layoutId(): Int{
        return R.layout.fragment_promotion_create_layout
    }

    fun initView() {
        val shopNameView = findViewById<TextView>(R.id.shopNameView)
        shopNameView.text = ShopConfigManager.getInstance().getShopName()
        promotionInfo.shopName = ShopConfigManager.getInstance().getShopName()
        findViewById<RelativeLayout>(R.id.startTimeLayout).setOnClickListener(StartTimeClickListener(this))
        findViewById<RelativeLayout>(R.id.endTimeLayout).setOnClickListener(EndTimeClickListener(this))
        // Copies the field into promotionInfo.name after every edit, so submit reads the object
        // rather than the view.
        findViewById<EditText>(R.id.nameEditText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                promotionInfo.name = findViewById<EditText>(R.id.nameEditText).text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<RelativeLayout>(R.id.couponConditionLayout).setOnClickListener(object:View.OnClickListener {
            override fun onClick(v: View?) {
                showConditionDialog()
            }
        })
        // Seeds the condition from the default index: "30分钟" with the unit removed parses to 30.
        val interval = intervalItems[conditionItem].replace("分钟", "")
        promotionInfo.condition = interval.toInt()
        findViewById<EditText>(R.id.couponContentEditText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                promotionInfo.content = findViewById<EditText>(R.id.couponContentEditText).text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Auto print starts on; refreshData may turn it off from promotionInfo.autoPrint.
        findViewById<SwitchView>(R.id.switchAutoPrinterButton).setOpened(true)
    }

    fun refreshData() {
        // Only a saved promotion with a positive id is copied into the form; otherwise the
        // defaults from initView stay on screen.
        if (promotionInfo.promotionId > 0) {
            findViewById<EditText>(R.id.nameEditText).setText(promotionInfo.name)
            // Puts the cursor at the end of the restored name.
            findViewById<EditText>(R.id.nameEditText).setSelection(promotionInfo.name.length)
            findViewById<TextView>(R.id.shopNameView).setText(promotionInfo.shopName)
            findViewById<TextView>(R.id.startTimeTextView).setText(sdf.format(promotionInfo.beginTime))
            findViewById<TextView>(R.id.endTimeTextView).setText(sdf.format(promotionInfo.endTime))
            findViewById<TextView>(R.id.couponConditionTextView).setText("等位超过" + promotionInfo.condition + "分钟")
            // Finds the list index that matches the stored condition so the dialog preselects it;
            // for 45 the index becomes 9. If no entry matches, conditionItem keeps its earlier
            // value.
            var index = 0
            intervalItems.forEach {
                val intervalInt = it.replace("分钟", "").toInt()
                if (intervalInt == promotionInfo.condition) {
                    conditionItem = index
                }
                index += 1
            }
            findViewById<EditText>(R.id.couponContentEditText).setText(promotionInfo.content)
            // Setting the texts above fires the watchers, which write the same values back into
            // promotionInfo.
            findViewById<SwitchView>(R.id.switchAutoPrinterButton).setOpened(promotionInfo.autoPrint == 1)
        }
    }

    private class StartTimeClickListener(val activity: CouponCreateActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the picker at the current begin time, stores the picked millis and shows them
            // as yyyy-MM-dd.
            DatePickerDialog(activity, activity.promotionInfo.beginTime, {
                activity.promotionInfo.beginTime = it
                activity.findViewById<TextView>(R.id.startTimeTextView).text = activity.sdf.format(it)
            }).show()
        }
    }

    private class EndTimeClickListener(val activity: CouponCreateActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            DatePickerDialog(activity, activity.promotionInfo.endTime, {
                // the promotion ends at the last second of the chosen day
                activity.promotionInfo.endTime = it + 24 * 3600 * 1000 - 1000
                // The label formats the picked value, not the shifted endTime.
                activity.findViewById<TextView>(R.id.endTimeTextView).text = activity.sdf.format(it)
            }).show()
        }
    }

    private fun showConditionDialog() {
        val builder = AlertDialog.Builder(this, 3)
        builder.setTitle("优惠条件")
        // Preselects conditionItem. Tapping index which updates the index, the label and
        // promotionInfo.condition together, then closes the dialog; for example, which 17 gives
        // "90分钟" and a condition of 90.
        builder.setSingleChoiceItems(intervalItems, conditionItem, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                conditionItem = which
                val condition = intervalItems[which].replace("分钟", "")
                findViewById<TextView>(R.id.couponConditionTextView).text = "等位超过${condition}分钟"
                promotionInfo.condition = condition.toInt()
                dialog!!.dismiss()
            }
        })
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The checks run in order, and each failure shows a toast and returns before any request is
     * built.
     */
    private fun submit() {
        if (TextUtils.isEmpty(promotionInfo.name)) {
            ToastUtils2.showToast(this, "标题还未输入，请检查后重新保存")
            return
        }
        if (TextUtils.isEmpty(promotionInfo.content)) {
            ToastUtils2.showToast(this, "优惠内容还未输入，请检查后重新保存")
            return
        }
        // A time of zero is treated as a date that was never picked.
        if (promotionInfo.beginTime == 0L) {
            ToastUtils2.showToast(this, "活动开始日期还未设置，请检查后重新保存")
            return
        }
        if (promotionInfo.endTime == 0L) {
            ToastUtils2.showToast(this, "活动结束日期还未设置，请检查后重新保存")
            return
        }
        // Equal times pass. Picking the same date for start and end also passes, because endTime
        // is stored later than its picked value.
        if (promotionInfo.beginTime > promotionInfo.endTime) {
            ToastUtils2.showToast(this, "活动结束日期不得小于开始日期，请检查后重新保存")
            return
        }
        // Keeps any existing addTime and only stamps the current time when none is set.
        if (promotionInfo.addTime == 0L) {
            promotionInfo.addTime = System.currentTimeMillis()
        }
        // The switch is read only here at save time; no listener tracks it.
        promotionInfo.autoPrint = if (findViewById<SwitchView>(R.id.switchAutoPrinterButton).isOpened) 1 else 0
        showProgressDialog("保存中...")
        // Sends the whole promotionInfo, serialized by Gson, as the single form field
        // promotionitem.
        val request = BasicMApiRequest.mapiPost("http://mapi.service.example/mapi/queue/updatewaitpromotion.oqw",
                OQWUpdatePromotionResponse.DECODER,
                "promotionitem", DeviceUtils.getGson().toJson(promotionInfo))
        RequestExecutor.getInstance().exec(request, object: ModelRequestHandler<OQWUpdatePromotionResponse>() {
            override fun onRequestFailed(request: MApiRequest<OQWUpdatePromotionResponse>?, msg: SimpleMsg?) {
                // A callback can arrive after the activity has begun finishing, and then it skips
                // all UI work.
                if (isFinishing) {
                    return
                }
                dismissProgressDialog()
                ToastUtils2.showToast(this@CouponCreateActivity, "保存失败，请检查网络后重试")
            }

            override fun onRequestFinish(request: MApiRequest<OQWUpdatePromotionResponse>?, response: OQWUpdatePromotionResponse?) {
                if (isFinishing) {
                    return
                }
                dismissProgressDialog()
                // Only a non-null response with status 2000 counts as success. Anything else shows
                // the same toast as a network failure.
                if (response != null && response.statusCode == 2000) {
                    ToastUtils2.showToast(this@CouponCreateActivity, "保存成功")
                    // The server's id is copied in before PromotionManager is updated, so a new
                    // promotion is stored with its assigned id.
                    promotionInfo.promotionId = response.content.promotionId
                    PromotionManager.getInstance().updatePromotion(promotionInfo)
                    finish()
                } else {
                    ToastUtils2.showToast(this@CouponCreateActivity, "保存失败，请检查网络后重试")
                }
            }

        })
        // The request is registered with the base activity only after exec has started it.
        addAutoAbortRequest(request)
    }
}
