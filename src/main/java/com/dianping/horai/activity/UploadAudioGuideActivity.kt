/*
 * Creates or edits a custom voice package, which holds a name, an uploaded guide audio file and
 * per-table voice settings collected on a separate table-voice screen. onCreate fills the screen
 * from the "customAudioPkg" extra in edit mode, or starts from a blank CustomVoiceInfo in add
 * mode. onActivityResult handles two request codes. Code 1 is a picked audio file, which is
 * uploaded and whose server path goes into serverFileUrl. Code 2 is the table-voice result, which
 * updates callNoVoiceItem and defaultVoicePackage. saveClick checks the input and posts the
 * package to the server. On success the record is stored, files are copied into the package
 * directory on the UploadManager executor, and the screen finishes after a delay. A text snapshot
 * taken at the end of onCreate lets cancel and back skip the discard prompt when nothing has
 * changed.
 */
package com.dianping.horai.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.constants.ShopChangedEvent
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.manager.AudioPlayerManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWCallNoInstructDetail
import com.dianping.horai.mapimodel.OQWCallNoVoiceContent
import com.dianping.horai.mapimodel.OQWCallNoVoiceItem
import com.dianping.horai.mapimodel.OQWTableNoVoiceDetail
import com.dianping.horai.mapimodel.OQWUpdateCallNoVoiceResponse
import com.dianping.horai.model.CustomVoiceInfo
import com.dianping.horai.model.TableVoiceInfo
import com.dianping.horai.sound.AudioConstants
import com.dianping.horai.sound.AudioFileHelper
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.broadcastplayer.AudioPlayCallback
import com.dianping.horai.utils.AudioUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.FileSizeUtils
import com.dianping.horai.utils.PreferencesUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.utils.upload.AudioUploadTask
import com.dianping.horai.utils.upload.UploadCallback
import com.dianping.horai.utils.upload.UploadManager
import com.dianping.horai.utils.upload.UploadUrlHelper
import com.dianping.horai.view.ConfirmDialog
import com.dianping.model.SimpleMsg
import com.google.gson.reflect.TypeToken
import java.io.File
import org.greenrobot.eventbus.EventBus

class UploadAudioGuideActivity : BaseHoraiActivity() {

    /**
     * True only when a package arrived in the intent. It picks the screen title, decides whether
     * voicePacketId is sent on save, and decides whether the server's returned id replaces the
     * item's id.
     */
    internal var isEditAudio = false
    /**
     * Holds the package being built. It is non-null after onCreate, because add mode puts a blank
     * item in place of the missing extra.
     */
    internal var callNoVoiceItem: CustomVoiceInfo? = null
    /**
     * Server path of the uploaded guide audio. Empty means nothing is uploaded, so saveClick
     * refuses to save; a failed upload sets it back to empty.
     */
    internal var serverFileUrl = ""
    private var isContained: Boolean = false
    /**
     * Read from preferences under "SP_CALL_VOICE_PACKAGE_CONFIG" + id and replaced by the
     * table-voice screen's result. It is written back under the same key after a successful save.
     */
    private var defaultVoicePackage = 0
    private var lastCallVoiceItem: CustomVoiceInfo? = null
    /**
     * Snapshot of the editable state taken once at the end of onCreate, which hasChanged compares
     * against.
     */
    private var initialState = ""
    /**
     * Runs the delayed toast-and-finish after a save; onDestroy clears it so that block cannot run
     * after the activity is destroyed.
     */
    private var handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_audio_guide)

        callNoVoiceItem = intent.getParcelableExtra("customAudioPkg")
        isContained = intent.getBooleanExtra("isContained", false)
        // Opens the table-voice screen right away, with the same request code 2 as go2uploadTable.
        // defaultVoicePackage is read from prefs here first. The result arrives in onActivityResult.
        if (isContained) {
            // A null id is concatenated as the text "null", so in add mode the key ends in "null".
            defaultVoicePackage = PreferencesUtils.getInt(DeviceUtils.getApplication(),
                    "SP_CALL_VOICE_PACKAGE_CONFIG" + callNoVoiceItem?.id, 0)
            val uri = Uri.parse(DeviceUtils.getSchemePrefix() + "uploadaudiotable")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra("id", callNoVoiceItem?.id)
            intent.putExtra("isDefault", false)
            intent.putExtra("tableNoVoice", callNoVoiceItem?.tableNoVoice ?: "")
            intent.putExtra("defaultVoicePackage", defaultVoicePackage)
            // This launch always passes isDefault=false, while go2uploadTable derives the flag
            // from the item's status.
            startActivityForResult(intent, 2)
        }

        // Must be computed before the else branch below swaps a null item for a blank one;
        // otherwise add mode would look like edit mode.
        isEditAudio = callNoVoiceItem != null

        if (callNoVoiceItem != null) {
            serverFileUrl = callNoVoiceItem?.callNoInstruct ?: ""
            findViewById<EditText>(R.id.audioPkgNameEt).setText(callNoVoiceItem?.name)
            findViewById<EditText>(R.id.audioPkgNameEt).setSelection(callNoVoiceItem?.name?.length ?: 0)
            val fileName = AudioFileHelper.getDisplayName(serverFileUrl)
            // Edit mode requires a non-null id here, because it is forced with !!. The size shown
            // comes from the package's local copy, not from the server path.
            val lastFile = AudioFileHelper.getFilePath(AudioConstants.AUDIO_DIR, AudioFileHelper.getPackageDir(callNoVoiceItem!!.id!!))
            findViewById<TextView>(R.id.fileNameTv).text = fileName
            findViewById<TextView>(R.id.fileSizeTv).text = FileSizeUtils.getFileSize(lastFile)
            findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.GONE
            findViewById<TextView>(R.id.uploadBtn).visibility = View.GONE

            defaultVoicePackage = PreferencesUtils.getInt(DeviceUtils.getApplication(),
                    "SP_CALL_VOICE_PACKAGE_CONFIG" + callNoVoiceItem?.id, 0)
        } else {
            // Status 0 makes go2uploadTable send isDefault=true, and it makes both status updaters
            // show the default-voice labels.
            callNoVoiceItem = CustomVoiceInfo()
            callNoVoiceItem?.tableNoVoiceStatus = 0
        }

        // Limits the name to 20 characters by dropping the last character once the text goes past
        // 20. setText fires this listener again, so pasting text that reaches 23 characters cuts
        // it down one character per call: 22, 21, then 20.
        findViewById<EditText>(R.id.audioPkgNameEt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) return
                try {
                    if (s.length > 20) {
                        findViewById<EditText>(R.id.audioPkgNameEt).setText(s.subSequence(0, s.length - 1).toString())
                        findViewById<EditText>(R.id.audioPkgNameEt).setSelection(s.length - 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The snapshot is taken after all fields are filled, so a screen nobody touched compares
        // equal. A result from the table screen opened above arrives later, so it counts as a
        // change.
        lastCallVoiceItem = callNoVoiceItem
        initialState = stateSnapshot()
        if (isEditAudio) {
            // Add mode and edit mode differ only in the title; both wire the same save and cancel
            // handlers.
            initOperateBar("编辑自定义语音包", {
                saveClick()
            }, {
                cancelClick()
            })
        } else {
            initOperateBar("添加自定义语音包", {
                saveClick()
            }, {
                cancelClick()
            })
        }
        findViewById<LinearLayout>(R.id.audioTableLayout).setOnClickListener {
            go2uploadTable()
        }
        // Playback is stopped before picking a file, because a new pick deletes the local file of
        // the current upload.
        findViewById<TextView>(R.id.uploadBtn).setOnClickListener {
            AudioPlayerManager.getInstance().stop()
            selectAudioFile()
        }
        findViewById<TextView>(R.id.changeGuideAudio).setOnClickListener {
            AudioPlayerManager.getInstance().stop()
            selectAudioFile()
        }
        // Toggles between "试听" and "暂停" using the label itself as state. PlayClickListener is used
        // here only to hand the activity to ResetPlayButtonAction, which turns the label back when
        // playback completes, stops or errors.
        findViewById<TextView>(R.id.playBtn).setOnClickListener {
            val playBtn = findViewById<TextView>(R.id.playBtn)
            if (playBtn.text.toString() == "暂停") {
                AudioPlayerManager.getInstance().stop()
                playBtn.text = "试听"
            } else {
                AudioPlayerManager.getInstance().play(AudioFileHelper.getLocalPath(serverFileUrl),
                        UploadAudioGuidePlayCallback(ResetPlayButtonAction(PlayClickListener(this))))
                playBtn.text = "暂停"
            }
        }
        // Copies the existing package directory into the working directory on a background
        // executor; finish deletes the working directory again.
        if (isEditAudio && callNoVoiceItem != null && callNoVoiceItem!!.id!! > 0) {
            UploadManager.getInstance().execute(Runnable {
                AudioUtils.copyDir(AudioFileHelper.getPackageDir(callNoVoiceItem!!.id!!),
                        AudioFileHelper.getWorkingDir())
            })
        }
    }

    /**
     * Opens the table-voice screen with request code 2 and the item's current table data.
     * isDefault is true when the status is 0.
     */
    private fun go2uploadTable() {
        val uri = Uri.parse(DeviceUtils.getSchemePrefix() + "uploadaudiotable")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("id", callNoVoiceItem?.id)
        intent.putExtra("isDefault", callNoVoiceItem?.tableNoVoiceStatus == 0)
        intent.putExtra("tableNoVoice", callNoVoiceItem?.tableNoVoice ?: "")
        intent.putExtra("defaultVoicePackage", defaultVoicePackage)
        startActivityForResult(intent, 2)
    }

    /**
     * Async callbacks check this before touching views, so a finishing screen is left alone.
     */
    internal val isActivityFinish: Boolean
        get() {
            return isFinishing
        }

    /**
     * Runs on every return to the screen, including right after onActivityResult, so the labels
     * always follow the latest item state.
     */
    override fun onResume() {
        super.onResume()
        updateNoVoiceStatus()
    }

    /**
     * Same label logic as updateNoVoiceStatus, but it also counts entries that have a URL and, if
     * any entry lacks one, shows a dialog. It is called only from the code-2 result.
     */
    private fun updateNoVoiceStatus1() {
        callNoVoiceItem?.let {
            if (it.tableNoVoiceStatus == 1) {
                val ts = TableDataService.getInstance()
                val allTables = ts.getTableList()
                findViewById<TextView>(R.id.noUploadAllTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<TextView>(R.id.useDefaultVoiceTv).visibility = View.VISIBLE
                val gson = DeviceUtils.getGson()
                // A null tableNoVoice makes Gson return null, which leads to the default-label
                // branch.
                val voiceInfoList: List<TableVoiceInfo>? = gson.fromJson(it.tableNoVoice, object : TypeToken<List<TableVoiceInfo>>() {

                }.type)
                if (voiceInfoList != null && !voiceInfoList.isEmpty()) {
                    var customSize = 0
                    var isAllCustom = true
                    for (v in voiceInfoList) {
                        // An entry with an empty URL counts as not customised, so one such entry
                        // is enough to clear isAllCustom.
                        if (TextUtils.isEmpty(v.url)) {
                            isAllCustom = false
                        } else
                            customSize++
                    }
                    if (isAllCustom) {
                        findViewById<TextView>(R.id.useDefaultVoiceTv).text = "使用自定义语音"
                        findViewById<TextView>(R.id.noUploadAllTv).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.useDefaultVoiceTv).text = "使用默认语音"
                        findViewById<TextView>(R.id.noUploadAllTv).visibility = View.VISIBLE
                        // The missing count is tables + 10 − custom entries. For example, 5 tables
                        // and 8 entries with URLs give 5 + 10 − 8 = 7.
                        val dialog = ConfirmDialog("", "您有${allTables.size + 10 - customSize}个${"桌号相关语音"}没有上传，如果不上传，这些字符将采用默认语音", this)
                        dialog.setPositiveButton("去上传") {
                            dialog.dismiss()
                            go2uploadTable()
                        }
                        dialog.setNegativeButton("不上传了") {
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                } else {
                    findViewById<TextView>(R.id.noUploadAllTv).visibility = View.GONE
                    findViewById<TextView>(R.id.useDefaultVoiceTv).text = "使用默认语音"
                }
                // Returning here skips the shared default-state block below, which applies only
                // when the status is not 1 or there is no item.
                return
            }
        }
        // Shows the arrow drawable and the default-voice wording for a package that has no custom
        // table voices.
        findViewById<TextView>(R.id.noUploadAllTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.table_arrow_right, 0)
        findViewById<TextView>(R.id.noUploadAllTv).text = "使用默认语音"
        findViewById<TextView>(R.id.useDefaultVoiceTv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.noUploadAllTv).visibility = View.GONE
    }

    /**
     * Sets the labels from tableNoVoiceStatus and tableNoVoice. With status 1, the text is
     * "使用自定义语音" only when every entry has a URL; otherwise it shows the default wording and makes
     * noUploadAllTv visible.
     */
    private fun updateNoVoiceStatus() {
        callNoVoiceItem?.let {
            if (it.tableNoVoiceStatus == 1) {
                val ts = TableDataService.getInstance()
                val allTables = ts.getTableList()
                findViewById<TextView>(R.id.noUploadAllTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<TextView>(R.id.useDefaultVoiceTv).visibility = View.VISIBLE
                val gson = DeviceUtils.getGson()
                val voiceInfoList: List<TableVoiceInfo>? = gson.fromJson(it.tableNoVoice, object : TypeToken<List<TableVoiceInfo>>() {

                }.type)
                if (voiceInfoList != null && !voiceInfoList.isEmpty()) {
                    var isAllCustom = true
                    for (v in voiceInfoList) {
                        if (TextUtils.isEmpty(v.url)) {
                            isAllCustom = false
                        }
                    }
                    if (isAllCustom) {
                        findViewById<TextView>(R.id.useDefaultVoiceTv).text = "使用自定义语音"
                        findViewById<TextView>(R.id.noUploadAllTv).visibility = View.GONE
                    } else {
                        val noUploadCount = voiceInfoList.size
                        findViewById<TextView>(R.id.useDefaultVoiceTv).text = "使用默认语音"
                        findViewById<TextView>(R.id.noUploadAllTv).visibility = View.VISIBLE
                    }
                } else {

                    findViewById<TextView>(R.id.noUploadAllTv).visibility = View.GONE
                    findViewById<TextView>(R.id.useDefaultVoiceTv).text = "使用默认语音"
                }
                return
            }
        }

        findViewById<TextView>(R.id.noUploadAllTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.table_arrow_right, 0)
        findViewById<TextView>(R.id.noUploadAllTv).text = "使用默认语音"
        findViewById<TextView>(R.id.useDefaultVoiceTv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.noUploadAllTv).visibility = View.GONE
    }

    /**
     * Back goes through the same discard check as the cancel button.
     */
    override fun onBackPressed() {
        cancelClick()
    }

    /**
     * Requires a non-blank trimmed name and a finished upload, copies both into the item, and then
     * sends the save request.
     */
    private fun saveClick() {
        val name = findViewById<EditText>(R.id.audioPkgNameEt).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, "请填写语音包名称")
            return
        }
        if (TextUtils.isEmpty(serverFileUrl)) {
            ToastUtils2.show(this, "请上传叫号引导语")
            return
        }
        callNoVoiceItem?.name = name
        callNoVoiceItem?.callNoInstruct = serverFileUrl
        updateCustomVoiceInfo()
    }

    /**
     * Finishes at once when nothing changed, which leaves the result unset. Discarding sets
     * RESULT_OK, which makes UploadAudioTipsActivity close as well.
     */
    private fun cancelClick() {
        if (!hasChanged()) {
            finish()
            return
        }
        val dialog = ConfirmDialog("", "确认放弃此次编辑吗?", this)
        dialog.setPositiveButton("继续编辑") {
            dialog.dismiss()
        }
        dialog.setNegativeButton("放弃") {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        dialog.show()
    }

    private fun hasChanged(): Boolean {
        return stateSnapshot() != initialState
    }

    /**
     * Joins the name, upload path, table JSON, status and default package with "|". Null item
     * fields appear as "null", so the output reads like "abc|path|null|0|0".
     */
    private fun stateSnapshot(): String {
        return findViewById<EditText>(R.id.audioPkgNameEt).text.toString() + "|" + serverFileUrl + "|" +
                callNoVoiceItem?.tableNoVoice + "|" + callNoVoiceItem?.tableNoVoiceStatus + "|" + defaultVoicePackage
    }

    //选择文件
    private fun selectAudioFile() {
        try {
            val target = Intent(Intent.ACTION_PICK)
            target.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(target, 1)
        } catch (e: Throwable) {
            try {
                val target = Intent(Intent.ACTION_GET_CONTENT)
                target.type = "audio/*"
                target.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(target, 1)
            } catch (e2: Throwable) {
                val dialog = ConfirmDialog("", "当前设备不支持上传，您可以在手机端上传后，同步至本设备使用", this)
                dialog.setNegativeButton("知道了") {
                    dialog.dismiss()
                }
                dialog.show()
            }

        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or table screen returns no RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val selectedFileNameUri = data?.data
                // Turns the returned content Uri into a file path; with no path, the file cannot
                // be uploaded.
                val filename = AudioUtils.getPath(this, selectedFileNameUri)
                if (TextUtils.isEmpty(filename)) {
                    ToastUtils2.show(this, "无法获取文件路径，请更换文件重新上传")
                    return
                }
                // Only the file extension is checked, ignoring case, so "a.MP3" and "b.ogg" are
                // accepted and "c.wav" is refused.
                if (!filename!!.endsWith(".mp3", ignoreCase = true) && !filename.endsWith(".ogg", ignoreCase = true)) {

                    ToastUtils2.show(this, "请上传1M以内的mp3、ogg格式的语音文件")
                    return
                }
                // Removes the local copy of the previous upload before replacing it.
                FileSizeUtils.deleteFile(AudioFileHelper.getLocalPath(serverFileUrl))
                val task = AudioUploadTask(AudioConstants.AUDIO_DIR, filename,
                        object : UploadCallback {
                            // Returns to the "not uploaded" state and clears serverFileUrl, so
                            // saving is blocked until another upload succeeds.
                            override fun onFailed(statusCode: Int, errorMsg: String?) {
                                if (isActivityFinish) return
                                ToastUtils2.show(this@UploadAudioGuideActivity, errorMsg!!)
                                serverFileUrl = ""
                                findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.GONE
                                findViewById<TextView>(R.id.uploadBtn).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.uploadAudioProgress).text = ""
                                findViewById<TextView>(R.id.fileSizeTv).text = ""
                                findViewById<TextView>(R.id.fileNameTv).text = ""
                            }

                            override fun onProgress(fileName: String?, bytesUploaded: Int, totalBytes: Long,
                                                    remainingBytes: Long, isDone: Boolean) {
                                if (isActivityFinish) return
                                // Uses Long integer division. For example, a total of 2000 with
                                // 500 remaining gives 1500 × 100 / 2000 = 75, shown as "75%".
                                val process = "" + (totalBytes - remainingBytes) * 100 / totalBytes + "%"
                                Log.i("onProgress", "fileName$fileName progress$process done$isDone")
                                // Only the final progress call sets serverFileUrl; until then the
                                // screen shows the uploading layout and the total size.
                                if (isDone) {
                                    findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.GONE
                                    findViewById<TextView>(R.id.uploadBtn).visibility = View.GONE
                                    findViewById<TextView>(R.id.uploadAudioProgress).text = process
                                    findViewById<TextView>(R.id.fileSizeTv).text = FileSizeUtils.getFileSize(filename)
                                    serverFileUrl = UploadUrlHelper.getUploadedFilePath(fileName)
                                    val fn = AudioFileHelper.getDisplayName(serverFileUrl)
                                    findViewById<TextView>(R.id.fileNameTv).text = fn
                                    Log.i("onProgress", "serverFileUrl$serverFileUrl fileName$fileName progress$process done$isDone")
                                } else {
                                    findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.GONE
                                    findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.uploadBtn).visibility = View.GONE
                                    findViewById<TextView>(R.id.uploadAudioProgress).text = process
                                    findViewById<TextView>(R.id.fileNameTv).text = AudioFileHelper.getDisplayName(fileName)
                                    findViewById<TextView>(R.id.fileSizeTv).text = FileSizeUtils.formatFileSize(totalBytes)
                                }
                            }
                        })
                UploadManager.getInstance().upload(task)
            } else if (requestCode == 2) {
                val tvName = data?.getStringExtra("tableNoVoice")
                val isOpen = data?.getIntExtra("isDefault", 0)
                defaultVoicePackage = data?.getIntExtra("defaultVoicePackage", 0) ?: 0
                if (tvName != null) {
                    callNoVoiceItem?.tableNoVoice = tvName
                }
                callNoVoiceItem?.setTableNoVoiceStatus(isOpen ?: 0)
                updateNoVoiceStatus1()
            }
        }
    }

    /**
     * Does nothing when the shop id is 0. Otherwise it builds the package item from the guide URL,
     * the table entries, the status and the name, and posts it as JSON.
     */
    private fun updateCustomVoiceInfo() {
        if (DeviceUtils.getShopId() == 0) return
        showProgressDialog("保存中...")
        val oqwRequest = OQWCallNoInstructDetail()
        val oqwTables = ArrayList<OQWTableNoVoiceDetail>()
        val pkgContent = OQWCallNoVoiceContent()
        val pkgItem = OQWCallNoVoiceItem()
        oqwRequest.url = callNoVoiceItem?.callNoInstruct

        val gson = DeviceUtils.getGson()
        val voiceInfoList: List<TableVoiceInfo>? = gson.fromJson(callNoVoiceItem?.tableNoVoice, object : TypeToken<List<TableVoiceInfo>>() {

        }.type)
        // Table JSON that is null or fails to parse into a list sends an empty table array.
        if (voiceInfoList != null) {
            for (vi in voiceInfoList) {
                val od = OQWTableNoVoiceDetail()
                od.key = vi.key
                od.url = vi.url
                oqwTables.add(od)
            }
        }
        pkgContent.tableNoVoice = oqwTables.toTypedArray()
        pkgContent.tableNoVoiceStatus = callNoVoiceItem!!.tableNoVoiceStatus
        pkgContent.callNoInstruct = oqwRequest
        pkgItem.voicePacketContent = pkgContent
        pkgItem.voicePacketName = callNoVoiceItem?.name

        if (isEditAudio) {
            pkgItem.voicePacketId = callNoVoiceItem!!.id!!.toInt()

            run {
                // The package is marked status 1 when the one being edited is the voice
                // QueueVoicePlayerManager is using now.
                if (pkgItem.voicePacketId == QueueVoicePlayerManager.getInstance().getCurrentVoiceId())
                    pkgItem.status = 1
            }
        }
        val itemString = DeviceUtils.getGson().toJson(pkgItem).toString()
        val mApiRequest = com.dianping.dataservice.mapi.BasicMApiRequest.mapiPost("http://mapi.service.example/mapi/queue/updatecallnovoice.oqw", OQWUpdateCallNoVoiceResponse.DECODER,
                "voicepacketitem", itemString)
        RequestExecutor.getMapiService().exec(mApiRequest, object : com.dianping.dataservice.mapi.ModelRequestHandler<OQWUpdateCallNoVoiceResponse>() {
            override fun onRequestFinish(mApiRequest: com.dianping.dataservice.mapi.MApiRequest<OQWUpdateCallNoVoiceResponse>?, mApiResponse: OQWUpdateCallNoVoiceResponse?) {
                if (isActivityFinish) return
                // Only status code 2000 counts as success; any other response dismisses the dialog
                // and shows its error text.
                if (mApiResponse != null && mApiResponse.statusCode == 2000) {
                    val content = mApiResponse.content
                    val voicePackageId = content.voicePacketId
                    // A new package takes the id assigned by the server, so the preference key and
                    // the local record below use that id.
                    if (!isEditAudio) {
                        callNoVoiceItem?.id = voicePackageId.toLong()
                    }
                    PreferencesUtils.putInt(DeviceUtils.getApplication(),
                            "SP_CALL_VOICE_PACKAGE_CONFIG" + callNoVoiceItem?.id, defaultVoicePackage)
                    // insertOrReplace lets an edit overwrite the stored record rather than add a
                    // second one.
                    DeviceUtils.getCustomVoiceInfoDao().insertOrReplace(callNoVoiceItem)
                    // Rebuilds the package directory from scratch by deleting it, copying the
                    // guide file, and then copying every table voice that has a URL. After 1000 ms
                    // it shows a toast, returns RESULT_OK and finishes on the main thread.
                    val task = Runnable {
                        AudioUtils.deleteDir(AudioFileHelper.getPackageDir(voicePackageId))
                        FileSizeUtils.copyFile(AudioFileHelper.getLocalPath(serverFileUrl), AudioFileHelper.getPackageFilePath(voicePackageId, AudioFileHelper.getFileName(serverFileUrl)))

                        if (voiceInfoList != null) {
                            for (voiceInfo in voiceInfoList!!) {
                                if (!TextUtils.isEmpty(voiceInfo.url)) {
                                    val filePath = AudioFileHelper.getLocalPath(voiceInfo.url)
                                    val fileName = File(filePath).name
                                    FileSizeUtils.copyFile(filePath, AudioFileHelper.getPackageFilePath(voicePackageId, fileName))
                                }
                            }
                        }
                        handler.postDelayed({
                            ToastUtils2.show(this@UploadAudioGuideActivity, "保存成功")
                            setResult(Activity.RESULT_OK)
                            dismissProgressDialog()
                            finish()
                        }, 1000)
                    }
                    showProgressDialog("保存中...")
                    val usingPkg = ShopConfigManager.getInstance().getCustomVoicePackageId()
                    // ShopChangedEvent is posted only when the saved package is the shop's current
                    // custom package.
                    if (callNoVoiceItem?.id == usingPkg) {
                        EventBus.getDefault().post(ShopChangedEvent(usingPkg))
                    }
                    UploadManager.getInstance().execute(task)
                } else {
                    dismissProgressDialog()
                    ToastUtils2.show(this@UploadAudioGuideActivity, mApiResponse?.errorDescription ?: "")
                }
            }

            override fun onRequestFailed(mApiRequest: com.dianping.dataservice.mapi.MApiRequest<OQWUpdateCallNoVoiceResponse>?, e: SimpleMsg?) {
                if (this@UploadAudioGuideActivity.isActivityFinish) return
                dismissProgressDialog()
                ToastUtils2.show(this@UploadAudioGuideActivity, e!!.content())
            }
        })
        addAutoAbortRequest(mApiRequest)
    }

    /**
     * Removing handler callbacks first stops the delayed save completion from firing on a
     * destroyed screen.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        dismissProgressDialog()
    }

    /**
     * Stops playback if the label shows it is playing, then deletes the working directory that
     * onCreate filled in edit mode.
     */
    override fun finish() {
        if (findViewById<TextView>(R.id.playBtn).text.toString() == "暂停") {
            AudioPlayerManager.getInstance().stop()
            findViewById<TextView>(R.id.playBtn).text = "试听"
        }
        UploadManager.getInstance().execute(Runnable {
            AudioUtils.deleteDir(AudioFileHelper.getWorkingDir())
        })
        super.finish()
    }

    override fun pageName(): String {
        return "upload_audio_guide"
    }

    /**
     * Each of these three actions only dismisses the dialog it was built with.
     */
    class CancelClickAction(val dialog: ConfirmDialog) : ((View) -> Unit) {
        override fun invoke(p1: View) {
            dialog.dismiss()
        }
    }

    class SelectAudioFileClickAction(val dialog: ConfirmDialog) : ((View) -> Unit) {
        override fun invoke(p1: View) {
            dialog.dismiss()
        }
    }

    class UpdateNoVoiceStatusClickAction(val dialog: ConfirmDialog) : ((View) -> Unit) {
        override fun invoke(p1: View) {
            dialog.dismiss()
        }
    }

    /**
     * Sets the play label back to "试听", unless the activity is finishing.
     */
    class ResetPlayButtonAction : () -> Unit {
        lateinit var playClick: PlayClickListener

        constructor(playClickListener: PlayClickListener) : super() {
            playClick = playClickListener
        }

        override fun invoke() {
            if (playClick.activity.isActivityFinish) {
                return
            }
            val playBtn = playClick.activity.findViewById<TextView>(R.id.playBtn)
            playBtn.text = "试听"
        }
    }

    /**
     * Shares one instance that runs AudioUtils.prepare on AudioFileHelper's instance.
     */
    private class PreloadRunnable : Runnable {
        companion object {
            val instance = PreloadRunnable()
        }
        override fun run() {
            AudioUtils.prepare(AudioFileHelper.getInstance())
        }
    }

    /**
     * Completion, stop and error all reset the play label; onPrepared does nothing.
     */
    internal class UploadAudioGuidePlayCallback : AudioPlayCallback {
        private lateinit var resetPlayButton: ResetPlayButtonAction

        constructor(resetAction: ResetPlayButtonAction) : super() {
            resetPlayButton = resetAction
        }
        override fun onError() {
            resetPlayButton()
        }

        override fun onPrepared(playNow: Boolean) {
        }

        override fun onComplete() {
            resetPlayButton()
        }

        override fun onStop() {
            resetPlayButton()
        }

    }

    class PlayClickListener : View.OnClickListener {
        lateinit var activity: UploadAudioGuideActivity

        constructor(uploadAudioGuideActivity: UploadAudioGuideActivity) : super() {
            activity = uploadAudioGuideActivity
        }
        /**
         * Plays the local copy of serverFileUrl. In edit mode, if that copy is missing or empty,
         * it falls back to a file in AUDIO_DIR named from the package id. With nothing playable it
         * does nothing. A second click pauses instead of stopping.
         */
        override fun onClick(it: View?) {
            if (activity.isActivityFinish) {
                return
            }

            try {
                var destPlayAudio: String? = null
                if (activity.serverFileUrl.isNotEmpty()) {
                    destPlayAudio = AudioFileHelper.getLocalPath(activity.serverFileUrl)
                    var destFile = File(destPlayAudio)
                    // Fall back to the locally stored voice file when the downloaded one is missing or empty
                    if (!destFile.exists() || destFile.length() <= 0) {
                        if (activity.isEditAudio && activity.callNoVoiceItem != null) {
                            destPlayAudio = AudioFileHelper.joinPath(AudioConstants.AUDIO_DIR,
                                AudioFileHelper.getFileName(activity.callNoVoiceItem!!.id))
                            destFile = File(destPlayAudio)
                            if (destFile.exists() && destFile.length() > 0) {
                                destPlayAudio = destFile.absolutePath
                            } else {
                                destPlayAudio = null
                            }
                        } else {
                            destPlayAudio = null
                        }
                    }
                }
                if (destPlayAudio.isNullOrEmpty()) {
                    return
                }

                var playBtn = activity.findViewById<TextView>(R.id.playBtn)
                if (playBtn.text.toString() == "暂停") {
                    AudioPlayerManager.getInstance().pause()
                    playBtn = activity.findViewById<TextView>(R.id.playBtn)
                    playBtn.text = "试听"
                } else {
                    // Stops any current playback first, so only one callback is active at a time.
                    AudioPlayerManager.getInstance().stop()
                    var reset = ResetPlayButtonAction(this)
                    AudioPlayerManager.getInstance().play(destPlayAudio, UploadAudioGuidePlayCallback(reset))
                    playBtn = activity.findViewById<TextView>(R.id.playBtn)
                    playBtn.text = "暂停"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * TypeToken subclass that carries the List<TableVoiceInfo> type for Gson.
     */
    internal class TableVoiceInfoListTypeToken : TypeToken<List<TableVoiceInfo>>()
}
