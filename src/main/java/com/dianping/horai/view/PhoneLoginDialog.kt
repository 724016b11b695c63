/*
 * Presents a dialog where the user enters a mobile number, requests a verification code and
 * submits it for validation. Clicks set up in initView check the inputs, then sendVerifyCode and
 * verifyCode issue mapi requests whose callbacks re-enable their buttons and report through one
 * shared toast. A successful send starts the handler countdown, which hides the send-code view and
 * shows a seconds clock until clockCount runs out. A successful validation passes the response's
 * firstOpen flag to validateSuccessCallback and dismisses the dialog. onStop clears pending
 * countdown messages and aborts the latest requests, and onStart resumes the countdown if it was
 * still running.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.R
import com.dianping.horai.constants.MAPI
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWValidateCodeResponse
import com.dianping.horaibase.utils.mapiService
import com.dianping.model.SimpleMsg
import com.meituan.android.common.statistics.a

class PhoneLoginDialog(context: Context) : Dialog(context) {

    /**
     * Seconds left on the countdown; reset to 60 by CLOCK_START and lowered by one on each
     * CLOCK_RUN tick, so it stays between 0 and 60.
     */
    var clockCount = 60

    /**
     * Message codes for handler: CLOCK_START begins the countdown, CLOCK_RUN is one one-second
     * tick, and CLOCK_END brings back the send-code view.
     */
    val CLOCK_START = 1
    val CLOCK_RUN = 2
    val CLOCK_END = 3

    /**
     * Latest issued requests, kept so onStop can abort them; each new send or verify overwrites
     * the previous reference.
     */
    var sendCodeRequest: MApiRequest<*>? = null
    var validateCodeRequest: MApiRequest<*>? = null

    /**
     * One toast reused by showToast, so a new message replaces the text of the current toast
     * instead of stacking several.
     */
    var toast:Toast? = null

    /**
     * Called with the firstOpen flag of a successful validation response just before the dialog
     * dismisses; when null, success only dismisses.
     */
    var validateSuccessCallback: ((Boolean) -> Unit)? = null

    /**
     * Convenience constructor that sets the success callback at creation time.
     */
    constructor(context: Context, validateSuccessCallback: (Boolean) -> Unit): this(context) {
        this.validateSuccessCallback = validateSuccessCallback
    }

    /**
     * The window feature must be requested before setContentView, and initView needs the inflated
     * layout, so this order is required. Touches outside the dialog do not cancel it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        a.a().c("phone_login", "phone_login_dialog_show", HashMap())
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_phone_login)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // A hidden send-code view means a countdown was running when onStop removed all handler
        // messages, so ticking restarts from the current clockCount rather than from 60.
        if (findViewById<TextView>(R.id.sendCode).visibility == View.GONE) {
            handler.sendEmptyMessageDelayed(CLOCK_RUN, 1000L)
        }
    }

    public override fun onStop() {
        super.onStop()
        a.a().c("phone_login", "phone_login_dialog_dismiss", HashMap())
        // Drops any pending countdown tick so the handler stops updating views while the dialog is
        // not shown.
        handler.removeCallbacksAndMessages(null)

        // Aborts the latest send and validation requests, if either was ever issued.
        if (sendCodeRequest != null) {
            mapiService().abort(sendCodeRequest, null, true)
        }

        if (validateCodeRequest != null) {
            mapiService().abort(validateCodeRequest, null, true)
        }
    }

    // Countdown shown in place of the send-code button until a new code may be requested
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                // Swaps the send-code view for the clock and shows 60s; each later tick arrives
                // one second after the previous one.
                CLOCK_START -> {
                    findViewById<TextView>(R.id.clock).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sendCode).visibility = View.GONE

                    clockCount = 60
                    findViewById<TextView>(R.id.clock).text = clockCount.toString() + "s"
                    sendEmptyMessageDelayed(CLOCK_RUN, 1000L)
                }

                CLOCK_RUN -> {
                    // Trace: after START shows 60s, ticks show 59s down to 0s over 60 seconds, and
                    // the next tick, seeing 0, posts CLOCK_END, so the clock reads 0s for one
                    // second before the send-code view returns.
                    if (clockCount == 0) {
                        sendEmptyMessage(CLOCK_END)
                    } else {
                        clockCount--
                        findViewById<TextView>(R.id.clock).text = clockCount.toString() + "s"
                        sendEmptyMessageDelayed(CLOCK_RUN, 1000L)
                    }
                }

                CLOCK_END -> {
                    findViewById<TextView>(R.id.clock).visibility = View.GONE
                    findViewById<TextView>(R.id.sendCode).visibility = View.VISIBLE
                }

                else -> {
                    super.handleMessage(msg)
                }
            }
        }
    }

    fun initView() {
        // An empty number shows a toast and returns without a request; otherwise the view is
        // disabled until the send request's callback re-enables it.
        findViewById<TextView>(R.id.sendCode).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                a.a().c("phone_login", "send_code", HashMap())
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.mobileInput).editableText.toString())) {
                    showToast("手机号不能为空", Toast.LENGTH_SHORT)
                    return
                }

                sendVerifyCode(findViewById<EditText>(R.id.mobileInput).editableText.toString())
                findViewById<TextView>(R.id.sendCode).isEnabled = false
            }
        })

        // Both the number and the code must be non-empty; the verify button stays disabled until
        // the validation request finishes or fails.
        findViewById<Button>(R.id.verifyBtn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                a.a().c("phone_login", "validate_code", HashMap())

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.mobileInput).editableText.toString())) {
                    showToast("手机号不能为空", Toast.LENGTH_SHORT)
                    return
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.codeInput).editableText.toString())) {
                    showToast("验证码不能为空", Toast.LENGTH_SHORT)
                    return
                }

                verifyCode(findViewById<EditText>(R.id.mobileInput).editableText.toString(),
                        findViewById<EditText>(R.id.codeInput).editableText.toString())
                findViewById<Button>(R.id.verifyBtn).isEnabled = false
            }
        })

        findViewById<EditText>(R.id.mobileInput).addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send-code is enabled only once the number reaches 11 characters, so 10 digits
                // keeps it disabled and grey; this checks length only, not digits. Colour and
                // enabled state are set together to stay in step.
                if (findViewById<EditText>(R.id.mobileInput).editableText.toString().length < 11) {
                    findViewById<TextView>(R.id.sendCode).setTextColor(context.resources.getColor(R.color.btn_theme_disable))
                    findViewById<TextView>(R.id.sendCode).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.sendCode).setTextColor(context.resources.getColor(R.color.cancel_text_color))
                    findViewById<TextView>(R.id.sendCode).isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })

        findViewById<ImageView>(R.id.closeBtn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Posts CLOCK_START instead of changing views directly, so the countdown runs through the
     * handler's queue.
     */
    public fun clockStart() {
        handler.sendEmptyMessage(CLOCK_START)
    }

    fun sendVerifyCode(mobile: String) {
        // Builds a GET URL with the number as the phone query parameter, with caching disabled so
        // each tap reaches the server.
        sendCodeRequest = BasicMApiRequest.mapiGet(Uri.parse(MAPI.SEND_CODE).buildUpon()
                .appendQueryParameter("phone", mobile)
                .build()
                .toString(), CacheType.DISABLED, OQWResponse.DECODER)

        mapiService().exec(sendCodeRequest, object: ModelRequestHandler<OQWResponse> () {
            override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                findViewById<TextView>(R.id.sendCode).isEnabled = true
                showToast("发送失败，请重试", Toast.LENGTH_SHORT)
            }

            override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                // The view is re-enabled on every outcome, but on success clockStart follows and
                // CLOCK_START hides it behind the clock. Only statusCode 2000 counts as sent; any
                // other status shows the server's errorDescription.
                findViewById<TextView>(R.id.sendCode).isEnabled = true
                if (response?.statusCode == 2000) {
                    showToast("发送成功", Toast.LENGTH_SHORT)
                    clockStart()
                } else {
                    showToast(response!!.errorDescription, Toast.LENGTH_SHORT)
                }
            }
        })
    }

    fun verifyCode(mobile: String, code: String) {
        // Parameters go to mapiPost as alternating name and value strings: phone, the number,
        // code, the code.
        val queryParam: MutableList<String> = ArrayList()
        queryParam.add("phone")
        queryParam.add(mobile)
        queryParam.add("code")
        queryParam.add(code)
        validateCodeRequest = BasicMApiRequest.mapiPost(MAPI.VALIDATE_CODE_V2, OQWValidateCodeResponse.DECODER, *queryParam.toTypedArray())

        mapiService().exec(validateCodeRequest, object : ModelRequestHandler<OQWValidateCodeResponse>() {
            override fun onRequestFailed(request: MApiRequest<OQWValidateCodeResponse>?, msg: SimpleMsg?) {
                findViewById<Button>(R.id.verifyBtn).isEnabled = true
                showToast("网络错误", Toast.LENGTH_SHORT)
            }

            override fun onRequestFinish(request: MApiRequest<OQWValidateCodeResponse>?, response: OQWValidateCodeResponse?) {
                findViewById<Button>(R.id.verifyBtn).isEnabled = true

                // Only statusCode 2000 counts as success: the callback gets firstOpen from
                // validateCodeMsg, then the dialog closes; otherwise errorDescription is shown and
                // the dialog stays open for another try.
                if (response?.statusCode == 2000) {
                    if (null != validateSuccessCallback) {
                        validateSuccessCallback!!.invoke(response.validateCodeMsg.firstOpen)
                    }

                    dismiss()
                } else {
                    showToast(response!!.errorDescription, Toast.LENGTH_SHORT)
                }
            }
        })
    }

    /**
     * The first call creates and centres the toast; later calls only replace its text and
     * duration, and every call ends by showing it.
     */
    private fun showToast(msg: String, duration: Int) {
        if(toast == null) {
            toast = Toast.makeText(context, msg, duration)
            toast!!.setGravity(Gravity.CENTER, 0, 0)
            toast!!.show()
        } else {
            toast!!.setText(msg)
            toast!!.setDuration(duration)
        }
        toast!!.show()
    }
}
