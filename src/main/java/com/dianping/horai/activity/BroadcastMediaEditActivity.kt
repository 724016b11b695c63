/*
 * Lets the user create or edit a voice broadcast: pick an audio file, upload it, preview it and
 * save it with a title. initView reads the optional "broadcast_data" extra, which sets
 * broadcastData, voiceUrl and isCreate for editing, and those values then drive the save request,
 * the toasts and page tracking. The upload runs on a worker thread and reports back through
 * handler messages, which switch between the file view and the upload view on the main thread.
 * playBtn.tag records the button's state and is updated both here and by PlayingStateListener.
 */
package com.dianping.horai.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.dianping.horai.common.R
import com.dianping.horai.constants.BroadcastChangeEvent
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.manager.UploadManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer
import com.dianping.horai.utils.AudioUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.FileSizeUtils
import com.dianping.horai.utils.FileUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.view.ConfirmDialog
import com.dianping.model.SimpleMsg
import kotlinx.android.synthetic.main.activity_broadcast_edit_media_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class BroadcastMediaEditActivity : BaseHoraiActivity() {

    /**
     * Null while creating a new broadcast; filled from the "broadcast_data" intent extra when
     * editing, or created in submitVoice just before saving, and stored locally after a successful
     * save.
     */
    private var broadcastData: BroadcastInfo? = null

    /**
     * While true, both the cancel action and the back key show a wait toast instead of leaving the
     * screen; only setDownloading changes it.
     */
    private var isDownloading: Boolean = false

    /**
     * Values kept in playBtn.tag; only TAG_PALYING changes what a click does (stop instead of
     * play), the others just match the icon and color set with them.
     */
    val TAG_NO_FILE = "no_file"
    val TAG_NO_DOWNLOAD = "no_download"
    val TAG_PERPARE = "play"
    val TAG_PALYING = "playing"

    /**
     * URL of the current voice file; empty means none, which blocks both preview and save. Set
     * from the edited broadcast, replaced after a successful upload, and cleared by delete.
     */
    var voiceUrl: String = ""


    /**
     * Becomes false in initView when editing; it picks the save request mode, the toast after
     * saving and the tracked status in onCreate (1 for create, 2 for edit).
     */
    var isCreate = true

    /**
     * 获取广播数据，如果不为null，则说明是编辑广播，反之，为新增广播
     */
    fun getBroadcastData(): BroadcastInfo? {
        return broadcastData
    }

    fun setBroadcastData(broadcastData: BroadcastInfo?) {
        this.broadcastData = broadcastData
    }

    fun isDownloading(): Boolean {
        return isDownloading
    }

    fun setDownloading(downloading: Boolean) {
        isDownloading = downloading
    }

    /**
     * Created on the main thread, so it carries upload results from the worker thread back to
     * where views may be changed. 274 carries the new URL under "file_url", 275 the error text
     * under "message".
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                274 -> {
                    //上传成功
                    Toast.makeText(this@BroadcastMediaEditActivity,"上传成功", Toast.LENGTH_LONG).show()
                    showVoiceFileView(msg.data.getString("file_url"))
                }
                275 -> {
                    //上传失败
                    ToastUtils2.show(this@BroadcastMediaEditActivity,msg.data.getString("message"))
                    showUploadView()
                }
                else -> {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (isFinishing) return

    }

    /**
     * 试听列表，播放状态回调
     */
    private val onPlayingListener = PlayingStateListener(this)

    /**
     * 播放广播
     */
    internal fun play(songs: List<BroadcastInfo>) {
        // One song is played once, two or more loop, and an empty list plays nothing.
        // PlayingStateListener calls this again after a needed TTS download finishes.
        if (songs.size == 1) {
            BroadcastPlayer.getInstance().playSingleOne(songs[0], onPlayingListener)
        } else if (songs.size > 1) {
            BroadcastPlayer.getInstance().playBroadCastLoop(songs, onPlayingListener)
        }
    }

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_edit_media_layout)
        initView()
        EventBus.getDefault().register(this)
        val params = HashMap<String, Any>()
        params["status"] = if(isCreate) 1 else 2
        PageTracker.a(this, pageName(), params)
    }

    override fun onStart() {
        super.onStart()
        // Runs after initView and on each return to the screen, overriding the button state
        // showVoiceFileView set: a URL with an existing local copy is playable, a URL without one
        // turns gray with TAG_NO_DOWNLOAD, and no URL gives TAG_NO_FILE.
        if (voiceUrl.isNotEmpty()) {
            //本地路地存在
            val localPath = OfflineResourceManger.generateLocalFilePathWithUrl(voiceUrl)
            if(File(localPath).exists()) {
                playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null, null)
                playBtn.setTextColor(resources.getColor(R.color.theme_color))
                playBtn.tag = TAG_PERPARE
            } else {
                playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play_gray), null, null, null)
                playBtn.setTextColor(resources.getColor(R.color.light_gray))
                playBtn.tag = TAG_NO_DOWNLOAD
            }
        } else {
            playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play_gray), null, null, null)
            playBtn.setTextColor(resources.getColor(R.color.light_gray))
            playBtn.tag = TAG_NO_FILE
        }
    }

    fun initView() {
        BroadcastPlayer.getInstance().setOnPlayListener(onPlayingListener)
        uploadVoice.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_PICK)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intent, 1)
            } catch (e: Throwable) {
                try {
                    val intent2 = Intent(Intent.ACTION_GET_CONTENT)
                    intent2.type = "audio/*"
                    intent2.addCategory(Intent.CATEGORY_OPENABLE)
                    startActivityForResult(intent2, 1)
                } catch (e2: Throwable) {
                    val dialog = ConfirmDialog("", "当前设备不支持上传，您可以在手机端上传后，同步至本设备使用", this)
                    dialog.a("知道了") {
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }
        }
        /**
         * 删除文件
         */
        delBtn.setOnClickListener {
            val dialog = ConfirmDialog("", "确认删除该语音文件吗?", this)
            dialog.setNegativeButton("取消") {
                dialog.dismiss()
            }
            dialog.setPositiveButton("确定") {
                // Deleting only clears voiceUrl and restores the upload view; nothing is sent, and
                // a later save refuses for lack of a file.
                voiceUrl = ""
                showUploadView()
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * 播放文件
         */
        playBtn.setOnClickListener {
            // The tag, kept in step by PlayingStateListener.onPlaying, decides: stop while
            // playing, otherwise warn if no file or start a preview.
            if (TAG_PALYING == playBtn.tag) {
                BroadcastPlayer.getInstance().stopAll()
            }else if (voiceUrl.isEmpty()) {
                ToastUtils2.show(this,"未上传语音文件")
            } else {
                playMedia(voiceUrl)
            }
        }
        val title: String
        broadcastData = intent.getParcelableExtra("broadcast_data")
        // A "broadcast_data" extra means editing: its URL and title fill the form; if that URL is
        // null, showVoiceFileView leaves the default views.
        if (broadcastData != null) {
            voiceUrl = broadcastData?.voiceUrl ?: ""
            isCreate = false
            title = "编辑广播"
            titleInput.setText(broadcastData?.title)
            titleInput.setSelection(broadcastData?.title?.length ?: 0)
            showVoiceFileView(broadcastData?.voiceUrl)
            // Type 3 broadcasts keep their file and title: delete stays hidden and the title field
            // is disabled.
            if(broadcastData?.type == 3) {
                delBtn.visibility = View.GONE
                titleInput.isEnabled = false
            }
        } else {
            title = "新增广播"
        }
        // The first callback saves; the second cancels, but not while isDownloading is true.
        initOperateBar(title, {
            PageTracker.a(this, pageName(), "complete_click")
            submitVoice()
        }, {
            if (isDownloading) {
                ToastUtils2.a(this@BroadcastMediaEditActivity, "请等待文件下载完成")
                return@initOperateBar
            }
            PageTracker.a(this, pageName(), "cancel_click")
            finish()
        })
        if(DeviceUtils.q()) {
            tipTextView.visibility = View.VISIBLE
        } else {
            tipTextView.visibility = View.GONE
        }
    }

    /**
     * 试听语音
     */
    fun playMedia(voiceUrl: String) {
        // Wraps the URL in a fresh BroadcastInfo so the player can handle it like a saved
        // broadcast; only the URL comes from this screen.
        BroadcastPlayer.getInstance().playSingleOne(BroadcastInfo(0L, 0, 0, "", "", 0, 0, 2, voiceUrl, false), onPlayingListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful pick is handled whatever the request code; a cancelled pick leaves the
        // views unchanged.
        if (resultCode == RESULT_OK) {
            val uri = data?.data
            val path = FileUtils.getPath(this, uri)
            if (TextUtils.isEmpty(path)) {
                ToastUtils2.a(this, "无法获取文件路径，请更换文件重新上传")
                return
            }
            //文件大小大于5M不做处理
            val sizeM = FileSizeUtils.b(path)
            // Rejects the file when b returns more than 5: 6 is rejected, 5 still passes.
            if(sizeM > 5) {
                ToastUtils2.a(this, "请上传5M以内的mp3、ogg格式的语音文件")
                return
            }
            // The loading view replaces the upload view until handler receives 274 or 275.
            loadingLayout.visibility = View.VISIBLE
            uploadVoiceLayout.visibility = View.GONE
            // Upload callbacks must not touch views, so they only post messages to handler.
            // voiceUrl is written from the success callback before the message is sent and stays
            // unchanged on failure.
            Thread(Runnable {
                val uploader = UploadManager.getInstance(DeviceUtils.e())
                uploader.uploadFile2(path, object : UploadManager.OnUploadListener {
                    override fun onSuccess(fileUrl: String?) {
                        voiceUrl = fileUrl ?: ""
                        val message = Message()
                        message.what = 274
                        val data = Bundle()
                        data.putString("file_url", voiceUrl)
                        message.data = data
                        handler.sendMessage(message)
                    }

                    override fun onFail(message: String?) {
                        val messageData = Message()
                        messageData.what = 275
                        val data = Bundle()
                        data.putString("message", message)
                        messageData.data = data
                        handler.sendMessage(messageData)
                    }
                })
            }).start()
        }
    }

    /**
     * 保存语音文件
     */
    fun submitVoice() {
        // File first, then title; each failed check shows a toast and sends nothing.
        if (voiceUrl.isEmpty()) {
            ToastUtils2.show(this, "未上传语音文件")
            return
        }
        val title = titleInput.text.toString()
        if (title.isEmpty()) {
            ToastUtils2.show(this, "请输入广播标题")
            return
        }
        showProgressDialog("保存中...")
        // On create a new BroadcastInfo is made; title, type 2 and URL are written into it before
        // the request so the object sent is the same one stored locally after success.
        if (broadcastData == null) {
            broadcastData = BroadcastInfo()
        }
        broadcastData!!.title = title
        broadcastData!!.type = 2
        broadcastData!!.voiceUrl = voiceUrl
        addAutoAbortRequest(RequestUtils.saveBroadcast(isCreate, title, voiceUrl, broadcastData, 2,
                object : com.dianping.dataservice.mapi.ModelRequestHandler<OQWResponse>() {
                    override fun onRequestFinish(apiRequest: com.dianping.dataservice.mapi.MApiRequest<OQWResponse>?, resultResponse: OQWResponse?) {
                        if (isFinishing) return
                        dismissProgressDialog()
                        // 2000 means success: store the broadcast locally, return result 321, post
                        // BroadcastChangeEvent(true) and close. 1009 means the broadcast limit is
                        // reached; any other status or a null response counts as a save failure.
                        if (resultResponse != null && resultResponse.statusCode == 2000) {
                            if (isCreate) {
                                ToastUtils2.show(this@BroadcastMediaEditActivity, "创建成功")
                            } else {
                                ToastUtils2.show(this@BroadcastMediaEditActivity, "保存成功")
                            }
                            DeviceUtils.n().insertOrReplace(getBroadcastData())
                            setResult(321)
                            EventBus.getDefault().post(BroadcastChangeEvent(true))
                            finish()
                        } else if (resultResponse != null && resultResponse.statusCode == 1009) {
                            ToastUtils2.show(this@BroadcastMediaEditActivity, "无法添加更多广播，请删除已有广播后再次尝试")
                        } else {
                            ToastUtils2.show(this@BroadcastMediaEditActivity, "保存失败，请检查网络后重试")
                        }
                    }

                    override fun onRequestFailed(request: com.dianping.dataservice.mapi.MApiRequest<OQWResponse>?, exception: SimpleMsg?) {
                        if (isFinishing) return
                        dismissProgressDialog()
                        ToastUtils2.show(this@BroadcastMediaEditActivity, "保存失败，请检查网络后重试")
                    }
                }))
    }

    /**
     * 显示语音文件
     */
    fun showVoiceFileView(url: String?) {
        // A null URL leaves every view as it is; otherwise the name comes from getOriginFileName
        // and the play button becomes active with TAG_PERPARE.
        if (url == null) return
        val fileName = UploadManager.getOriginFileName(url)
        fileNameView.text = fileName
        fileNameView.visibility = View.VISIBLE
        uploadVoiceLayout.visibility = View.GONE
        delBtn.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null, null)
        playBtn.setTextColor(resources.getColor(R.color.theme_color))
        playBtn.tag = TAG_PERPARE
    }

    /**
     * 显示上传语音文件窗口
     */
    fun showUploadView() {
        // Reverse of showVoiceFileView: only the upload entry shows and the play button is gray
        // with TAG_NO_FILE.
        fileNameView.visibility = View.GONE
        uploadVoiceLayout.visibility = View.VISIBLE
        delBtn.visibility = View.GONE
        loadingLayout.visibility = View.GONE
        playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play_gray), null, null, null)
        playBtn.setTextColor(resources.getColor(R.color.light_gray))
        playBtn.tag = TAG_NO_FILE
    }

    override fun onBackPressed() {
        if (isDownloading) {
            ToastUtils2.a(this@BroadcastMediaEditActivity, "请等待文件下载完成")
            return
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Stops any preview whenever the screen leaves the foreground.
        BroadcastPlayer.getInstance().stopAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsets the listener registered in initView, drops upload messages still queued, and
        // pairs the EventBus register in onCreate.
        BroadcastPlayer.getInstance().setOnPlayListener(null)
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 页面名称
     */
    override fun pageName(): String {
        return "voice_broadcast_page"
    }
}
