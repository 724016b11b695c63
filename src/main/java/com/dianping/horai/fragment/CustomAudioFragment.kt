/*
 * Shows the locally stored custom voice packages and lets the user pick the active call voice (a
 * custom package, two built-in voices or the default), download, delete or add packages. initView
 * wires the built-in buttons and the popup menu, then initAudioList loads the packages from the
 * DAO and marks which are already on disk; onResume reloads them. switchVoice tells the server,
 * then updates the player, the buttons and the list, and posts CustomVoiceChangedEvent. Download
 * results arrive through EventBus in onEvent, which marks the item and schedules
 * ResetDownloadStateTask to clear the mark two seconds later.
 */
package com.dianping.horai.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiResponseHandler
import com.dianping.horai.adapter.CustomAudioListAdapter
import com.dianping.horai.common.R
import com.dianping.horai.common.event.CustomVoiceChangedEvent
import com.dianping.horai.constants.CustomVoiceDownloadEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.model.CustomVoiceInfo
import com.dianping.horai.sound.CustomVoiceDownloader
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.view.CommonDialog
import com.dianping.horai.view.OperatePopupMenu
import com.dianping.model.SimpleMsg

import kotlinx.android.synthetic.main.fragment_custom_audio.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomAudioFragment : HoraiBaseFragment() {

    /**
     * The item whose "more" button was tapped last; onMoreClick sets it before showing the popup,
     * and both popup actions read it.
     */
    var customVoiceData : CustomVoiceInfo? = null
    lateinit var audioAdapter : CustomAudioListAdapter
    lateinit var popupMenu : OperatePopupMenu
    /**
     * Replaced as a whole by initAudioList and onResume, so code holding an older reference keeps
     * the old list.
     */
    var voiceInfoList : MutableList<CustomVoiceInfo> = mutableListOf()
        private set

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_audio,container,false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initActionBar() {
        if (DeviceUtils.useCenterActionBar()){
            addCenterActionBar("叫号语音")
        }else{
            addCustomActionbar("叫号语音")
        }
    }

    private fun initView(){
        // The button states follow the package id the shop config holds now, before any switch.
        updateButtonVisibility(ShopConfigManager.getInstance().getCustomVoicePackageId())
        useTextView.setOnClickListener {
            // Id 0 falls into the last branch of updateButtonVisibility, which marks the default
            // voice as in use.
            switchVoice(0,0)
        }
        useYYTextView.setOnClickListener {
            // -1 and -2 stand for the two built-in voices; switchVoice sends them to the server as
            // 0 but keeps them for the player and the buttons.
            switchVoice(-1,0)
        }
        useCYTextView.setOnClickListener {
            switchVoice(-2,0)
        }
        // Built before initAudioList, because the list's onMoreClick shows this menu.
        popupMenu = OperatePopupMenu(activity!!)
        // The first listener opens the upload guide page with the selected package; the second
        // handles deletion.
        popupMenu.setClickListener({ view ->
            val intent = Intent()
            intent.putExtra("customAudioPkg",customVoiceData)
            activity?.let { DeviceUtils.openPageWithIntent(it,intent,"uploadaudioguide") }
        },{ v ->
            customVoiceData ?: return@setClickListener
            var useId = ShopConfigManager.getInstance().getCustomVoicePackageId()
            // the voice package currently in use cannot be deleted
            if (customVoiceData!!.id == null || useId != customVoiceData!!.id){
                val dialog  = CommonDialog("","确认删除该语音包吗?",activity!!)
                dialog.setNegativeButton("取消") {
                    dialog.dismiss()
                }
                dialog.setPositiveButton("确定") {
                    // Reads the field when the user confirms, not when the dialog opened.
                    customVoiceData?.let { deleteVoice(customVoiceData!!.id) }
                    dialog.dismiss()
                }
                dialog.show()
            }else{
                val dialog  = CommonDialog("","当前语音包正在使用中，无法删除",activity!!)
                dialog.setSingleButton("知道了") {
                    dialog.dismiss()
                }
                dialog.show()
            }

        })
        initAudioList()
    }

    private fun initAudioList(){
        voiceInfoList = DeviceUtils.customVoiceInfoDao().loadAll()
        voiceInfoList.forEach {
            // Each stored package must have an id; a null id throws here.
            it.downloadComplete = if(CustomVoiceDownloader.isDownloaded(it.id!!)) 1 else 0
        }
        customAudioListView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        audioAdapter = CustomAudioListAdapter(voiceInfoList)
        audioAdapter.setItemClickListener(object : CustomAudioListAdapter.OnItemClickListener{
            override fun onMoreClick(v: View, customVoiceInfo: CustomVoiceInfo) {
                customVoiceData = customVoiceInfo
                popupMenu.showAsDropDown(v.findViewById<ImageView>(R.id.moreBtn))
            }

            override fun onSelectedClick(holder: CustomAudioListAdapter.VoiceViewHolder, customVoiceInfo: CustomVoiceInfo) {
                // The item's tableNoVoiceStatus is passed along to the player on success.
                switchVoice(customVoiceInfo.id!!,customVoiceInfo.tableNoVoiceStatus)
            }

            override fun onDownloadClick(holder: CustomAudioListAdapter.VoiceViewHolder, customVoiceInfo: CustomVoiceInfo) {
                // The result comes back later as a CustomVoiceDownloadEvent handled in onEvent.
                CustomVoiceDownloader.download(customVoiceInfo.id!!)
            }

            override fun onAddClick() {
                if (HoraiInitApp.getInstance().canUploadAudio()) {
                    HoraiInitApp.getInstance().startUploadAudio(context!!)
                } else {
                    DeviceUtils.openPage(context!!, "uploadaudiotips")
                }
            }
        })
        customAudioListView.adapter = audioAdapter
    }

    /**
     * The first callback handles failure and the second success; both return early if the fragment
     * has left its activity while the request ran.
     */
    private fun switchVoice(useId: Long,voiceStatus : Int) {
        // the built-in voices (-1, -2) are submitted as 0
        val request = RequestUtils.switchVoice(if (useId == -1L || useId == -2L) 0L else useId, {
            if (activity == null || !isAdded) return@switchVoice
            Toast.makeText(context, "切换失败，请重试", Toast.LENGTH_SHORT).show()
        },{
            if (activity == null || !isAdded) return@switchVoice
            Toast.makeText(activity, "切换成功", Toast.LENGTH_SHORT).show()
            // Gets the unmapped id, so the player still sees -1 or -2 for the built-in voices.
            QueueVoicePlayerManager.getInstance().checkoutPackage(useId,voiceStatus)
            updateButtonVisibility(useId)
            // Redraws the rows so their selected state follows the new package.
            audioAdapter.notifyDataSetChanged()
            EventBus.getDefault().post(CustomVoiceChangedEvent())
        })
        addAutoAbortRequest(request)
    }

    /**
     * Exactly one "using" label is shown: useId 5 (any id > 0) leaves all three built-in "use"
     * buttons visible, -1 and -2 mark their built-in voice, and 0 or any other value marks the
     * default voice.
     */
    private fun updateButtonVisibility(useId : Long){
        if(useId > 0){
            useTextView.visibility = View.VISIBLE
            usingextView.visibility = View.GONE
            useYYTextView.visibility = View.VISIBLE
            usingYYTextView.visibility = View.GONE
            useCYTextView.visibility = View.VISIBLE
            usingCYTextView.visibility = View.GONE
        }else if(useId == -1L){
            useTextView.visibility = View.VISIBLE
            usingextView.visibility = View.GONE
            useYYTextView.visibility = View.GONE
            usingYYTextView.visibility = View.VISIBLE
            useCYTextView.visibility = View.VISIBLE
            usingCYTextView.visibility = View.GONE
        }else if(useId == -2L){
            useTextView.visibility = View.VISIBLE
            usingextView.visibility = View.GONE
            useYYTextView.visibility = View.VISIBLE
            usingYYTextView.visibility = View.GONE
            useCYTextView.visibility = View.GONE
            usingCYTextView.visibility = View.VISIBLE
        }else{
            useTextView.visibility = View.GONE
            usingextView.visibility = View.VISIBLE
            useYYTextView.visibility = View.VISIBLE
            usingYYTextView.visibility = View.GONE
            useCYTextView.visibility = View.VISIBLE
            usingCYTextView.visibility = View.GONE
        }
    }

    private fun deleteVoice(packId: Long) {
        // Key and value alternate in the list, which is spread into mapiPost's vararg parameters.
        val params = arrayListOf("voicepacketid", packId.toString())
        val request = BasicMApiRequest.mapiPost("http://mapi.example/mapi/queue/deletecallnovoice.oqw", OQWResponse.DECODER, *params.toTypedArray())
        RequestExecutor.getService().exec(request, object : MApiResponseHandler<OQWResponse>() {
            override fun onRequestFailed(req: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                if (activity == null || !isAdded) return
                Toast.makeText(context, "删除失败，请重试", Toast.LENGTH_SHORT).show()
            }

            override fun onRequestFinish(req: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                if (activity == null || !isAdded) return
                // Only status code 2000 counts as success; any other code or a null response shows
                // the error description.
                if (response != null && response.statusCode == 2000){
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                    // Scans the whole list and keeps the last index whose id equals packId.
                    var position = -1
                    voiceInfoList.forEachIndexed { index, customVoiceInfo ->
                       if (customVoiceInfo.id != null && customVoiceInfo.id == packId){
                           position = index
                       }
                    }
                    // The fragment's list and the adapter are updated separately, by the same
                    // position.
                    voiceInfoList.removeAt(position)
                    audioAdapter.removeAt(position)
                    // Local files are removed only after the server has confirmed the deletion.
                    CustomVoiceDownloader.deleteVoiceFiles(packId)
                }else{
                    Toast.makeText(context, "删除失败，${response?.errorDescription}", Toast.LENGTH_SHORT).show()
                }
            }
        })
        addAutoAbortRequest(request)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so packages added on the upload pages show up; relies on
        // initAudioList having set audioAdapter first.
        voiceInfoList = DeviceUtils.customVoiceInfoDao().loadAll()
        voiceInfoList.forEach {
            it.downloadComplete = if(CustomVoiceDownloader.isDownloaded(it.id!!)) 1 else 0
            // Clears any success or failure mark left from before, whose reset task may not have
            // run.
            it.downloadState = 0
        }
        audioAdapter.setData(voiceInfoList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    fun onEvent(o:Any){
        // downloadState: 0 is idle, 1 shows success and 2 shows failure. Items that already show
        // this event's outcome are skipped.
        if (o is CustomVoiceDownloadEvent) {
            // Only the first item whose id matches the event is changed; the method returns right
            // after.
            audioAdapter.getData().forEachIndexed { index, any ->
                if (any is CustomVoiceInfo) {
                    if (any.downloadState == 1 && o.isSuccess) {
                        return@forEachIndexed
                    } else if (any.downloadState == 2 && !o.isSuccess) {
                        return@forEachIndexed
                    }
                    if (any.id != null && any.id == o.id) {

                        any.downloadState = if (o.isSuccess) 1 else 2
                        // The Handler uses the main looper, as this subscriber runs on the main
                        // thread. For example, a success event for package 7 sets its state to 1,
                        // and after 2000 ms the task sets it back to 0.
                        Handler().postDelayed(ResetDownloadStateTask(any, this, o), 2000)
                        audioAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }
    /**
     * Unregistered here rather than on view destruction. A recreated view skips registering again
     * while the fragment is still registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
