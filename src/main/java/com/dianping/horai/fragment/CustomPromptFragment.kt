/*
 * Lets the user turn the queue prompt on or off and edit its text (at most 500 characters), then
 * saves both to the server. onCreate copies the saved switch state and text from ShopConfigManager
 * into tipsOpen and tipsText, and initView puts them into the switch and input. Save comes from
 * the action bar or a PROMPT_SAVE event and runs through checkAndSave and then saveTips. Only a
 * success response writes the new values back to the config. The back paths compare the widgets
 * with the loaded values to decide whether to ask before leaving.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.FreeLoginManager
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.PicTipDialog
import com.dianping.horai.view.SwitchView
import com.dianping.model.SimpleMsg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dianping.horai.constants.EventManager

//自定义提示语
class CustomPromptFragment : HoraiBaseFragment() {
    /**
     * Switch state loaded in onCreate, 1 meaning open. It is the baseline that showExitConfirm
     * compares against, and it is null until onCreate runs.
     */
    private var tipsOpen: Int? = null

    /**
     * Prompt text loaded in onCreate. It is the baseline for change detection and the text that
     * initView pre-fills.
     */
    private var tipsText: String = ""

    /**
     * Most recent save request, which is also passed to addAutoAbortRequest.
     */
    private var request: MApiRequest<*>? = null

    // 用于存储 findViewById
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Leaves without asking only when both the switch and the text match the loaded baseline. For
     * example, with tipsOpen 1, the switch open and the same text, it finishes at once. If
     * tipsOpen is null, the Int comparison never matches, so the dialog is always shown.
     */
    private fun showExitConfirm() {
        val opened =
                if ((findViewCached<SwitchView>(R.id.switchButton))!!.isOpened()) 1 else 0
        // 开关状态和内容都未改动时直接返回
        if (opened == tipsOpen && tipsText == (findViewCached<EditText>(R.id.promptInput))!!.getEditableText().toString()) {
            callFinish()
            return
        }
        // Confirm dismisses the dialog and then finishes. Cancel only dismisses it and keeps the
        // edits.
        val dialog = ConfirmDialog(context!!)
        dialog.let {
            it.setTitleText("提示")
            it.setMessageText("提示语设置尚未保存，确定返回吗？")
            it.setConfirmButton("确定返回") {
                dialog.dismiss()
                callFinish()
            }
            it.setCancelButton("取消") {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Reads the config before any view exists, so initView already has the values it fills in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = ShopConfigManager.getInstance()
        tipsOpen = config.infoDetail.tipsOpen
        val config2 = ShopConfigManager.getInstance()
        tipsText = config2.infoDetail.tipsContent
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_custom_prompt, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Both branches bind save to checkAndSave. Only the non-pad branch passes showExitConfirm as
     * the second listener; the pad branch passes null.
     */
    override fun initActionBar() {
        val padHorai = DeviceUtils.isPad()

        if (padHorai) {
            addOperatorActionBar("小票/APP排队提示语", View.OnClickListener {
                checkAndSave()
            }, null)
        } else {
            addOperatorActionBar("小票/APP排队提示语", View.OnClickListener {
                checkAndSave()
            },
                    View.OnClickListener {
                        showExitConfirm()
                    })
        }
    }

    /**
     * Validation applies only while the switch is open: empty text or more than 500 characters is
     * refused with a toast. For example, 500 characters pass and 501 are blocked. With the switch
     * closed, the text is saved as it is, even if it is empty or too long.
     */
    private fun checkAndSave() {
        if ((findViewCached<SwitchView>(R.id.switchButton))!!.isOpened()) {
            if (TextUtils.isEmpty((findViewCached<EditText>(R.id.promptInput))!!.getEditableText().toString())) {
                ToastUtils2.showToast(activity!!, "请设置提示语内容")
            } else {
                if (((findViewCached<EditText>(R.id.promptInput))!!.getEditableText().toString().length > 500)) {
                    ToastUtils2.showToast(activity!!, "提示语已超出字数限制")
                } else {
                    saveTips()
                }
            }
        } else {
            saveTips()
        }
    }


    /**
     * Registration is paired with onStop, so events are handled only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The hosting CustomPromptActivity's save button and back key, posted as PROMPT_SAVE and PROMPT_BACK. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        when (event) {
            EventManager.PROMPT_SAVE -> checkAndSave()
            EventManager.PROMPT_BACK -> showExitConfirm()
        }
    }

    /**
     * The input is disabled in offline mode. This is re-checked each time the fragment is shown
     * again, as well as in onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (findViewCached<EditText>(R.id.promptInput))!!.isEnabled = (!HoraiInitApp.getInstance().isOfflineMode())
        }
    }


    override fun onResume() {
        super.onResume()
        (findViewCached<EditText>(R.id.promptInput))!!.isEnabled = (!HoraiInitApp.getInstance().isOfflineMode())
    }


    /**
     * Sets the switch from tipsOpen, adds the clickable example link, pre-fills the text and word
     * count, and attaches the live counter.
     */
    private fun initView() {
        (findViewCached<SwitchView>(R.id.switchButton))!!.setOpened(tipsOpen == 1)
        (findViewCached<SwitchView>(R.id.switchButton))!!.setOnClickListener {
            // In offline mode a tap forces the switch closed and shows the login dialog. Online,
            // this listener does nothing more.
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                (findViewCached<SwitchView>(R.id.switchButton))!!.setOpened(false)
                activity?.let { FreeLoginManager.showCommonDialog(it) }
            }
        }

        // Clickable span over the whole appended label. It draws in the theme color without an
        // underline and opens the example picture dialog.
        val horaiIcon = SpannableString("示意图")
        horaiIcon.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                ds?.color = getResources().getColor(R.color.tab_select_text_theme)
                ds?.isUnderlineText = false
            }

            override fun onClick(p0: View?) {
                PicTipDialog(context!!, R.style.TrainsparentDialog,
                        R.drawable.prompt_tip_image, "提示语在示例平台排队页面的展示")
                        .show()

            }
        }, 0, horaiIcon.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewCached<TextView>(R.id.tip)!!.append(horaiIcon)

        findViewCached<TextView>(R.id.tip)!!.movementMethod = LinkMovementMethod.getInstance() //必须设置 否则无法响应点击事件

        // setText here runs before the watcher is attached, so the count label must be updated
        // explicitly. When the saved text is empty, the label keeps its layout value until the
        // first edit.
        if (!TextUtils.isEmpty(tipsText)) {
            (findViewCached<EditText>(R.id.promptInput))!!.setText(tipsText)
            updateWordCount(tipsText)
        }
        var hint = ("您可以设置500字以内的提示语；支持自定义换行展示")
        var s = SpannableString(hint)
        // The hint gets a smaller size of its own. Passing false to AbsoluteSizeSpan means the
        // size is in pixels, matching getDimension.
        val textSize = resources.getDimension(R.dimen.text_size_12).toInt()
        val span = AbsoluteSizeSpan(textSize, false)
        s.setSpan(span, 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewCached<EditText>(R.id.promptInput))!!.setHint(s)

        (findViewCached<EditText>(R.id.promptInput))!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Recounts from the full current text on every change, not from the changed range.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateWordCount(p0.toString())
            }

        })
    }

    /**
     * Sends the switch state and text to the server. In offline mode it only shows the login
     * dialog and sends nothing.
     */
    private fun saveTips() {
        if (HoraiInitApp.getInstance().isOfflineMode()) {
            activity?.let { FreeLoginManager.showCommonDialog(it) }
            return
        }
        // Alternating name/value pairs. The success callback reads index 1 (open flag) and index 3
        // (text) back, so this order must stay fixed.
        val parameters = ArrayList<String>()
        parameters.add("open")
        parameters.add(if ((findViewCached<SwitchView>(R.id.switchButton))!!.isOpened()) "1" else "0")
        parameters.add("tips")
        parameters.add((findViewCached<EditText>(R.id.promptInput))!!.getEditableText().toString())
        request = MApiRequestBuilder.build("http://mapi.example/mapi/queue/updatetips.oqw", OQWResponse.DECODER, *parameters.toTypedArray())
        RequestExecutor.getInstance().exec(request, object : ModelRequestHandler<OQWResponse>() {
            override fun onRequestFinish(d1: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                // The callback can arrive after the fragment is detached, so no toast or config
                // change happens once the activity is gone.
                if (activity != null && isAdded) {
                    // Any response other than 2000 shows the server's error description, or a
                    // generic network message when the response is null or has none.
                    if (response != null && response.statusCode == 2000) {
                        ToastUtils2.showToast(activity!!, "保存成功")
                        // Config is written only after the server reports 2000. The values are
                        // the ones sent in the request.
                        val config = ShopConfigManager.getInstance()
                        config.infoDetail.tipsOpen = if (parameters[1] == "1") 1 else 0
                        val config2 = ShopConfigManager.getInstance()
                        config2.infoDetail.tipsContent = parameters[3]
                        ShopConfigManager.getInstance().resaveShopConfig()
                        // After success, a pad stays on the screen and posts PasswordStateEvent,
                        // while a phone closes the page.
                        if (DeviceUtils.isPad()) {
                            EventBus.getDefault().post(PasswordStateEvent())
                        } else {
                            callFinish()
                        }
                    } else {
                        ToastUtils2.showToast(activity!!, response?.errorDescription ?: "网络错误")
                    }
                }
            }

            override fun onRequestFailed(d1: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                if (activity != null && isAdded) {
                    ToastUtils2.showToast(activity!!, "网络错误")
                }
            }

        })
        addAutoAbortRequest(request)
    }

    /**
     * Renders the label as "count/500". The count is red above 500 and gray otherwise, and the
     * suffix is appended in a lighter color. For example, 501 characters show a red "501" followed
     * by "/500". Length counts UTF-16 units, as String.length does.
     */
    private fun updateWordCount(content: String?) {
        var s = SpannableString(content!!.length.toString())
        if (content.length > 500) {
            val color: Int = resources.getColor(R.color.tip_red_color)
            s.setSpan(ForegroundColorSpan(color), 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            val color: Int = resources.getColor(R.color.middle_gray)
            s.setSpan(ForegroundColorSpan(color), 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        (findViewCached<TextView>(R.id.wordNum))!!.text = s

        s = SpannableString("/500")

        val color: Int = resources.getColor(R.color.deeply_light_color)
        s.setSpan(ForegroundColorSpan(color), 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        (findViewCached<TextView>(R.id.wordNum))!!.append(s)
    }


    /**
     * Looks an id up in the root view on a cache miss and stores the result. It returns null
     * before the view exists, and the unchecked cast trusts the caller's type. An id that resolved
     * to null is looked up again on each call.
     */
    fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view as T?
    }
    // 清除缓存
    fun clearViewCache() {
        viewCache?.clear()
    }

    // 在视图销毁时清除
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
