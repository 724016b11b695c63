/*
 * Dialog that edits the shop's MIS id. The input is prefilled from ConfigManager.misId, and the
 * verify button rejects blank input, disables itself and posts the id to the shop config service.
 * The reply decides the rest: status 2000 stores the id in ConfigManager and closes the dialog.
 * Any other reply, a null result or a failed request shows a retry toast and re-enables the
 * button.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.R
import com.dianping.horai.constants.MAPI
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.ToastUtil
import com.dianping.horaibase.utils.mapiService
import com.dianping.model.SimpleMsg

class MisDialog(context: Context) : Dialog(context) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(false) // 点击外部不取消
        // The title feature must be requested before setContentView, because Android refuses
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_input_mis)
        initView()

    }

    fun initView() {

        findViewById<EditText>(R.id.codeInput).text = Editable.Factory().newEditable(ConfigManager.misId);
        findViewById<Button>(R.id.verifyBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var misId = findViewById<EditText>(R.id.codeInput).editableText.toString();
                if (TextUtils.isEmpty(misId)) {
                    ToastUtil.show(context, "请输入MIS号")
                    return
                }
                // The request runs asynchronously, so disabling the button right after sending
                // still blocks repeat taps until a reply re-enables it or closes the dialog.
                submitMisId(misId);
                findViewById<Button>(R.id.verifyBtn).setEnabled(false);
            }
        });
        findViewById<ImageView>(R.id.closeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss();
            }

        });
    }


    fun submitMisId(id: String) {

        // Parameters are flattened as alternating name and value, here a single pair: "misid" then
        // the typed id.
        val params = ArrayList<String>()
        params.add("misid")
        params.add(id)
        val request = BasicMApiRequest.mapiPost(MAPI.UPDATE_SHOP_CONFIG, OQWResponse.DECODER, *params.toTypedArray())
        mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
            override fun onRequestFinish(request: MApiRequest<OQWResponse?>, result: OQWResponse?) {
                if (result != null && result?.statusCode == 2000) {
                    ToastUtil.show(context, "保存成功")
                    // The local id changes only after the server confirms, so a failed save leaves
                    // the old value in place.
                    ConfigManager.misId = id;
                    dismiss();
                } else {
                    ToastUtil.show(context, "保存失败，请重试")
                    findViewById<Button>(R.id.verifyBtn).setEnabled(true);
                }
            }

            override fun onRequestFailed(request: MApiRequest<OQWResponse?>, msg: SimpleMsg?) {
                ToastUtil.show(context, "保存失败，请重试")
                findViewById<Button>(R.id.verifyBtn).setEnabled(true);
            }
        });

    }

}
