/*
 * Lets the user write or edit a text broadcast, preview it through text-to-speech and save it.
 * initView wires the views: an input filter and a character counter on the content field, a play
 * button that toggles between previewing and stopping, and the title bar actions. If the intent
 * carries a broadcast_data extra, the screen switches to edit mode. Previews go through the shared
 * BroadcastPlayer singleton, whose callbacks reach PlaybackListener; it updates the play button
 * and can offer a voice download before playing again. submitVoice validates the fields and sends
 * the save request, then on success stores the record locally, posts a change event and finishes.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.common.R
import com.dianping.horai.constants.BroadcastChangeEvent
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.ToastUtils
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

/**
 * Two fields are shared across the methods. broadcastData is the record being edited or built.
 * isCreate chooses between create and edit for tracking, the save request and the success message.
 */
class BroadcastTTSEditActivity : BaseHoraiActivity() {
    companion object {
        /**
         * Passed to each PatchProxy call in this class, together with a per-method key string.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Page identifier used by every PageTracker call here, including the calls made from
     * PlaybackListener.
     */
    override fun pageName(): String {
        return "text_broadcast_page"
    }

    /**
     * Receives the player's callbacks for this screen and keeps a reference to the activity. Each
     * of its three callbacks returns early once the activity is finishing, so no dialog or view
     * update touches a closing screen.
     */
    class PlaybackListener(private val activity: BroadcastTTSEditActivity) : OnPlayingListener<BroadcastInfo> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Shows OfflineResourceManger's voice dialog for the given items. The list must be
         * non-null, because list!! throws otherwise.
         */
        override fun onNeedDownloadTTSFile(list: MutableList<BroadcastInfo>?) {
            // Pattern used by every method here: when PatchProxy.isSupport accepts the arguments,
            // the call is routed through accessDispatch and the method's own body is skipped.
            if (PatchProxy.isSupport(arrayOf(list), this, changeQuickRedirect, false, "63d5e772b843d7bb6929e2d935e6bf64",
                            4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(list), this, changeQuickRedirect, false, "63d5e772b843d7bb6929e2d935e6bf64")
                return
            }
            if (activity.isFinishing) {
                return
            }
            // The two click callbacks only log taps, download and cancel, each with source 1.
            // Inside these lambdas, this refers to the PlaybackListener, not the activity.
            OfflineResourceManger.showVoiceDialog(activity, list!!, { view: View? ->
                if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "773e0b8504cf472dfe0a2ab369fce25a",
                                4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "773e0b8504cf472dfe0a2ab369fce25a")
                    return@showVoiceDialog
                }
                val param = HashMap<String, Any>()
                param["source"] = 1
                PageTracker.trackClickWithParams(this, activity.pageName(), "voice_package_download_click", param)
            }, { view: View? ->
                if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "d0ff0f16aa181bee126cbc01add635b8",
                                4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "d0ff0f16aa181bee126cbc01add635b8")
                    return@showVoiceDialog
                }
                val param = HashMap<String, Any>()
                param["source"] = 1
                PageTracker.trackClickWithParams(this, activity.pageName(), "cancel_click", param)
            }, object : OfflineResourceManger.DownloadListener {
                // Progress, start and error events change nothing on this screen, so a failed
                // download leaves the button as it was.
                override fun onProgress(progress: Float) {

                }

                // Replays the same list once the download completes, so the preview resumes
                // without another tap. play chooses single or loop playback by list size.
                override fun onSuccess(elapsedTime: Long) {
                    if (PatchProxy.isSupport(arrayOf(elapsedTime), this, changeQuickRedirect, false, "d59486d93e3bb209a4e7cc22375df360",
                                    4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(elapsedTime), this, changeQuickRedirect, false, "d59486d93e3bb209a4e7cc22375df360")
                        return
                    }
                    activity.play(list!!)
                }

                override fun onStart() {
                    if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "80bee158fce862b09d24943d2610972e",
                                    4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "80bee158fce862b09d24943d2610972e")
                        return
                    }
                }

                override fun onError(message: String?) {
                }
            })
        }

        /**
         * Shows the player's error text, or a fixed preview-failure message when the text is null.
         */
        override fun onErrorWithMsg(error: String?) {
            if (PatchProxy.isSupport(arrayOf(error), this, changeQuickRedirect, false, "dda544af23702b9bc6170325446dd7ca",
                            4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(error), this, changeQuickRedirect, false, "dda544af23702b9bc6170325446dd7ca")
                return
            }
            if (activity.isFinishing) {
                return
            }
            ToastUtils.show(activity, error ?: "试听异常")
        }

        /**
         * Keeps the play button in step with the player. A playing item shows the pause icon and
         * tag play. Anything else, including null, shows the play icon and tag stopMedia. The
         * click handler reads this tag to choose between starting and stopping.
         */
        override fun onPlaying(param: BroadcastInfo?) {
            if (PatchProxy.isSupport(arrayOf(param), this, changeQuickRedirect, false, "846b3376bec896bad61ff945de32e86c",
                            4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(param), this, changeQuickRedirect, false, "846b3376bec896bad61ff945de32e86c")
                return
            }
            if (activity.isFinishing) {
                return
            }
            // The tag records whether the button currently stands for a running playback
            if (param != null && param.isPlaying) {
                activity.findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_pause), null, null, null)
                activity.findViewById<TextView>(R.id.playBtn).tag = "play"
            } else {
                activity.findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_play), null, null, null)
                activity.findViewById<TextView>(R.id.playBtn).tag = "stopMedia"
            }
        }
    }

    /**
     * Starts true and is cleared by initView when an existing broadcast is passed in. onCreate
     * reads it only after initView, so edits are tracked with status 2.
     */
    var isCreate = true
    /**
     * The record parcelled in under broadcast_data, or null for a new broadcast. submitVoice
     * creates it on demand and fills title, type and content before saving.
     */
    var broadcastData: BroadcastInfo? = null

    override fun onCreate(bundle: Bundle?) {

        if (PatchProxy.isSupport(arrayOf(bundle), this, changeQuickRedirect, false, "800b05ebd4908658ef63705c098f2ff1",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(bundle), this, changeQuickRedirect, false, "800b05ebd4908658ef63705c098f2ff1")
            return
        }
        // super.onCreate and setContentView must come before initView, because its findViewById
        // calls need the inflated layout.
        super.onCreate(bundle)
        setContentView(R.layout.activity_broadcast_edit_tts_layout)
        initView()
        // Example: when opened with a broadcast_data extra, initView sets isCreate to false, so
        // status is 2. Without the extra, status stays 1.
        val params = HashMap<String, Any>()
        params["status"] = if (isCreate) 1 else 2
        PageTracker.trackPageView(this, pageName(), params)
    }

    /**
     * Built when the activity is constructed, before onCreate, so initView can register it. The
     * same instance is passed to every play call, so all player callbacks reach this screen.
     */
    private val onPlayingListener = PlaybackListener(this)

    /**
     * Chooses by list size: one item uses playSingleOne, two or more use playBroadCastLoop, and an
     * empty list plays nothing.
     */
    private fun play(dataList: List<BroadcastInfo>) {

        if (PatchProxy.isSupport(arrayOf(dataList), this, changeQuickRedirect, false, "33594c6b1f91cd1114bfc0d24e2fb1e1",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(dataList), this, changeQuickRedirect, false, "33594c6b1f91cd1114bfc0d24e2fb1e1")
            return
        }
        if (dataList.size == 1) {
            BroadcastPlayer.getInstance().playSingleOne(dataList[0], onPlayingListener)
        } else if (dataList.size > 1) {
            BroadcastPlayer.getInstance().playBroadCastLoop(dataList, onPlayingListener)
        }
    }

    /**
     * Must run after setContentView. It also decides between edit and create mode from the intent,
     * so isCreate is settled only after it returns.
     */
    fun initView() {

        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "37e31911d058e6c3965303a909145554",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "37e31911d058e6c3965303a909145554")
            return
        }
        // Registers the listener on the shared player; onDestroy sets it back to null.
        BroadcastPlayer.getInstance().setOnPlayListener(onPlayingListener)
        // Each hint is wrapped in a 15dp AbsoluteSizeSpan (dip set to true), so the hint keeps
        // that size whatever the field's own text size is.
        val titleSpan = SpannableString("请填写广播名称，便于查找")
        titleSpan.setSpan(AbsoluteSizeSpan(15, true), 0, titleSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(R.id.titleInput).hint = SpannedString(titleSpan)
        val hintSpan = SpannableString("请输入要广播内容，最多200字")
        hintSpan.setSpan(AbsoluteSizeSpan(15, true), 0, hintSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(R.id.contentInput).hint = SpannedString(hintSpan)
        // Rejects input holding any character outside letters, digits, CJK and common punctuation (e.g. emoji)
        val inputFilter = object : InputFilter {
            // Matches any single character that is not in the allowed set; the space character is
            // allowed as well.
            private var pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&\$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]")

            override fun filter(charSequence: CharSequence, start: Int, end: Int, spanned: Spanned, dstart: Int, dend: Int): CharSequence? {
                if (PatchProxy.isSupport(arrayOf(charSequence, start, end, spanned, dstart, dend),
                                this, changeQuickRedirect, false, "ef8248158708b76e0d25cd7f1f6b7cd2", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(arrayOf(charSequence, start, end, spanned, dstart, dend),
                            this, changeQuickRedirect, false, "ef8248158708b76e0d25cd7f1f6b7cd2") as CharSequence?
                }
                // Runs over the inserted text. Returning an empty string drops the whole
                // insertion, while returning null accepts it unchanged. So pasting hi followed by
                // an emoji discards all of it, not only the emoji.
                val m = pattern.matcher(charSequence)
                if (m.find()) {
                    ToastUtils2.show(this@BroadcastTTSEditActivity, "不可以输入emoji表情和颜文字哦！")
                    return ""
                }
                return null
            }
        }
        // Assigning filters replaces any filters the field had. Within this activity, the
        // 200-character cap is therefore checked only by submitVoice, not while typing.
        findViewById<EditText>(R.id.contentInput).filters = arrayOf(inputFilter)
        findViewById<EditText>(R.id.contentInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                if (PatchProxy.isSupport(arrayOf(editable), this, changeQuickRedirect, false, "879e71c61cae5848e9a721fa9566153f",
                                4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(editable), this, changeQuickRedirect, false, "879e71c61cae5848e9a721fa9566153f")
                    return
                }
                // The count is String.length, which counts UTF-16 units; for example, 12
                // characters show 12/200. An empty field greys the play button, and any text
                // restores the themed colour.
                val text = findViewById<EditText>(R.id.contentInput).text.toString()
                val textCount = text.length
                findViewById<TextView>(R.id.textCountView).text = ("$textCount/200")
                if (textCount == 0){
                    findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play_gray), null, null, null)
                    findViewById<TextView>(R.id.playBtn).setTextColor(resources.getColor(R.color.light_gray))
                }else{
                    findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null, null)
                    findViewById<TextView>(R.id.playBtn).setTextColor(resources.getColor(R.color.theme_color))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<TextView>(R.id.playBtn).setOnClickListener { view: View ->
            if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "3ac9a4986c4324fb69098341b7ab9a69",
                            4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "3ac9a4986c4324fb69098341b7ab9a69")
                return@setOnClickListener
            }
            // A tag other than play, including the initial null, means nothing is playing, so a
            // tap previews the current text. Tag play means a preview is running, so the tap stops
            // all playback.
            if (findViewById<TextView>(R.id.playBtn).tag != "play") {
                val param = findViewById<EditText>(R.id.contentInput).text.toString()
                if (!TextUtils.isEmpty(param)) {
                    playTTS(param)
                } else {
                    ToastUtils2.show(this@BroadcastTTSEditActivity, "请输入广播内容")
                }
            } else {
                BroadcastPlayer.getInstance().stopAll()
            }
        }

        var navTitle = "新增广播"
        // This extra is what switches the screen into edit mode. The title cursor is placed at the
        // end of the title, or at 0 when the title is null.
        broadcastData = intent.getParcelableExtra("broadcast_data")
        if (broadcastData != null) {
            isCreate = false
            navTitle = "编辑广播"
            findViewById<EditText>(R.id.titleInput).setText(broadcastData?.title)
            findViewById<EditText>(R.id.titleInput).setSelection(broadcastData?.title?.length ?: 0)
            findViewById<EditText>(R.id.contentInput).setText(broadcastData?.content)
            // Sets the same grey or themed state that the text watcher uses for empty or non-empty
            // content.
            if (TextUtils.isEmpty(broadcastData?.content)) {
                findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play_gray), null, null, null)
                findViewById<TextView>(R.id.playBtn).setTextColor(resources.getColor(R.color.light_gray))

            }else{
                findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null, null)
                findViewById<TextView>(R.id.playBtn).setTextColor(resources.getColor(R.color.theme_color))
            }
        }
        // The first lambda handles the complete action and saves. The second handles cancel and
        // finishes without saving.
        initOperateBar(navTitle, { view: View ->
            if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "9197d38b2fa845fdb4abc5ce4d3b2d22",
                            4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "9197d38b2fa845fdb4abc5ce4d3b2d22")
                return@initOperateBar
            }
            PageTracker.trackClick(this, pageName(), "complete_click")
            submitVoice()
        }, { view: View ->
            if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "0b5fe445db305316602fbef6e5a41a9e",
                            4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "0b5fe445db305316602fbef6e5a41a9e")
                return@initOperateBar
            }
            PageTracker.trackClick(this, pageName(), "cancel_click")
            finish()
        })
    }

    /**
     * Previews the editor text without saving anything. It builds a throwaway BroadcastInfo in
     * which only content comes from the editor and every other field is fixed, then plays it as a
     * single item.
     */
    fun playTTS(content: String) {
        if (PatchProxy.isSupport(arrayOf(content), this, changeQuickRedirect, false, "3a3a509b0f72282602abea347152f663",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(content), this, changeQuickRedirect, false, "3a3a509b0f72282602abea347152f663")
            return
        }
        val item = BroadcastInfo(0L,
                0,
                0,
                "",
                content,
                0,
                0,
                1,
                "",
                false)
        BroadcastPlayer.getInstance().playSingleOne(item, onPlayingListener)
    }

    override fun onStart() {

        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "9c9bad94bc74aa8360d271ac9d279598",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "9c9bad94bc74aa8360d271ac9d279598")
            return
        }
        super.onStart()
        // onStart runs after onCreate and after every return from background. onStop has stopped
        // playback, so the button is reset to its play state here when there is text to preview.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.contentInput).text)) {
            findViewById<TextView>(R.id.playBtn).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null, null)
            findViewById<TextView>(R.id.playBtn).setTextColor(resources.getColor(R.color.theme_color))
        }
    }

    /**
     * Checks run in order: empty content, content over 200 characters, then empty title. The first
     * failure shows a toast and returns before any dialog or request. Example: 201 characters of
     * content with an empty title reports only the length problem.
     */
    fun submitVoice() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "7ef46f86e492ae79402a1574c5140f8f",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "7ef46f86e492ae79402a1574c5140f8f")
            return
        }
        val content = findViewById<EditText>(R.id.contentInput).text.toString()
        if (content.isEmpty()) {
            ToastUtils2.show(this, "请输入广播内容")
            return
        }
        if (content.length > 200) {
            ToastUtils2.show(this, "广播内容字数过多，请调整后保存")
            return
        }

        val title = findViewById<EditText>(R.id.titleInput).text.toString()
        if (title.isEmpty()) {
            ToastUtils2.show(this, "请输入广播标题")
            return
        }
        showProgressDialog("保存中...")
        // A new record is created only when not editing. The edited fields are written into
        // broadcastData before the request is sent, so they stay there even if the save fails.
        if (broadcastData == null) {
            broadcastData = BroadcastInfo()
        }
        broadcastData?.title = title
        broadcastData?.type = 1
        broadcastData?.content = content
        // isCreate is passed along with the record, and the request is registered through
        // addAutoAbortRequest from the base class.
        addAutoAbortRequest(RequestUtils.saveBroadcast(
                isCreate,
                title,
                content,
                broadcastData,
                1,
                object : ModelRequestHandler<OQWResponse>() {
                    override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                        if (PatchProxy.isSupport(arrayOf(request, response), this, changeQuickRedirect, false, "4aa56c9be4ccfe39c0ba38d1745bb178",
                                        4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(request, response), this, changeQuickRedirect, false, "4aa56c9be4ccfe39c0ba38d1745bb178")
                            return
                        }
                        // The response can arrive while the screen is closing; in that case
                        // nothing is touched, not even the progress dialog.
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        // Status 2000 is success: show a toast, store the same record in the local
                        // table, return result code 321, post BroadcastChangeEvent(true) and
                        // close. Status 1009 shows the broadcast-limit message. A null response or
                        // any other status shows the generic network message. In both failure
                        // cases the screen stays open for another try.
                        if (response != null && response.statusCode == 2000) {
                            if (isCreate) {
                                ToastUtils2.show(this@BroadcastTTSEditActivity, "创建成功")
                            } else {
                                ToastUtils2.show(this@BroadcastTTSEditActivity, "保存成功")
                            }
                            DeviceUtils.getBroadcastInfoDao().insertOrReplace(broadcastData)
                            setResult(321)
                            EventBus.getDefault().post(BroadcastChangeEvent(true))
                            finish()
                        } else if (response != null && response.statusCode == 1009) {
                            ToastUtils2.show(this@BroadcastTTSEditActivity, "无法添加更多广播，请删除已有广播后再次尝试")
                        } else {
                            ToastUtils2.show(this@BroadcastTTSEditActivity, "保存失败，请检查网络后重试")
                        }
                    }

                    // Transport failure shows the same generic message as an unknown status, and
                    // the screen stays open.
                    override fun onRequestFailed(request: MApiRequest<OQWResponse>?, error: SimpleMsg?) {
                        if (PatchProxy.isSupport(arrayOf(request, error), this, changeQuickRedirect, false, "84a91df2f58a8d69afc7690a46c68c44",
                                        4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(request, error), this, changeQuickRedirect, false, "84a91df2f58a8d69afc7690a46c68c44")
                            return
                        }
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        ToastUtils2.show(this@BroadcastTTSEditActivity, "保存失败，请检查网络后重试")
                    }
                }))
    }

    override fun onStop() {

        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "0e6b876dc928e1548e6ce90f0fe531ae",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "0e6b876dc928e1548e6ce90f0fe531ae")
            return
        }
        super.onStop()
        // Runs every time the screen leaves the foreground, so a preview never keeps playing after
        // the user has left.
        BroadcastPlayer.getInstance().stopAll()
    }

    override fun onDestroy() {

        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "208e3a78c7fcf2879d2ad80c1cd8ac42",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "208e3a78c7fcf2879d2ad80c1cd8ac42")
            return
        }
        super.onDestroy()
        // Detaches the listener so the shared player no longer reaches this activity after it is
        // destroyed.
        BroadcastPlayer.getInstance().setOnPlayListener(null)
    }
}
