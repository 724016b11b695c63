/*
 * Dialog fragment for adding a new shop remark or editing the one passed in the "remark_content"
 * argument. On confirm it copies the shop's remark list from ShopConfigManager, replaces or
 * appends the typed text, and posts the whole list to the server as JSON. Only when the server
 * answers with status 2000 does it write the list back to ShopConfigManager, call the listener and
 * dismiss. Cancel calls the listener and dismisses without saving. remarkContent is read in
 * onCreate and used by onCreateDialog, so it must be set before the views are built.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.common.R
import com.dianping.horai.fragment.HoraiBaseDialogFragment
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.app
import com.dianping.horai.utils.RequestExecutor
import com.dianping.model.SimpleMsg

class AddRemarkDialog:HoraiBaseDialogFragment(){

    private lateinit var rootView: View
    private lateinit var orderRemarkEditText: EditText
    private lateinit var editNumTextView:TextView
    private lateinit var confirmButton:TextView
    private lateinit var cancelButton: TextView

    private lateinit var titleTextView: TextView

    /**
     * The remark being edited; empty means add mode. It is set once in onCreate and never follows
     * the typed text, so getRemarkContent returns the original remark.
     */
    private var remarkContent:String = ""

    /**
     * Called on cancel and after a successful save. The default does nothing, so callers may leave
     * it unset.
     */
    private var listener:()->Unit = {}

    fun getRemarkContent() = remarkContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give "", which opens the dialog in add
        // mode.
        remarkContent = arguments?.getString("remark_content")?:""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog here is the one built by onCreateDialog, and the title feature must be
        // requested before the base view is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        // Views are bound here rather than in onCreateView, so every field is ready before the
        // listeners below use them.
        val view = activity!!.layoutInflater.inflate(R.layout.dialog_fragment_add_remark, null)
        builder.setView(view)

        rootView = view.findViewById(R.id.rootView)
        orderRemarkEditText = view.findViewById(R.id.orderRemarkEt)
        editNumTextView = view.findViewById(R.id.editNumTv)
        confirmButton = view.findViewById(R.id.confirmBtn)
        cancelButton = view.findViewById(R.id.cancelBtn)
        titleTextView = view.findViewById(R.id.titleTextView)

        // The cursor stays hidden until the field is tapped.
        orderRemarkEditText.isCursorVisible = false
        orderRemarkEditText.setOnClickListener {
            orderRemarkEditText.isCursorVisible = true
        }

        // A non-empty original remark switches the title to the edit wording.
        if (!TextUtils.isEmpty(remarkContent)){
            titleTextView.text = "编辑备注"
        }

        orderRemarkEditText.setText(remarkContent)
        // Puts the caret after the prefilled text.
        orderRemarkEditText.setSelection(remarkContent.length)

        editNumTextView.text = "${remarkContent.length}/12"

        orderRemarkEditText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    editNumTextView.text = "${s!!.length}/12"
                    // Input longer than 20 characters is cut to its first 20, with the caret at
                    // the end. The setText call re-enters this watcher with 20 characters, which
                    // passes the check, so the recursion stops after one pass.
                    if (s.isNotEmpty() && s.length > 20){
                        orderRemarkEditText.setText(s.subSequence(0, 20).toString())
                        orderRemarkEditText.setSelection(20)
                    }
                }catch (exception: Exception){
                    exception.printStackTrace()
                }
            }

        })

        confirmButton.setOnClickListener {
            val data = ArrayList<String>()
            // Works on a copy, so the stored list changes only after the server confirms the save.
            data.addAll(ShopConfigManager.getInstance().remarkList)
            val remark = orderRemarkEditText.editableText.toString()
            if (!TextUtils.isEmpty(remark)){
                // An edited remark keeps its position in the list, a new one is appended
                var addPos = data.size
                // Example: with the list [A, B, C] and B edited to X, pos is 1. Removing B gives
                // [A, C], and inserting at 1 gives [A, X, C]. If B is not in the list, X is
                // appended. remove drops only the first match.
                if (!TextUtils.isEmpty(remarkContent)){
                    val pos = data.indexOf(remarkContent)
                    data.remove(remarkContent)
                    addPos = if (pos >= 0) pos else data.size
                }
                data.add(addPos,remark)
                saveRemarks(data)
            }else{
                // Empty input only shows a toast, and the dialog stays open.
                Toast.makeText(app(), "请输入备注内容", Toast.LENGTH_LONG).show()
            }
        }

        cancelButton.setOnClickListener {
            listener.invoke()
            dismiss()
        }

        return builder.create()
    }

    /**
     * Params alternate between keys and values. The full list is sent each time, serialized by
     * Gson as a JSON array.
     */
    fun saveRemarks(data:List<String>){
        val params = ArrayList<String>()
        params.add("operatetype")
        params.add("1090")
        params.add("orderremarks")
        val gson = DeviceUtils.getGson()
        params.add(gson.toJson(data))
        val request = BasicMApiRequest.mapiPost("http://mapi.example/mapi/queue/updateshopconfig.oqw",
                OQWResponse.DECODER, *params.toTypedArray())
        val requestExecutor = RequestExecutor.getInstance()
        requestExecutor.exec(request, object : ModelRequestHandler<OQWResponse>() {
            override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                // The response can arrive after the fragment has been detached. This check skips
                // toasts and state changes in that case.
                if (activity == null || !isAdded) return
                Toast.makeText(app(), "保存失败，请重试", Toast.LENGTH_LONG).show()
            }

            override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                if (activity == null || !isAdded) return
                // Any other status, or a null response, leaves the cache untouched and the dialog
                // open for a retry.
                if (response != null && response.statusCode == 2000){
                    Toast.makeText(app(), "保存成功", Toast.LENGTH_LONG).show()
                    val shopConfigManager = ShopConfigManager.getInstance()
                    shopConfigManager.setRemarkList(data)
                    listener.invoke()
                    dismiss()
                }else{
                    Toast.makeText(app(), "保存失败，请重试", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setListener(listener:()->Unit){
        this.listener = listener
    }

}
