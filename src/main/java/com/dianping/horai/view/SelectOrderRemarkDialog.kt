/*
 * Shows a centered dialog listing the shop's configured order remarks as tags. The list is read
 * from ShopConfigManager once, in onCreate, and a fixed first entry is added ahead of it. Tapping
 * a tag sends its text to the registered OnOperateListener through onSubmit, then closes the
 * dialog. If no remarks are configured, the tag area is hidden.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import com.dianping.horai.common.R
import com.dianping.horai.manager.config.ShopConfigManager

class SelectOrderRemarkDialog @JvmOverloads constructor(context: Context) : Dialog(context, R.style.CenterDialog) {

    private var tagContainer: TagGroup? = null
    private var clickHandler: (String) -> Unit = { _ -> dismiss() }
    interface OnOperateListener{
        fun onCancel()
        fun onSubmit(score: String)
    }
    /**
     * Both setOnOprateListener and the listener overload of setOpearteButton write to this one
     * field. The last call wins.
     */
    private var onOprateListener: OnOperateListener? = null

    fun getOnOprateListener(): OnOperateListener? {
        return onOprateListener
    }

    fun setOnOprateListener(onOprateListener: OnOperateListener?) {
        this.onOprateListener = onOprateListener
    }

    fun setOpearteButton(handler: (String) -> Unit) {
        this.clickHandler = handler
    }

    fun setOpearteButton(onOperateListener: OnOperateListener) {
        this.onOprateListener = onOperateListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_order_remark_layout)
        tagContainer = findViewById(R.id.tagTextView)
        // With an empty remark list the whole tag group is hidden, so even the fixed first entry
        // is not offered.
        if(ShopConfigManager.getInstance().getRemarkList().size ==0){
            tagContainer?.visibility = View.GONE
        }else{
            // For configured remarks [A, B], the tags become [无需备注, A, B]. Tapping the first tag
            // submits that literal text.
            var list : MutableList<String> = mutableListOf<String>()
            list.add("无需备注")
            list.addAll(ShopConfigManager.getInstance().getRemarkList())
            tagContainer?.setTagList(list)
            tagContainer?.setOnItemClickListener(object :TagGroup.OnTagClickListener{
                override fun onTagClick(tagString: String) {
                    // If no listener is set, a tap only dismisses the dialog.
                    getOnOprateListener()?.onSubmit(tagString)
                    dismiss()
                }
            })
            tagContainer?.visibility = View.VISIBLE
        }
        window?.setGravity(Gravity.CENTER)
    }


}
