/*
 * Lets the shop edit its queue start number, skip number and zero-table switch, sending them to
 * the server and storing them locally only after success. onCreate copies the stored config into
 * the fields, initActionBar fills the views from them and keeps the fields in step with edits, and
 * the save action runs callSave, then applyStartNum, then updateShopConfig. Saving goes ahead only
 * when QueueDataService allows a reset, and if queue entries exist the user must confirm a reset
 * first. The skip number is chosen in a dialog whose listener writes straight back into this
 * fragment's fields and label.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.horai.adapter.SimpleChoiceAdapter
import com.dianping.horai.common.R
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.view.ConfirmDialog
import com.dianping.model.SimpleMsg
import kotlinx.android.synthetic.main.fragment_table_num_setting.*
import java.util.regex.Pattern

class TableNumSettingFragment : HoraiBaseFragment() {

    /**
     * Raw text of the start number field; an empty string marks input that is empty or not all
     * digits, which applyStartNum refuses.
     */
    private var startNumText: String = "1"

    private var startNum: Int = 1

    /**
     * Zero or below means no skip; the choice listener stores such values as -1, and the label and
     * dialog treat any non-positive value as the first choice.
     */
    private var skipNum: Int = -1

    /**
     * 1 when the switch is open, otherwise 0; it is loaded from the stored config, changes when the
     * switch is clicked, and updateShopConfig sends it.
     */
    private var tableZeroSet = 0

    /**
     * The open skip number dialog, or null; the choice listener dismisses it and the dismiss
     * listener clears it.
     */
    private var dialog: AlertDialog? = null

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?,
                          savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_table_num_setting, container, false)
    }

    /**
     * Reads the config here so the fields hold stored values before initActionBar fills the views
     * from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startNum = ShopConfigManager.getInstance().config.queueStartNum
        startNumText = startNum.toString()
        skipNum = ShopConfigManager.getInstance().config.queueSkipNum
        tableZeroSet = ShopConfigManager.getInstance().config.tableZeroSet
    }

    override fun initActionBar() {
        // On a pad only the save action is passed; elsewhere a finish action is passed as well.
        if (DeviceUtils.isPad) {
            addOperatorActionBar("排队号码设置", ({ callSave() }), null)
        } else {
            addOperatorActionBar("排队号码设置", ({ callSave() }),
                    { callFinish() })
        }

        // Set before the watcher is attached, so startNumText keeps the value from onCreate
        // instead of being rewritten by this call.
        numEditText.setText("$startNum")

        numEditText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                try {
                    // Only digit-only input is kept as the start number; anything else clears it
                    if (Pattern.compile("^[0-9]+$").matcher(p0).matches() && !TextUtils.isEmpty(p0)) {
                        // For example typing 0012 stores "0012", which applyStartNum later parses
                        // to 12.
                        startNumText = p0!!.subSequence(0, p0.length).toString()
                    } else {
                        startNumText = ""
                    }
                } catch (e: Exception) {

                }
            }

        })

        if (skipNum <= 0){
            tagTextView.text = "无"
        } else {
            tagTextView.text = "$skipNum"
        }
        skipNumRelativeLayout.setOnClickListener { showSkipNumDialog(); }

        // The switch state comes from the stored config rather than tableZeroSet, though both hold
        // the same value after onCreate.
        switchButton.setOpened(ShopConfigManager.getInstance().config.tableZeroSet == 1)
        switchButton.setOnClickListener {
            // Only the field changes here; nothing is sent until save.
            tableZeroSet = if (switchButton.isOpened()) 1 else 0
        }
    }

    private fun callSave() {
        val activity = activity
        if (activity != null) {
            // When a reset is not allowed, nothing is saved and a toast is shown instead.
            if (QueueDataService.getInstance().checkCanReset()) {
                val dataService = QueueDataService.getInstance()
                // With queue entries present the user must confirm; confirming resets the queue
                // before applyStartNum runs, so its own empty-queue check can pass.
                if (dataService.allAvailableList.size > 0) {
                    DeviceUtils.logEvent(TableTypeAddFragment::class.java, "resetQueue", "clickRestQueue")
                    val confirmDialog = ConfirmDialog("", "编辑桌型后，将归零排队号，是否继续?", activity)
                    confirmDialog.setNegativeButton("取消") { confirmDialog.dismiss() }
                    confirmDialog.setPositiveButton("继续") {
                        QueueDataService.getInstance().resetQueue()
                        DeviceUtils.logEvent(TableTypeAddFragment::class.java, "resetQueue", "confirmRestQueue")
                        applyStartNum()
                        confirmDialog.dismiss()
                    }
                    confirmDialog.show()
                } else {
                    applyStartNum()
                }
            } else {
                ToastUtils2.showToast(activity, "当前仍有排队号，无法编辑桌型")
            }
        }
    }

    private fun applyStartNum() {
        val dataService = QueueDataService.getInstance()
        // Checks again so no save runs while entries remain, whichever path led here.
        if (dataService.allAvailableList.size > 0) {
            val activity = activity
            if (activity != null) {
                ToastUtils2.showToast(activity, "当前仍有排队号，无法编辑")
            }
            return
        }
        if (TextUtils.isEmpty(startNumText)) {
            val activity = activity
            if (activity != null) {
                ToastUtils2.showToast(activity, "请输入起始号码")
            }
            return
        }
        // startNumText holds only digits here, since the watcher clears it for any other input and
        // the empty case returned above.
        startNum = Integer.parseInt(startNumText)
        updateShopConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun showSkipNumDialog() {
        val activity = activity
        if (activity != null) {
            val builder = AlertDialog.Builder(activity)
            // Index 0 is the no-skip entry and index n stands for skip n, so a skipNum of 3 opens
            // on index 3 and any non-positive value opens on index 0.
            val choices = arrayOf("无", "1", "2", "3", "4", "5", "6", "7", "8", "9")
            val adapter = SimpleChoiceAdapter(activity, R.layout.horai_simple_list_item_choice, R.id.checked_text, choices)
            adapter.setSelectedIndex(if (skipNum <= 0) 0 else skipNum)
            adapter.setChoiceListener(SkipNumChoiceListener(activity, this@TableNumSettingFragment))
            builder.setSingleChoiceItems(adapter, if (skipNum > 0) skipNum else 0, null)
            // Clearing the reference on dismiss keeps the listener from dismissing a dialog that
            // is already gone.
            builder.setOnDismissListener { dialog = null }
            dialog = builder.show()
        }
    }

    /**
     * Sends all three settings at once from the fields, so applyStartNum must parse the start
     * number before calling this.
     */
    fun updateShopConfig() {
        // Request parameters as alternating key/value pairs
        val params = ArrayList<String>()
        params.add("operatetype")
        params.add("1210")
        params.add("queueStartNum")
        params.add("$startNum")
        params.add("queueSkipNum")
        params.add("$skipNum")
        params.add("tablezeroset")
        params.add("$tableZeroSet")
        val request = MApiRequestBuilder.mapiPost("http://api.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER,
                *params.toTypedArray()
        )

        RequestExecutor.getInstance().exec(request, object: ModelRequestHandler<OQWResponse>() {
            override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                // Local config is written and resaved only for a non-null response with status
                // 2000; any other status ends with no toast and no local change.
                if (null != response && response.statusCode == 2000) {
                    ShopConfigManager.getInstance().config.queueStartNum = startNum
                    ShopConfigManager.getInstance().config.queueSkipNum = skipNum
                    ShopConfigManager.getInstance().config.tableZeroSet = tableZeroSet
                    ShopConfigManager.getInstance().resaveShopConfig()
                    ToastUtils2.show(activity, "保存成功")
                    // On a pad the fragment stays open after saving.
                    if (!DeviceUtils.isPad) {
                        callFinish()
                    }
                }

            }

            override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                // The local config is left as it was.
                ToastUtils2.show(activity, "保存失败")
            }

        })
        addAutoAbortRequest(request)
    }


    // Applies the chosen skip number, closes the dialog and updates the label
    private class SkipNumChoiceListener(private val activity: FragmentActivity, private val fragment: TableNumSettingFragment) : SimpleChoiceAdapter.ChoiceListener {
        /**
         * A value of zero or below is stored as -1 with the no-skip label; a positive value is
         * shown as it is.
         */
        override fun onSkipNumSelected(skipNum: Int) {
            fragment.skipNum = skipNum
            // Dismissal is skipped when the fragment is detached or the activity is finishing, but
            // the field and label are still updated.
            if (fragment.isAdded && !activity.isFinishing) {
                if (fragment.dialog != null) {
                    fragment.dialog!!.dismiss()
                }
            }
            if (fragment.skipNum <= 0) {
                fragment.tagTextView.text = "无"
                fragment.skipNum = -1
            } else {
                fragment.tagTextView.text = "${fragment.skipNum}"
            }
            // Cleared here as well as in the dismiss listener, which covers the case where
            // dismissal was skipped.
            fragment.dialog = null
        }
    }
}
