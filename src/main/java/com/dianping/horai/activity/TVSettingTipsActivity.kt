/*
 * Lets the user edit the caption tips for the TV named by the tvName and tvIp extras, then applies
 * them to that TV and to every connected TV of the same model. onCreate fills the editor from the
 * stored tips after removing the TIPS prefix and the shop name. A TextWatcher holds the text to 50
 * characters and updates the counter. callSave reverses this by adding the prefix and shop name
 * back and stripping line breaks, then sends and saves the result and finishes.
 */
package com.dianping.horai.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.tvconnect.TVConnectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TVSettingTipsActivity : BaseHoraiActivity() {

    /**
     * Set from the intent extras in onCreate; a missing extra becomes an empty string.
     */
    var tvName: String = ""
    var tvIp: String = ""
    var tips: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch and
        // the body below is skipped; callSave uses the same guard.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "757b60729ab5539634ec24b335a591b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "757b60729ab5539634ec24b335a591b6")
        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_tvsettingtips_layout)

            tvName = intent.getStringExtra("tvName") ?: ""
            tvIp = intent.getStringExtra("tvIp") ?: ""
            tips = intent.getStringExtra("tips") ?: ""

            // The save action runs callSave, while the other action finishes without saving.
            initOperateBar("字幕-$tvName", { _ -> callSave() }, { _ -> finish() })
            findViewById<EditText>(R.id.tvTips).addTextChangedListener(object : TextWatcher {
                @SuppressLint("SetTextI18n")
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Blank text updates the counter and skips the length check.
                    if (s.isNullOrBlank()) {
                        findViewById<TextView>(R.id.wordNum).text = "${s?.length ?: 0}/50"
                        return
                    }
                    try {
                        var str = s.toString()
                        // Tips are limited to 50 characters; drop the last one when exceeded
                        if (s.length > 50) {
                            val endIndex = s.length - 1
                            str = s.subSequence(0, endIndex).toString()
                            findViewById<EditText>(R.id.tvTips).setText(str)
                            findViewById<EditText>(R.id.tvTips).setSelection(str.length)
                        }
                        findViewById<TextView>(R.id.wordNum).text = "${str.length}/50"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun beforeTextChanged(str: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Stored tips carry the prefix and shop name added by callSave, so both are removed
            // here to show only the part the user typed.
            if (!TextUtils.isEmpty(tips)) {
                if (tips.contains(TIPS)) {
                    tips = tips.replace(TIPS, "")
                }
                val shopName = RequestUtils.getShopName()
                if (!TextUtils.isEmpty(shopName) && tips.contains(shopName)) {
                    tips = tips.replace(shopName, "")
                }
                findViewById<EditText>(R.id.tvTips).setText(tips)
            }
        }
    }

    private fun callSave() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "db905dd22d97055da8b7e5c295e44219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "db905dd22d97055da8b7e5c295e44219")
        } else {
            // A blank field leaves tips empty and skips the prefix and shop name, so an empty
            // string is set and sent.
            var tips = findViewById<EditText>(R.id.tvTips).text.toString().trim()
            if (!TextUtils.isEmpty(tips)) {

                // The contains checks keep the prefix and shop name from being added twice if the
                // text already holds them.
                if (!tips.contains(TIPS)) {
                    tips = TIPS + tips
                }
                val shopName = RequestUtils.getShopName()
                if (!TextUtils.isEmpty(shopName) && !tips.contains(shopName)) {
                    tips += shopName
                }

                if (tips.contains("\n")) {
                    tips = tips.replace("\n", "")
                }
            }

            // This TV gets the tips set here, and it is sent and saved after the loop whether or
            // not it is connected.
            val tvConnectInfo = TVConnectManager.getInstance().getTV(tvIp)
            tvConnectInfo.setTips(tips)
            // Push the same tips to every connected TV of the same model
            TVConnectManager.getInstance().tvConnectInfos.forEach {
                it.value?.apply {
                    // TextUtils.equals treats two null models as equal, so a TV with no model
                    // matches an edited TV with no model.
                    if (isConnected() && TextUtils.equals(tvConnectInfo.tvmodel, tvmodel)) {
                        setTips(tips)
                        save2File(this@TVSettingTipsActivity)
                        sendTips(tips)
                    }
                }
            }
            tvConnectInfo.sendTips(tips)
            tvConnectInfo.save2File(this@TVSettingTipsActivity)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun pageName(): String = "tv_tip_setting"


    companion object {
        /**
         * Prefix that callSave adds and onCreate removes; since matching uses contains and
         * replace, it is removed wherever it appears in the text.
         */
        const val TIPS = "美团排队支持在线取号，无需到店，即可取号。     "

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
