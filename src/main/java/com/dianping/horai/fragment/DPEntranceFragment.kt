/*
 * Shows and edits the shop's online queue-ticket entrance and its ticket limits, reading the
 * current state from the ShopConfigManager singleton. initActionBar and initViews use dpOpen and
 * the stored apply record to choose between an apply button and an on/off switch.
 * refreshConfigViews then fills the limit controls from onlineGetQueueOrderConfig. User edits live
 * only in the views until submitOpenStatus serializes buildQueueOrderConfig's result with Gson,
 * sends it, and on success writes dpOpen and the config back to the manager. The limit mode is
 * carried only by the text in onlineLimitTextMsg, which must equal one of the three label fields.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.NumberLimitDetailDTO
import com.dianping.horai.mapimodel.OQWDpOpenApply
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OnlineGetQueueOrderConfig
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.KeyboardUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.SelectGetNumLimitDialog
import com.dianping.horai.view.SwitchView
import com.dianping.model.SimpleMsg
import kotlinx.android.synthetic.main.fragment_dp_entrance.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class DPEntranceFragment : HoraiBaseFragment() {

   /**
    * The screen counts as applied when dpOpen is 1 or the stored apply record has status 2.
    * Otherwise only a plain title bar is added, so there is no way to submit. On a pad the
    * operator bar gets a submit callback and null as its second one; on phones the second callback
    * finishes the screen.
    */
   override fun initActionBar() {
        val config = ShopConfigManager.getInstance()
       var applyed = config.shopConfig.dpOpen == 1
       if (!applyed) {
           val info = ShopConfigManager.getInstance().configDetail
           // A null dpOpenApply leaves applyed false, so such shops get the plain title bar.
           info.dpOpenApply?.let {
               //2表示已开通
               applyed = (it.applyStatus == 2)
           }
       }
        if (!applyed) {
            this.addCustomActionbar("美团/大众点评APP取号")
        } else if (DeviceUtils.isPad()) {
            this.addOperatorActionBar("美团/大众点评APP取号", View.OnClickListener {
                submitOpenStatus()
            }, null)
        } else {
            this.addOperatorActionBar("美团/大众点评APP取号", {
                submitOpenStatus()
            }) {
                callFinish()
            }
        }
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_dp_entrance, container, false)
    }


    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    /**
     * Chooses which of openButton and switchButton is visible and wires every click handler on the
     * screen. The apply button can only appear while dpOpen is 0; any other dpOpen value goes
     * straight to the switch.
     */
    private fun initViews()  {
        val config = ShopConfigManager.getInstance()
        var showSwitch = true
        //未开通流程
        if (config.shopConfig.dpOpen == 0) {
            // The apply button is offered when applyStatus is 0, or when it is 1 and applyTime is
            // more than 15 days old. That window is 1000*60*60*24*15 = 1,296,000,000 ms, which
            // still fits in Int before the Long comparison. A missing applyTime counts as 0L, so
            // it always looks expired. A null apply record matches neither branch and falls
            // through to the switch.
            val info = ShopConfigManager.getInstance().configDetail
            //未申请或者申请后过了15天还没处理
            if (info.dpOpenApply?.applyStatus == 0
                    || (info.dpOpenApply?.applyStatus == 1
                    && (info.dpOpenApply?.applyTime ?: 0L) < (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 15))) {
                requireView().findViewById<TextView>(R.id.openButton).visibility = View.VISIBLE
                requireView().findViewById<SwitchView>(R.id.switchButton).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.openButton).text = "申请开通"
                activity?.resources?.let {
                    requireView().findViewById<TextView>(R.id.openButton).background = it.getDrawable(R.drawable.btn_theme_border)
                }

                // The listener keeps a reference to this fragment so its request callbacks can
                // restyle this same button afterwards.
                requireView().findViewById<TextView>(R.id.openButton).setOnClickListener(OpenApplyClickListener(this))
                ShopConfigManager.getInstance().shopConfig.dpOpen = 0
                showSwitch = false
            } else if (config.shopConfig.dpOpen == 0
                    && info.dpOpenApply?.applyStatus == 1) {
                //已申请
                requireView().findViewById<TextView>(R.id.openButton).text = "已申请"

                activity?.resources?.let {
                    requireView().findViewById<TextView>(R.id.openButton).setTextColor(it.getColor(R.color.light_gray))
                }
                // Gray text with no background makes the button read as a status label. No click
                // listener is set in this branch.
                requireView().findViewById<TextView>(R.id.openButton).background = null
                requireView().findViewById<TextView>(R.id.openButton).visibility = View.VISIBLE
                requireView().findViewById<SwitchView>(R.id.switchButton).visibility = View.GONE

                showSwitch = false
            }
        }
        // This is also reached when dpOpen is 0 but applyStatus is 2 or some other value, so such
        // shops see the switch while it is off.
        if (showSwitch) {
            //开通流程
            requireView().findViewById<TextView>(R.id.openButton).visibility = View.GONE
            requireView().findViewById<SwitchView>(R.id.switchButton).visibility = View.VISIBLE
        }

        // The switch starts from dpOpen == 1 whichever control is visible, and refreshConfigViews
        // below reads this state.
        requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(ShopConfigManager.getInstance().shopConfig.dpOpen == 1)

        //初始化配置界面数据
        refreshConfigViews()

        // Only re-renders from the stored config, using isOpened at the moment of the click;
        // nothing is sent until the action bar's submit runs. Unsaved limit edits are replaced by
        // the stored values.
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, view)
            refreshConfigViews()
        }

        //OPEN
        requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, view)
            // Flips supportOnlineBtn by hand. Showing or hiding the detail layout is left to the
            // state listener registered next.
            if (requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).isOpened)
                requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).setOpened(false)
            else
                requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).setOpened(true)
        }

        requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onOpened(switchView: SwitchView) {
                requireView().findViewById<LinearLayout>(R.id.supportOnlineDetailMsgLayout).visibility = View.VISIBLE
            }

            override fun onClosed(switchView: SwitchView) {
                requireView().findViewById<LinearLayout>(R.id.supportOnlineDetailMsgLayout).visibility = View.GONE
            }

        })

        //选择限量方式
        requireView().findViewById<RelativeLayout>(R.id.supportOnlineLimitLayout).setOnClickListener {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(context!!, view)
            // The label currently shown is passed as the dialog's current status string.
            showLimitPicker(onlineLimitTextMsg.text.toString())
        }

        //全天限量
        allDayLimitEdit.setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, allDayLimitEdit)
        }

        // These row and field clicks only dismiss the keyboard; buildQueueOrderConfig reads the
        // typed values later.
        allDayLimitLayout.setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, allDayLimitEdit)
        }

        //上午限量
        morningLayout.setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, morningLayoutEdit)
        }
        morningLayoutEdit.setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, morningLayoutEdit)
        }

        //下午限量
        afternoonLayout.setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, afternoonLayoutEdit)
        }
        afternoonLayoutEdit.setOnClickListener {
            KeyboardUtils.hideKeyboard(context!!, afternoonLayoutEdit)
        }
    }

    /**
     * Picks the message from isOpen. The only button both dismisses the dialog and calls
     * callFinish, so a successful submit always ends with this screen closing.
     */
    private fun showResultDialog(isOpen: Boolean) {
        val dialog = ConfirmDialog(context!!)
        dialog.setTitle("提示")
        if (isOpen) {
            dialog.setMessage("开启成功，稍后可在美团点评APP中查看排队入口")
        } else {
            dialog.setMessage("操作成功，排队入口稍后将会关闭")
        }

        // A local function class that captures the dialog so the button callback can dismiss it.
        class DismissAction(private val dialog: ConfirmDialog) : (View) -> Unit {
            override fun invoke(p1: View) {
                dialog.dismiss()
                callFinish()
            }

        }

        dialog.setButton("知道了", DismissAction(dialog))

        dialog.show()
    }

    /**
     * Renders the online-ticket section from the stored onlineGetQueueOrderConfig rather than from
     * the current views. A null config forces the switch off, shows only the hint block and logs
     * an error, so a later submit would send status "0".
     */
    private fun refreshConfigViews() {
        //隐藏键盘
        KeyboardUtils.hideKeyboard(context!!, view)
        val configManager = ShopConfigManager.getInstance()
        val queueOrderConfig = configManager.onlineGetQueueOrderConfig
        //防止配置传过来为空value
        if (queueOrderConfig == null) {
            requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
            requireView().findViewById<LinearLayout>(R.id.dpEntranceHintMsg).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.dpEntranceSupportMsg).visibility = View.GONE
            DeviceUtils.logError(DPEntranceFragment::class.java, "线上取号配置异常")
            return
        }

        val support = queueOrderConfig.supportOnlineGetOrder
        val isLimit = queueOrderConfig.numberLimitSwitch
        // supportOnlineBtn is reset to the stored value on every refresh, even when the entrance
        // switch is off.
        requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).setOpened(support)

        //点评入口没关闭
        if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) {
            requireView().findViewById<LinearLayout>(R.id.dpEntranceHintMsg).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.dpEntranceSupportMsg).visibility = View.VISIBLE

            if (support) {
                requireView().findViewById<LinearLayout>(R.id.supportOnlineDetailMsgLayout).visibility = View.VISIBLE

                // With limits off, the label becomes noLimitText, which buildQueueOrderConfig
                // later reads as numberLimitSwitch = false.
                if (!isLimit) {
                    requireView().findViewById<RelativeLayout>(R.id.allDayLimitLayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.timeKindsLimitLayout).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.onlineLimitTextMsg).text = noLimitText
                    return
                }


                // Null or empty details leave the label and edit fields exactly as they were.
                if (queueOrderConfig.numberLimitDetails.isNullOrEmpty()) return

                // More than one detail means time-slot mode. Type 1 fills the morning field and
                // type 2 the afternoon field; other types are skipped. For example, [{type 1,
                // stock 30}, {type 2, stock 50}] gives morning "30" and afternoon "50".
                if (queueOrderConfig.numberLimitDetails.size > 1) {
                    //分时段限量
                    requireView().findViewById<RelativeLayout>(R.id.allDayLimitLayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.timeKindsLimitLayout).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.onlineLimitTextMsg).text = timeSlotLimitText
                    for (detail in queueOrderConfig.numberLimitDetails) {
                        if (detail.type == 1) {
                            requireView().findViewById<EditText>(R.id.morningLayoutEdit).setText(detail.stock.toString())
                        } else if (detail.type == 2) {
                            requireView().findViewById<EditText>(R.id.afternoonLayoutEdit).setText(detail.stock.toString())
                        }
                    }
                } else {
                    //全天
                    requireView().findViewById<RelativeLayout>(R.id.allDayLimitLayout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.timeKindsLimitLayout).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.onlineLimitTextMsg).text = allDayLimitText
                    // Exactly one detail is treated as the all-day limit, and its stock is used
                    // whatever its type.
                    requireView().findViewById<EditText>(R.id.allDayLimitEdit).setText(queueOrderConfig.numberLimitDetails[0].stock.toString())
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.supportOnlineDetailMsgLayout).visibility = View.GONE
            }

        } else {
            requireView().findViewById<LinearLayout>(R.id.dpEntranceHintMsg).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.dpEntranceSupportMsg).visibility = View.GONE
        }
    }

    /**
     * These texts are both displayed in onlineLimitTextMsg and compared against it, and against
     * the dialog's result, to decide the mode. They are not reassigned anywhere in this class.
     */
    private var noLimitText = "不限"
    private var allDayLimitText = "全天限量"
    private var timeSlotLimitText = "分时段限量"

    /**
     * The chosen label is written to onlineLimitTextMsg before it is matched against the three
     * label fields. A value that matches none of them, including null, leaves visibility as it
     * was. Empty fields default to "100" so a newly chosen mode has a value, while existing
     * numbers are kept.
     */
    private fun showLimitPicker(currentStatus: String) {
        val dialog = SelectGetNumLimitDialog(context!!, currentStatus, object : SelectGetNumLimitDialog.OnDialogItemClickListener {
            override fun onClick(limitType: String?) {
                KeyboardUtils.hideKeyboard(context!!, view)
                onlineLimitTextMsg.text = limitType
                //控制显示
                if (limitType == noLimitText) {
                    requireView().findViewById<RelativeLayout>(R.id.allDayLimitLayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.timeKindsLimitLayout).visibility = View.GONE
                } else if (limitType == allDayLimitText) {
                    requireView().findViewById<RelativeLayout>(R.id.allDayLimitLayout).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.timeKindsLimitLayout).visibility = View.GONE
                    if (requireView().findViewById<EditText>(R.id.allDayLimitEdit).text.toString().isEmpty()) {
                        requireView().findViewById<EditText>(R.id.allDayLimitEdit).setText("100")
                    }
                } else if (limitType == timeSlotLimitText) {
                    requireView().findViewById<RelativeLayout>(R.id.allDayLimitLayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.timeKindsLimitLayout).visibility = View.VISIBLE
                    if (requireView().findViewById<EditText>(R.id.morningLayoutEdit).text.toString().isEmpty()) {
                        requireView().findViewById<EditText>(R.id.morningLayoutEdit).setText("100")
                    }

                    if (requireView().findViewById<EditText>(R.id.afternoonLayoutEdit).text.toString().isEmpty()) {
                        requireView().findViewById<EditText>(R.id.afternoonLayoutEdit).setText("100")
                    }
                }
            }
        })

        dialog.show()
    }

    /**
     * A nested, not inner, class, so it reaches the fragment only through the constructor
     * reference. It shows a progress dialog and hands RequestUtils.requestSafely a failure
     * callback and a success callback; both callbacks dismiss the progress dialog.
     */
    class OpenApplyClickListener(private val fragment: DPEntranceFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.showProgressDialog("申请中...")
            RequestUtils.requestSafely(ApplyFailureAction(this), ApplySuccessAction(this))
        }

        /**
         * Leaves the button unchanged so the user can tap it again.
         */
        class ApplyFailureAction(private val listener: OpenApplyClickListener) : () -> Unit {
            override fun invoke() {
                listener.fragment.dismissProgressDialog()
                ToastUtils2.show(listener.fragment.activity, "申请失败，请检查网络后重试")

            }
        }

        /**
         * The response string is not used. The button is found through fragment.view, which may be
         * null, so each step is null-guarded. Storing OQWDpOpenApply(1, now) and resaving means
         * the next initViews shows the applied branch until 15 days pass, after which the apply
         * button returns.
         */
        class ApplySuccessAction(private val listener: OpenApplyClickListener) : (String) -> Unit {
            override fun invoke(response: String) {
                ToastUtils2.show(listener.fragment.activity, "申请成功，客服专员将在工作日2日内联系您")
                val button = listener.fragment.view?.findViewById<TextView>(R.id.openButton)
                button?.text = "已申请"
                listener.fragment.activity?.resources?.let {
                    button?.setTextColor(it.getColor(R.color.light_gray))
                }
                button?.background = null
                //修改本地数据
                ShopConfigManager.getInstance().configDetail.dpOpenApply = OQWDpOpenApply(1, System.currentTimeMillis())
                ShopConfigManager.getInstance().resaveShopConfig()
                listener.fragment.dismissProgressDialog()
            }


        }
    }

    /**
     * When a password is required, the switch is forced off and the password dialog is shown;
     * nothing is sent. Otherwise the config is built from the views before the request is created,
     * and the same object is stored on success.
     */
    private fun submitOpenStatus() {
        if (HoraiInitApp.getInstance().isPasswordRequired) {
            requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
            HoraiInitApp.getInstance().showPasswordDialog(activity)
            return
        }
        val queueOrderConfig = buildQueueOrderConfig()
        val keysList = ArrayList<String>()
        keysList.add("status")
        // The parameters form a flat list alternating key and value, so their order matters:
        // status is "1" or "0" from the switch, then onlineorderconfig as JSON.
        keysList.add(if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) "1" else "0")
        keysList.add("onlineorderconfig")
        keysList.add(DeviceUtils.gson().toJson(queueOrderConfig))
        val request = MApiRequestBuilder.build<OQWResponse>("http://mapi.service.example/mapi/queue/updatedpshopopenstatus.oqw", OQWResponse.DECODER, *keysList.toTypedArray())

        // Both callbacks return early when the activity is gone or the fragment is not added,
        // because they touch views through requireView.
        val listener = object : ModelRequestHandler<OQWResponse>() {
            override fun onRequestFinish(p0: MApiRequest<OQWResponse>?, p1: OQWResponse?) {
                if (activity == null || !isAdded) return
                // Only a non-null response with statusCode 2000 counts as success. Then dpOpen
                // follows the switch and the submitted config replaces the stored one.
                if (p1 != null && p1.statusCode == 2000) {
                    ShopConfigManager.getInstance().shopConfig.dpOpen = if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) 1 else 0
                    ShopConfigManager.getInstance().onlineGetQueueOrderConfig = queueOrderConfig

                    EventBus.getDefault().post(PasswordStateEvent())
                    showResultDialog(requireView().findViewById<SwitchView>(R.id.switchButton).isOpened)
                } else {
                    // The server's errorDescription is preferred, with a fixed message as the
                    // fallback when it or the response is null.
                    ToastUtils2.showToast(activity!!, p1?.errorDescription ?: "设置失败，请稍后重试")
                }
            }

            override fun onRequestFailed(p0: MApiRequest<OQWResponse>?, p1: SimpleMsg?) {
                if (activity == null || !isAdded) return
                ToastUtils2.showToast(activity!!, "设置失败，请稍后重试")
                // After a transport failure the switch's current state is inverted.
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(!requireView().findViewById<SwitchView>(R.id.switchButton).isOpened)
            }
        }

        RequestExecutor.getInstance().exec(request, listener)
        addAutoAbortRequest(request)
    }

    /**
     * Reads the form into a new config. When supportOnlineBtn is off, only supportOnlineGetOrder =
     * false is set and every other field keeps the class default. Otherwise the label text picks
     * the mode: all-day gives one DTO of type 0, time-slot gives DTOs of type 1 and 2, and
     * no-limit gives none.
     */
    private fun buildQueueOrderConfig(): OnlineGetQueueOrderConfig {
        val config = OnlineGetQueueOrderConfig()
        config.supportOnlineGetOrder = requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).isOpened
        if (requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).isOpened) {
            val limitTypeText = requireView().findViewById<TextView>(R.id.onlineLimitTextMsg).text.toString()
            config.numberLimitSwitch = noLimitText != limitTypeText

            val detailDTO: MutableList<NumberLimitDetailDTO> = ArrayList()
            if (allDayLimitText == limitTypeText) {
                val dto = NumberLimitDetailDTO()
                dto.type = 0
                // An empty field becomes stock 0, so "" gives 0 and "25" gives 25.
                dto.stock = if (requireView().findViewById<EditText>(R.id.allDayLimitEdit).text.toString().isEmpty()) 0 else requireView().findViewById<EditText>(R.id.allDayLimitEdit).text.toString().toInt()
                detailDTO.add(dto)
            } else if (timeSlotLimitText == limitTypeText) {
                val dtoMorning = NumberLimitDetailDTO()
                val dtoAfternoon = NumberLimitDetailDTO()
                dtoMorning.type = 1
                dtoMorning.stock = if (requireView().findViewById<EditText>(R.id.morningLayoutEdit).text.toString().isEmpty()) 0 else requireView().findViewById<EditText>(R.id.morningLayoutEdit).text.toString().toInt()
                dtoAfternoon.type = 2
                dtoAfternoon.stock = if (requireView().findViewById<EditText>(R.id.afternoonLayoutEdit).text.toString().isEmpty()) 0 else requireView().findViewById<EditText>(R.id.afternoonLayoutEdit).text.toString().toInt()
                detailDTO.add(dtoMorning)
                detailDTO.add(dtoAfternoon)
            }

            // The array is sized from the list only when numberLimitDetails is null, then filled
            // in list order. In time-slot mode that gives [morning, afternoon].
            if (config.numberLimitDetails == null) {
                config.numberLimitDetails = arrayOfNulls(detailDTO.size)
            }
            var i = 0
            for (dto in detailDTO) {
                config.numberLimitDetails[i] = dto
                i++
            }
        }
        return config
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
