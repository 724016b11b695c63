package com.dianping.horai.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.manager.AudioPlayerManager
import com.dianping.horai.model.CustomVoiceInfo
import com.dianping.horai.model.TableVoiceInfo
import com.dianping.horai.sound.AudioConstants
import com.dianping.horai.sound.AudioFileHelper
import com.dianping.horai.sound.broadcastplayer.AudioPlayCallback
import com.dianping.horai.utils.AudioUtils
import com.dianping.horai.view.ConfirmDialog
import com.google.gson.reflect.TypeToken
import java.io.File

class UploadAudioGuideActivity : BaseHoraiActivity() {
    override fun pageName(): String {
        return "upload_audio_guide"
    }

    var serverFileUrl: String = ""

    var isEditAudio: Boolean = false

    private var callNoVoiceItem: CustomVoiceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_audio_guide)
        initActionBar("上传语音包")

        // The text is left empty when the extra is absent.
        findViewById<TextView>(R.id.helpCallNo).text = intent.getStringExtra("callNo")
        findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            finish()
        }

        // A missing extra becomes an empty string, and an empty URL means the play button finds
        // nothing to play.
        serverFileUrl = intent.getStringExtra("fileUrl") ?: ""
        isEditAudio = intent.getBooleanExtra("isEditAudio", false)

        findViewById<TextView>(R.id.playBtn).setOnClickListener(PlayClickListener(this))
    }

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

    class ResetPlayButtonAction : () -> Unit {
        lateinit var playClick: PlayClickListener

        constructor(playClickListener: PlayClickListener) : super() {
            playClick = playClickListener
        }

        override fun invoke() {
            // Player callbacks can arrive after the screen has finished, so the view is not
            // touched then.
            if (playClick.activity.isActivityFinish()) {
                return
            }
            val playBtn = playClick.activity.findViewById<TextView>(R.id.playBtn)
            playBtn.text = "试听"
        }
    }

    /**
     * One shared instance is reused, so posting it never allocates a new runnable.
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
     * Error, completion and stop all restore the "试听" label, while onPrepared leaves the label set
     * at click time.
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
        override fun onClick(it: View?) {
            if (activity.isActivityFinish()) {
                return
            }

            try {
                var destPlayAudio: String? = null
                if (activity.serverFileUrl.isNotEmpty()) {
                    destPlayAudio = AudioFileHelper.getLocalPath(activity.serverFileUrl)
                    var destFile = File(destPlayAudio)
                    // Fall back to the locally stored voice file when the downloaded one is missing or empty
                    if (!destFile.exists() || destFile.length() <= 0) {
                        // The stored voice file is tried only when editing an existing item;
                        // otherwise a missing download leaves nothing to play.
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
                // With no playable file the click does nothing and the label stays as it was.
                if (destPlayAudio.isNullOrEmpty()) {
                    return
                }

                var playBtn = activity.findViewById<TextView>(R.id.playBtn)
                // The button label doubles as the play state: "暂停" means a clip is playing, so
                // this click pauses it and restores "试听".
                if (playBtn.text.toString() == "暂停") {
                    AudioPlayerManager.getInstance().pause()
                    playBtn = activity.findViewById<TextView>(R.id.playBtn)
                    playBtn.text = "试听"
                } else {
                    // Stops whatever is playing before starting this file, so only one clip plays
                    // at a time.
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

    internal class TableVoiceInfoListTypeToken : TypeToken<List<TableVoiceInfo>>()
}
