/*
 * Opens the custom voice package guide screen and closes itself once that screen returns
 * RESULT_OK, which happens after a save or a discard.
 */
package com.dianping.horai.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.utils.DeviceUtils

class UploadAudioTipsActivity : BaseHoraiActivity() {
    override fun pageName(): String {
        return "upload_call_tip"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_audio_tips)
        initActionBar("自定义语音包")
        findViewById<TextView>(R.id.startUploadBtn).setOnClickListener {
            var isContained = false
            // Set when any table type has a flag outside the call number flags
            for (table in TableDataService.getInstance().getTableList()) {
                // A single table whose flag is outside the call-number flags is enough; the loop
                // stops there.
                if (!AppConstants.CallNumType.getFlags().contains(table.flag)) {
                    isContained = true
                    break;
                }
            }
            var uri = Uri.parse(DeviceUtils.getServerUrl() + "uploadaudioguide")  //指定网址
            var intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra("isContained", isContained)
            // The guide screen receives this flag and, when it is true, opens the table-voice
            // screen immediately.
            startActivityForResult(intent, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as leaving the guide without changes, keeps this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 2){
            finish()
        }
    }
}
