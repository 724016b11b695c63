/*
 * Lets the user edit an existing table type: its name, its minimum and maximum party size, a
 * call-number prefix taken from a fixed list or typed in, and whether online queuing applies. The
 * type id comes from the fragment arguments. refreshView loads the matching TableTypeInfo from
 * TableDataService and fills the form, and it runs again whenever the fragment is shown. The tag
 * dialog and the custom-prefix input keep selectedFlag and the tag text in step. onSaveClick reads
 * the form back, validates it, writes it into the same TableTypeInfo and, outside offline mode,
 * sends an update request.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.adapter.SimpleChoiceAdapter
import com.dianping.horai.common.R
import com.dianping.horai.common.event.HDSettingsShowFragmentEvent
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.sound.AudioConstants
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.commonTableTypeCheck
import com.dianping.horai.utils.updateTableType
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.view.SelectDialogHeaderView
import com.dianping.horai.view.SwitchView
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

/**
 * 添加/编辑桌型
 */
class TableTypeAddFragment: HoraiBaseFragment() {
    /**
     * Type id kept as text, read from the "type" argument with "1" as the default. It is compared
     * as a string in buildOtherFlags and converted to Int only when loading.
     */
    private var tableType = ""
    /**
     * Stays uninitialised when the lookup throws, which refreshView checks before using it.
     */
    private lateinit var tableTypeInfo: TableTypeInfo
    /**
     * Label of the current tag choice, used to preselect a dialog item: "其他" for a custom prefix
     * and "无" for none.
     */
    private var selectedFlag = ""
    /**
     * Index into the dialog items, starting at -1. It is overwritten only when a label matches, so
     * with no match it keeps its earlier value.
     */
    private var selectedIndex = -1
    /**
     * Non-null while a tag dialog is open; showTagDialog returns early while it is set.
     */
    private var dialog: AlertDialog? = null
    /**
     * The flags of every other table type joined together, so types with A and B give "AB". Taken
     * prefixes are then found with substring checks.
     */
    private var otherFlags = ""
    /**
     * Held so the previous watcher can be removed before a new one is added, which keeps watchers
     * from stacking on the same field.
     */
    private var customTagWatcher: TextWatcher? = null

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_table_type_add, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        tableType = arguments?.getString("type", "1") ?: "1"
        refreshView()
    }

    private fun refreshView() {
        try {
            // A non-numeric tableType makes toInt throw; any exception here is swallowed and
            // leaves tableTypeInfo uninitialised.
            tableTypeInfo = TableDataService.getInstance().getTableByType(tableType.toInt())
        } catch (e: Exception) {

        }
        // With nothing to edit, the hosting activity is closed instead of showing an empty form.
        if (!this::tableTypeInfo.isInitialized) {
            activity?.finish()
            return
        }
        requireView().findViewById<EditText>(R.id.nameEditText).apply {
            setText(tableTypeInfo.tableName)
            setSelection(
                requireView().findViewById<EditText>(R.id.nameEditText).text.toString().trim().length
            )
        }
        requireView().findViewById<EditText>(R.id.minEditText).apply {
            setText(tableTypeInfo.minPeople.toString())
        }
        requireView().findViewById<EditText>(R.id.maxEditText).apply {
            setText(tableTypeInfo.maxPeople.toString())
        }
        requireView().findViewById<TextView>(R.id.tagTextView).apply {
            // customFlag decides the display. A normal flag is shown as is. A custom flag shows
            // "其他" and opens the input prefilled with the stored flag. Any other value counts as
            // no prefix.
            if (tableTypeInfo.customFlag == AppConstants.CUSTOM_FLAG_NORMAL) {
                // 普通
                text = tableTypeInfo.flag
                selectedFlag = tableTypeInfo.flag ?: ""
            } else if (tableTypeInfo.customFlag == AppConstants.CUSTOM_FLAG_CUSTOM) {
                // 自定义
                text = "其他"
                showCustomTagInput(tableTypeInfo.flag ?: "")
                selectedFlag = "其他"
            } else {
                // 无前缀
                text = "无"
                selectedFlag = "无"
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.tagRelativeLayout).setOnClickListener {
            showTagDialog()
        }
        // 队列设置
        if (ShopConfigManager.getInstance().getConfigDetail() != null &&
            ShopConfigManager.getInstance().getConfigDetail().showTableOnline) {
            requireView().findViewById<RelativeLayout>(R.id.onlineRelativeLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.onlineDivideLine).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.onlineRelativeLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.onlineDivideLine).visibility = View.GONE
        }

        requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).apply {
            // queueType 0 means the switch is on; onSaveClick maps it back the same way.
            setOpened(tableTypeInfo.queueType == 0)
        }
        // Rebuilt on every refresh so the excluded prefixes follow the current table list.
        buildOtherFlags()
    }

    override fun initActionBar() {
        // The first listener saves. The second goes back, on tablets by posting an event that
        // shows TableTypeListFragment and on phones by finishing.
        addOperatorActionBar("编辑桌型",
            View.OnClickListener {
                onSaveClick()
            },
            View.OnClickListener {
                if (DeviceUtils.isTablet()) {
                    EventBus.getDefault().post(HDSettingsShowFragmentEvent(TableTypeListFragment::class.java,null))
                } else {
                    callFinish()
                }
            })
    }

    private fun buildOtherFlags() {
        otherFlags = ""
        val flags = TableDataService.getInstance().tableList
        flags?.run {
            forEach {
                // The id is formatted as text to compare with tableType, and the type being edited
                // is skipped so its own prefix stays selectable.
                if (!TextUtils.equals("${it.type}", tableType)) {
                    otherFlags += it.flag
                }
            }
        }
    }

    private fun showTagDialog() {
        if (dialog != null) {
            return
        }
        //dialog选择列表
        val currentActivity = activity ?: return
        val builder = AlertDialog.Builder(currentActivity)
        // The first item means no prefix and the last opens the custom input; onSaveClick handles
        // both by their labels.
        val items = arrayOf("无","A","B","C","D","E","F","G","H","I","K","V","甲","乙","丙","丁","戊","己","庚","辛","其他")
        // The loop keeps the last matching index.
        for (i in items.indices) {
            if (TextUtils.equals(selectedFlag, items[i])) {
                selectedIndex = i
            }
        }

        val simpleChoiceAdapter = SimpleChoiceAdapter(currentActivity, R.layout.horai_simple_list_item_choice, R.id.checked_text, items)
        simpleChoiceAdapter.setExcludedFlags(otherFlags)
        simpleChoiceAdapter.setSelectedIndex(selectedIndex)
        simpleChoiceAdapter.setOnItemSelectedListener(object : SimpleChoiceAdapter.ChoiceListener{
            override fun onItemSelected(position: Int) {
                if (position < 0 && position >= items.size) {
                    return
                }
                // A taken prefix changes nothing in the form; only the dialog reference is
                // cleared.
                if (otherFlags.contains(items[position])) {
                    dialog = null
                    return
                }
                requireView().findViewById<TextView>(R.id.tagTextView).apply {
                    text = items[position]
                    selectedFlag = items[position]
                    // Choosing "其他" shows an empty custom input, and any other choice hides the
                    // three custom-prefix views.
                    if (selectedFlag == "其他") {
                        showCustomTagInput("")
                    } else {
                        requireView().findViewById<View>(R.id.customTagDivideLine).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.customTagRelativeLayout).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.customTagNote).visibility = View.GONE
                    }
                }
                //dialog消失
                if (isAdded){
                    // Dismissal happens only while the fragment is attached and the activity is
                    // not finishing.
                    if(!currentActivity.isFinishing){
                        dialog?.dismiss()
                    }
                }
                // Cleared in every case so a later tap can open the dialog again.
                dialog = null
            }
        })
        // The click listener is null because selection is handled through the adapter's listener.
        builder.setSingleChoiceItems(simpleChoiceAdapter, selectedIndex, null)
        // Covers back presses and outside taps, so the early-return guard does not block later
        // openings.
        builder.setOnDismissListener {
            dialog = null
        }
        val view = SelectDialogHeaderView(currentActivity)
        view.setOnClick(View.OnClickListener {
            //dialog消失
            if (isAdded) {
                if (!currentActivity.isFinishing) {
                    dialog?.dismiss()
                    dialog = null
                }
            }
        })
        builder.setCustomTitle(view)
        // The stored reference feeds the single-dialog guard and dismissal from the listeners.
        dialog = builder.show()
    }

    private fun showCustomTagInput(value: String) {
        requireView().findViewById<View>(R.id.customTagDivideLine).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.customTagRelativeLayout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.customTagNote).visibility = View.VISIBLE
        // The old watcher is removed before setText so the prefill is not filtered, and so the
        // watchers do not pile up.
        customTagWatcher?.let { requireView().findViewById<EditText>(R.id.customTagEditView).removeTextChangedListener(it) }
        requireView().findViewById<EditText>(R.id.customTagEditView).setText(value)
        requireView().findViewById<EditText>(R.id.customTagEditView)
            .setSelection(requireView().findViewById<EditText>(R.id.customTagEditView)?.text?.length ?: 0)
        requireView().findViewById<EditText>(R.id.customTagEditView).isCursorVisible = true

        // Filtering happens in onTextChanged. Each setText inside it fires the watcher again on
        // the new text.
        val watcher = object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                println(s)
                try {
                    val editText = requireView().findViewById<EditText>(R.id.customTagEditView)
                    // 含非法字符时去掉新输入的字符
                    if (count > 0 && !Pattern.compile("^[\u4E00-\u9FA5_a-zA-Z0-9]+$").matcher(s).matches() && s!!.length <= 5) {
                        editText.setText(s.removeRange(start, start + count).toString())
                        editText.setSelection(start);
                        return
                    }
                    if (s.isNullOrBlank()) {
                        return
                    }
                    // 最多 5 个字符
                    if (s!!.length > 5) {
                        editText.setText(s.subSequence(0, s.length -1).toString())
                        editText.setSelection(s.length -1);
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                println(s)
            }
        }
        customTagWatcher = watcher
        requireView().findViewById<EditText>(R.id.customTagEditView).addTextChangedListener(watcher)
    }

    /**
     * Checks run in order: name, party sizes, tag, then the custom-prefix rules. The first failure
     * shows a toast and stops the save.
     */
    private fun onSaveClick() {
        val name = requireView().findViewById<EditText>(R.id.nameEditText).text.toString().trim()
        // An empty field counts as 0, which then fails the range check.
        val min =
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.minEditText).text)) {
                0
            } else {
                requireView().findViewById<EditText>(R.id.minEditText).text.toString().toInt()
            }
        val max =
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.maxEditText).text)) {
                0
            } else {
                requireView().findViewById<EditText>(R.id.maxEditText).text.toString().toInt()
            }
        val tag = requireView().findViewById<TextView>(R.id.tagTextView).text.toString().trim()
        val customTag = requireView().findViewById<EditText>(R.id.customTagEditView)?.text.toString()
        // Switch off gives 1 and on gives 0, matching refreshView.
        val queueType = if (!requireView().findViewById<SwitchView>(R.id.supportOnlineBtn).isOpened()) 1 else 0
        // Party sizes pass only when min ≥ 1, max ≤ 99 and min ≤ max. For example, 2 and 4 pass,
        // while 0 and 4 or 5 and 3 fail.
        val errorString = if (name == "") {
            "桌型名称不为空"
        } else if (!(min <= 0 || max >= 100 || min > max)){
            if (tag == "") {
                "请选择桌型标志"
            } else {
                ""
            }
        } else {
            "请输入正确的就餐人数"
        }
        if (!TextUtils.isEmpty(errorString)) {
            //toast
            ToastUtils2.show(activity!!, errorString)
            return
        }

        // A custom prefix must be non-empty and must not equal AudioConstants.RESERVED_PREFIX.
        if (tag == "其他") {
            if (TextUtils.isEmpty(customTag)) {
                // toast
                ToastUtils2.show(activity!!, "请输入叫号前缀")
                return
            } else if (customTag == AudioConstants.RESERVED_PREFIX) {
                // toast
                ToastUtils2.show(activity!!, "不可输入Z")
                return
            }
        }

        // This runs only as the last callback given to commonTableTypeCheck. It updates the loaded
        // TableTypeInfo in place and stores it.
        fun saveAction() {
            tableTypeInfo.run {
                tableName = name
                minPeople = min
                maxPeople = max
                //设置是否免排队
                this.queueType = queueType
                // "其他" stores the typed prefix as custom, "无" stores an empty flag, and any other
                // label is stored as a normal flag.
                when (tag) {
                    "其他" -> {
                        flag = customTag
                        customFlag = AppConstants.CUSTOM_FLAG_CUSTOM
                    }
                    "无" -> {
                        customFlag = AppConstants.CUSTOM_FLAG_NONE
                        flag = ""
                    }
                    else -> {
                        flag = tag
                        customFlag = AppConstants.CUSTOM_FLAG_NORMAL
                    }
                }

                TableDataService.getInstance().updateTable(this)
            }

            // In offline mode only the local store changes; otherwise the updateTableType request
            // is registered through addAutoAbortRequest.
            if (!HoraiInitApp.getInstance().isOfflineMode()) {
                // 需要重新请求餐桌数据
                val request = updateTableType()
                addAutoAbortRequest(request)
            }
            if (!DeviceUtils.isTablet()){
                callFinish()
            }else{
                EventBus.getDefault().post(HDSettingsShowFragmentEvent(TableTypeListFragment::class.java,null))
            }
        }

        // Only the third callback saves; the first two do nothing here.
        commonTableTypeCheck({}, {}, {
            saveAction()
        }, context!!)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The argument and form are reloaded whenever the fragment is shown again, so they reflect
        // the current arguments and stored data.
        if (!hidden){
            tableType = arguments?.getString("type", "1") ?: "1"
            refreshView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
