/*
 * Lets the user choose between default and custom table-number voice prompts, attach and upload an
 * audio file for each table flag and digit, preview those files, and return the choices to the
 * caller. onCreate reads the starting state from intent extras. Custom mode builds `datas` by
 * merging the rows from getTableFlag with the JSON list in `tableNoVoice`. A row's pick action
 * stores its position in `uploadIndex` and launches a picker with request code 1. onActivityResult
 * then queues an AudioUploadTask whose callbacks rewrite that row and refresh the adapter. finish
 * turns `datas` back into JSON in the result intent, so `uploadIndex` must be set before the
 * picker result arrives.
 */
package com.dianping.horai.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.dianping.horai.adapter.VoiceAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.AudioPlayerManager
import com.dianping.horai.model.TableAudioInfo
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.model.TableVoiceInfo
import com.dianping.horai.sound.AudioFileHelper
import com.dianping.horai.sound.broadcastplayer.AudioPlayCallback
import com.dianping.horai.utils.AudioUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.FileSizeUtils
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.utils.upload.AudioUploadTask
import com.dianping.horai.utils.upload.UploadCallback
import com.dianping.horai.utils.upload.UploadManager
import com.dianping.horai.utils.upload.UploadUrlHelper
import com.dianping.horai.view.ConfirmDialog
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_upload_audio_table.*
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

class UploadAudioTableActivity : BaseHoraiActivity() {
    /**
     * Holds TableAudioInfo rows, although it is typed Any. Every handler casts them back. The same
     * list is handed to VoiceAdapter at creation and again through setDatas after each change.
     */
    var datas = ArrayList <Any>();
    private var tableId = 0L;
    /**
     * Row position recorded by pickAudioFile and read in onActivityResult. Only one pending pick
     * is tracked, so a later pick replaces an earlier one.
     */
    private var uploadIndex = 0;
    /**
     * JSON array of TableVoiceInfo from the caller. It is parsed every time setTableNumDataList
     * runs.
     */
    private var tableNoVoice: String ?= null;
    private var voiceAdapter: VoiceAdapter?= null;
    /**
     * True selects the default table voice. finish returns it inverted as an int: 1 for custom, 0
     * for default.
     */
    private var isDefault = true;
    /**
     * Which voice-package icon is shown: -1 and -2 select their own icons, and any other value
     * shows the normal icon.
     */
    private var defaultVoicePackage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_audio_table)
        initActionBar("桌号相关语音");
        tableNoVoice = intent.getStringExtra("tableNoVoice")
        isDefault = intent.getBooleanExtra("isDefault", true)
        tableId = intent.getLongExtra("id", 0)
        defaultVoicePackage = intent.getIntExtra("defaultVoicePackage", 0)
        // Each switch to custom mode rebuilds `datas` through setTableNumDataList.
        customLayout.setOnClickListener {
            customRb.isChecked = true;
            defaultRb.isChecked = false;
            custoTableVoiceLayout.visibility = View.VISIBLE;
            setTableNumDataList();
            isDefault = false;
        };

        // Setting defaultRb here fires defaultRb's own listener first, which sets GONE and
        // isDefault = true. The lines after it then run and overwrite those values, so the final
        // state follows the button that changed. Keep the state lines after the isChecked
        // assignments.
        customRb.setOnCheckedChangeListener { p0, p1 ->
            customRb.isChecked = p1;
            defaultRb.isChecked = !p1;
            custoTableVoiceLayout.visibility = View.VISIBLE;
            setTableNumDataList();
            isDefault = false;
        };

        defaultLayout.setOnClickListener {
            defaultRb.isChecked = true;
            customRb.isChecked = false;
            custoTableVoiceLayout.visibility = View.GONE;
            isDefault = true;
        };

        // Mirrors the custom listener. A nested call into customRb's listener runs first and may
        // also rebuild the list, then the lines below restore GONE and isDefault = true.
        defaultRb.setOnCheckedChangeListener { p0, p1 ->
            defaultRb.isChecked = p1;
            customRb.isChecked = !p1;
            custoTableVoiceLayout.visibility = View.GONE;
            isDefault = true;
        };

        // The listeners are already attached, so these assignments can fire them too. The end
        // state still matches isDefault because each listener finishes with its own values.
        if (isDefault) {
            defaultRb.isChecked = true;
            customRb.isChecked = false;
            custoTableVoiceLayout.visibility = View.GONE;
        } else {
            defaultRb.isChecked = false;
            customRb.isChecked = true;
            custoTableVoiceLayout.visibility = View.VISIBLE;
            setTableNumDataList();
        }

        //默认语音设置
        normalVoiceView.setOnClickListener {
            // While voice mode is locked, a tap only shows the guide and leaves
            // defaultVoicePackage unchanged. The same check guards all three package views.
            if (HoraiInitApp.getInstance().isVoiceModeLocked) {
                HoraiInitApp.getInstance().showVoiceModeGuide(this)
            } else {
                defaultVoicePackage = 0
                showVoiceModeView()
            }
        }
        yyVoiceView.setOnClickListener {
            if (HoraiInitApp.getInstance().isVoiceModeLocked) {
                HoraiInitApp.getInstance().showVoiceModeGuide(this)
            } else {
                defaultVoicePackage = -1
                showVoiceModeView()
            }
        }
        cyVoiceView.setOnClickListener {
            if (HoraiInitApp.getInstance().isVoiceModeLocked) {
                HoraiInitApp.getInstance().showVoiceModeGuide(this)
            } else {
                defaultVoicePackage = -2
                showVoiceModeView()
            }
        }
        // Shows the icon for the package value read from the intent.
        showVoiceModeView()
    }



    /**
     * Exactly one of the three icons is visible after each call. For example, 0 and any unlisted
     * value both fall to the else branch.
     */
    private fun showVoiceModeView() {
        when (defaultVoicePackage) {
            -1 -> {
                normalModeIcon.visibility = View.GONE
                yyModeIcon.visibility = View.VISIBLE
                cyModeIcon.visibility = View.GONE
            }
            -2->{
                normalModeIcon.visibility = View.GONE
                yyModeIcon.visibility = View.GONE
                cyModeIcon.visibility = View.VISIBLE
            }
            else -> {
                normalModeIcon.visibility = View.VISIBLE
                yyModeIcon.visibility = View.GONE
                cyModeIcon.visibility = View.GONE
            }
        }
    }




    /**
     * Asynchronous callbacks check this so that they ignore events once the activity is finishing.
     */
    fun isActivityFinish(): Boolean {
        return this.isFinishing
    }

    /**
     * A null or empty string, or JSON that parses to null or an empty list, falls back to
     * fillWithDefault. Otherwise there is one row per getTableFlag entry, in the map's insertion
     * order.
     */
    private fun setTableNumDataList() {
        if (!TextUtils.isEmpty(tableNoVoice)) {
            var listData = DeviceUtils.getGson().fromJson<List<TableVoiceInfo>>(tableNoVoice, object : TypeToken<List<TableVoiceInfo>>() {}.type)
            if (listData == null || listData.isEmpty()) {
                fillWithDefault()
            } else {
                this.datas.clear()
                getTableFlag().forEach { (_, u) ->
                    var tableAudioInfo = TableAudioInfo();
                    tableAudioInfo.key = u.key;
                    tableAudioInfo.customFlag = u.customFlag;
                    // Labels rows of the custom-flag type by their first character: digit,
                    // Chinese, otherwise letter. For example, key "5" becomes 数字"5". The key is
                    // never empty, because getTableFlag only adds non-empty flags and the digits.
                    if (u.customFlag == AppConstants.CallNumType.getCustomFlagType()) {
                        if (u.key[0].isDigit()) {
                            tableAudioInfo.tableName = "数字\"" + u.key + "\""
                        } else if (this.isChinese(u.key)) {
                            tableAudioInfo.tableName = "汉字\"" + u.key + "\""
                        } else {
                            tableAudioInfo.tableName = "字母\"" + u.key + "\""
                        }
                    } else {
                        tableAudioInfo.tableName = "\"" + u.key + "\""
                    }
                    // Each saved entry with the same key overwrites the row. A non-empty URL gives
                    // status 2 and an empty URL gives 0. If keys are duplicated, the last entry
                    // wins. Saved entries whose key is not in the map are dropped.
                    listData.forEach {
                        if (tableAudioInfo.key == it.key) {
                            tableAudioInfo.fileUrl = it.url;
                            tableAudioInfo.uploadStatus = if (!TextUtils.isEmpty(it.url)) 2 else 0;
                            tableAudioInfo.fileName = AudioFileHelper.getFileName(it.url);
                            tableAudioInfo.fileTargetPath = AudioFileHelper.getFileTargetPath(it.key, tableId);
                            // The size is read from the local audio file derived from the key and
                            // tableId, not from the URL.
                            tableAudioInfo.fileSize = FileSizeUtils.getFileSize(AudioFileHelper.getAudioFilePath(it.key, AudioFileHelper.getAudioDir(tableId)))
                            tableAudioInfo.customFlag = it.customFlag;
                        }
                    }
                    this.datas.add(tableAudioInfo)
                }
            }
        } else {
            fillWithDefault()
        }
        // The adapter is created only once. Later rebuilds reuse `datas` and only notify the
        // adapter.
        if (voiceAdapter == null) {
            voiceAdapter = VoiceAdapter(this.datas)
            voiceAdapter?.setItemListener(AudioItemListener());
            voiceAdapter?.setHasStableIds(true)
            recyclerView.adapter = voiceAdapter
        }
        voiceAdapter?.notifyDataSetChanged()
    }


    /**
     * Builds rows keyed by flag: first every available table type with a non-empty flag, then the
     * digits 0 to 9. Because the digits are written last, a table flag such as "3" is replaced by
     * the digit entry. It keeps its first position, since mutableMapOf preserves insertion order.
     */
    private fun getTableFlag(): MutableMap<String, TableVoiceInfo> {
        var tableFlagMap = mutableMapOf<String, TableVoiceInfo>()
        var instance = TableDataService.getInstance()
        var tableTypes: MutableList<TableTypeInfo> = instance.availableTableList
        if (!tableTypes.isEmpty()) {
            for (tableType in tableTypes) {
                var type: String = tableType.flag
                var flag: String = tableType.flag

                if (flag.length > 0) {
                    var tableVoiceInfo = TableVoiceInfo(type, 0, "", tableType.customFlag)
                    tableFlagMap.put(flag, tableVoiceInfo)
                }
            }
        }
        // 数字 0-9 总是加入
        for (c in 0..9) {
            var type = c.toString();
            var flag = c.toString();
            var url = AppConstants.CallNumType.getCustomFlagType();
            tableFlagMap[type] = TableVoiceInfo(flag, 0, "", url);
        }
        return tableFlagMap
    }

    /**
     * Produces the same rows and labels as setTableNumDataList but without file data. The
     * labelling logic is repeated in both, so a label change must be made in both places.
     */
    private fun fillWithDefault() {
        this.datas.clear()
        getTableFlag().forEach { (_, u) ->
            var tableAudioInfo = TableAudioInfo();
            tableAudioInfo.key = u.key;
            tableAudioInfo.customFlag = u.customFlag;
            if (u.customFlag == AppConstants.CallNumType.getCustomFlagType()) {
                if (u.key[0].isDigit()) {
                    tableAudioInfo.tableName = "数字\"" + u.key + "\""
                } else if (this.isChinese(u.key)) {
                    tableAudioInfo.tableName = "汉字\"" + u.key + "\""
                } else {
                    tableAudioInfo.tableName = "字母\"" + u.key + "\""
                }
            } else {
                tableAudioInfo.tableName = "\"" + u.key + "\""
            }
            this.datas.add(tableAudioInfo)
        }
    }

    /**
     * True if any character falls between U+4E00 and U+9FA5. For example, "a中" returns true and
     * "ab" returns false. The pattern is compiled on each call.
     */
    fun isChinese(str: String): Boolean {
        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val matcher = pattern.matcher(str)
        return matcher.find()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches both launches in pickAudioFile. Other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            var uri: Uri? = data?.data;
            var tmpFileName = AudioUtils.getPath(this, uri);
            if (TextUtils.isEmpty(tmpFileName)) {
                ToastUtils2.show(this, "无法获取文件路径，请更换文件重新上传");
                return;
            }

            // The suffix check ignores case, so "song.MP3" passes and "song.wav" is rejected with
            // a toast.
            if (!tmpFileName.endsWith(".mp3", true) && !tmpFileName.endsWith(".ogg", true)) {
                ToastUtils2.show(this, "请上传1M以内的mp3、ogg格式的语音文件");
                return;
            }

            if (this.datas.isNotEmpty()) {
                // The row comes from uploadIndex, and the task is tagged with the same index so
                // that its callbacks update that row.
                var tableAudioInfo = this.datas[uploadIndex] as TableAudioInfo;
                var uploadTask = AudioUploadTask(tableAudioInfo.key, uploadIndex, tmpFileName, object : UploadCallback {
                    override fun onProgress(fileName: String?, tag: Int, totalBytes: Long, remainingBytes: Long, done: Boolean) {
                        if (isActivityFinish())
                            return;
                        // The percentage uses integer division. For example, total 200000 with
                        // 50000 remaining gives (150000*100)/200000 = 75, shown as "75%".
                        var progress: String = ((totalBytes - remainingBytes) * 100 / totalBytes).toString() + "%";

                        Log.i("onProgress", "fileName" + fileName + " progress" + progress + " done" + done);

                        if (this@UploadAudioTableActivity.datas.isNotEmpty()) {
                            var tableAudioInfo = this@UploadAudioTableActivity.datas[tag] as TableAudioInfo;
                            // On completion the row gets the server URL and status 2. Before that,
                            // it shows the progress text, the bar value and status 1.
                            if (done) {
                                var tmpFileUrl = UploadUrlHelper.getServerUrl(fileName);
                                Log.i("onProgress", "serverFileUrl" + tmpFileUrl + " fileName" + fileName + " progress" + progress + " done" + done);
                                tableAudioInfo.fileName = AudioFileHelper.getFileName(fileName);
                                tableAudioInfo.fileUrl = tmpFileUrl;
                                tableAudioInfo.fileSize = FileSizeUtils.formatSize(totalBytes)
                                tableAudioInfo.uploadStatus = 2;
                                this@UploadAudioTableActivity.datas[tag] = tableAudioInfo;
                                this@UploadAudioTableActivity.voiceAdapter?.setDatas(this@UploadAudioTableActivity.datas)
                                this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                            } else {

                                tableAudioInfo.fileName = AudioFileHelper.getFileName(fileName);
                                tableAudioInfo.fileSize = FileSizeUtils.formatSize(totalBytes)
                                tableAudioInfo.progress = progress;
                                tableAudioInfo.progressbar = (((totalBytes - remainingBytes) * 100) / totalBytes).toInt();
                                tableAudioInfo.uploadStatus = 1;
                                this@UploadAudioTableActivity.datas.set(tag, tableAudioInfo);

                                this@UploadAudioTableActivity.voiceAdapter?.setDatas(this@UploadAudioTableActivity.datas)
                                this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                            }

                        }
                    }

                    // Shows the message, which must be non-null because of !!, then resets the
                    // tagged row to an empty status-0 row.
                    override fun onUploadFailed(tag: Int, errorMessage: String?) {
                        if (isActivityFinish())
                            return;
                        ToastUtils2.show(this@UploadAudioTableActivity, errorMessage!!);
                        if (!this@UploadAudioTableActivity.datas.isEmpty()) {
                            var tableAudioInfo = this@UploadAudioTableActivity.datas[tag] as TableAudioInfo;
                            tableAudioInfo.fileName = ""
                            tableAudioInfo.fileUrl = "";
                            tableAudioInfo.fileSize = ""
                            tableAudioInfo.uploadStatus = 0;
                            this@UploadAudioTableActivity.datas[tag] = tableAudioInfo;
                            this@UploadAudioTableActivity.voiceAdapter?.setDatas(this@UploadAudioTableActivity.datas)
                            this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                        }
                    }

                })

                // The upload runs from UploadManager after this returns. Results arrive only
                // through the callbacks above.
                UploadManager.getInstance().add(uploadTask);

            }
        }
    }

    /**
     * Runs on every finish, including back navigation. Each row becomes TableVoiceInfo(key, 0, url
     * or "", customFlag), so rows without a file are sent with an empty URL. When `datas` is empty
     * the tableNoVoice extra is omitted.
     */
    override fun finish() {
        var intent = Intent();
        if (datas.isNotEmpty()) {
            var tableVoiceInfos = ArrayList<TableVoiceInfo>()
            datas.forEach { tableAudioInfo ->
                var temp_tableAudioInfo = tableAudioInfo as TableAudioInfo

                var tableVoiceInfo = TableVoiceInfo(temp_tableAudioInfo.key, 0, temp_tableAudioInfo.fileUrl
                        ?: "", temp_tableAudioInfo.customFlag)

                tableVoiceInfos.add(tableVoiceInfo)
            }
            intent.putExtra("tableNoVoice", DeviceUtils.getGson().toJson(tableVoiceInfos))
        }
        intent.putExtra("isDefault", if (!isDefault) 1 else 0)
        intent.putExtra("defaultVoicePackage", defaultVoicePackage)
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent)
        super.finish()
    }

    override fun pageName() = "upload_call_flag"

    /**
     * Receives row actions from VoiceAdapter and writes changes back into `datas` at the given
     * position.
     */
    inner class AudioItemListener : VoiceAdapter.VoiceItemListener {
        override fun pickAudioFile(data: Any, position: Int) {
            uploadIndex = position;
            try {
                val intent = Intent("android.intent.action.PICK");
                intent.addCategory("android.intent.category.OPENABLE");
                //使用startActivityForResult()启动Intent
                startActivityForResult(intent, 1);
            } catch (t1: Throwable) {
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 1);
                } catch (t2: Throwable) {
                    var confirmDialog = ConfirmDialog("", "当前设备不支持上传，您可以在手机端上传后，同步至本设备使用", this@UploadAudioTableActivity)
                    confirmDialog.setButton("知道了") { confirmDialog.dismiss() };
                    confirmDialog.show();
                }
            }
        }

        /**
         * Does nothing for rows without a URL. It prefers the downloaded copy of the URL, then the
         * local file for the key; either must exist and be non-empty, otherwise it shows "文件异常".
         */
        override fun togglePlay(data: Any, position: Int) {
            var tableAudioInfo = data as TableAudioInfo;
            if (!TextUtils.isEmpty(tableAudioInfo.fileUrl)) {
                var filePath = AudioFileHelper.getAudioFilePath(tableAudioInfo.key, AudioFileHelper.getAudioDir(tableId));
                var newFile = AudioFileHelper.getDownloadFilePath(tableAudioInfo.fileUrl);
                var oldAudioPath = File(filePath);
                var newAudioPath = File(newFile);
                var tmpPath: String? = filePath;
                if (newAudioPath.exists() && newAudioPath.length() > 0) {
                    tmpPath = newFile;
                } else if (oldAudioPath.exists() && oldAudioPath.length() > 0) {
                    tmpPath = filePath;
                } else {
                    tmpPath = null;
                }

                if (tmpPath.isNullOrEmpty()) {
                    ToastUtils2.show(this@UploadAudioTableActivity, "文件异常");
                    return;
                }

                // The label doubles as play state: "暂停" means this row is playing, so a tap stops
                // playback and resets the label.
                if (tableAudioInfo.playBtn.toString() == "暂停") {
                    AudioPlayerManager.getInstance().stop();
                    tableAudioInfo.playBtn = "试听"
                    this@UploadAudioTableActivity.datas[position] = data
                    this@UploadAudioTableActivity.voiceAdapter?.setDatas(this@UploadAudioTableActivity.datas)
                    this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                } else {
                    // Resets the shared player before starting, so at most one file plays at a
                    // time.
                    AudioPlayerManager.getInstance().reset();
                    // The completion, stop and error callbacks all run this task to restore the
                    // "试听" label. It skips the update once the activity is finishing.
                    val task = Runnable {
                        if (!isActivityFinish()) {
                            tableAudioInfo.playBtn = "试听"
                            this@UploadAudioTableActivity.datas[position] = data
                            this@UploadAudioTableActivity.voiceAdapter?.setDatas(this@UploadAudioTableActivity.datas)
                            this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                        }
                    }
                    AudioPlayerManager.getInstance().play(tmpPath, object : AudioPlayCallback {
                        override fun onComplete() {
                            task.run();
                        }

                        override fun onPlayStateChanged(isPlaying: Boolean) {
                        }

                        override fun onStop() {
                            task.run();
                        }

                        override fun onError() {
                            task.run();
                        }


                    });
                    // The label is set after play() is called. A callback that fires synchronously
                    // inside play() would have its reset overwritten here.
                    tableAudioInfo.playBtn = "暂停"
                    this@UploadAudioTableActivity.datas[position] = data
                    this@UploadAudioTableActivity.voiceAdapter?.setDatas(this@UploadAudioTableActivity.datas)
                    this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                }
            }
        }

        /**
         * Clears every file field and sets status 0. Playback is stopped whichever row is playing,
         * and only when `datas` is non-empty.
         */
        override fun clearUploadItem(data: Any, position: Int) {
            if (isActivityFinish()) {
                return;
            }
            var tableAudioInfo = data as TableAudioInfo;
            tableAudioInfo.uploadStatus = 0;
            tableAudioInfo.fileName = "";
            tableAudioInfo.fileSize = "";
            tableAudioInfo.fileUrl = "";
            tableAudioInfo.fileTargetPath = "";
            tableAudioInfo.fileTmpPath = "";
            if (this@UploadAudioTableActivity.datas.isNotEmpty()) {

                this@UploadAudioTableActivity.datas[position] = data
                this@UploadAudioTableActivity.voiceAdapter?.notifyDataSetChanged()
                AudioPlayerManager.getInstance().stop();
            }
        }

    }

}
