/*
 * Manages deletions and drags on the TV media list shown by TVSettingPlayContentsActivity and
 * writes each change into the activity's shared allMedia, adapter and tvConnectInfo. A delete goes
 * through a confirm dialog, then removes the item from every list, records it in the deleted-media
 * list and sends the removal to the TV. A drag updates the order values of two items and saves the
 * whole list.
 */
package com.dianping.horai.activity

import android.text.TextUtils
import com.dianping.horai.adapter.TVSettingContentsAdapter
import com.dianping.horai.constants.TvConnectEvent
import com.dianping.horai.model.MediaInfo
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.tvconnect.TVConnectManager
import com.dianping.horai.view.ConfirmDialog
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * Handles delete and drag actions from TVSettingContentsAdapter. Changes are written to the activity's
 * list and its tvConnectInfo.
 */
internal class AdapterActionListener(private val activity: TVSettingPlayContentsActivity) : TVSettingContentsAdapter.ItemClickListerner {


    /** The drag has ended. */
    override fun clearView() {
        // Runs once the drag gesture finishes and pushes the current connection info to the
        // manager with the false flag.
        TVConnectManager.getInstance().updateConnectInfo(activity.tvConnectInfo,false)
    }

    override fun onDelete(position: Int, mediaInfo: MediaInfo?) {
        val dialog = ConfirmDialog("", "删除后，可至“回收站“或示例排队TV“资源管理或U盘”里重新添加该文件", activity)
        dialog.setNegativeButton("取消") { dialog.dismiss() }
        dialog.setPositiveButton("确定") {
            if (mediaInfo != null) {
                // If there is no TV, or it is not connected, the dialog closes and the screen
                // finishes without changing any list.
                if (activity.tvConnectInfo == null || !activity.tvConnectInfo!!.isConnected) {
                    dialog.dismiss()
                    activity.finish()
                    return@setPositiveButton
                }
                mediaInfo.state = 1
                // The item is removed from the activity list and from both lists held by the
                // connection info, so the adapter and the TV data stay in step.
                activity.allMedia.remove(mediaInfo)
                activity.tvConnectInfo?.tvMedias?.mediaInfos?.remove(mediaInfo)
                activity.tvConnectInfo?.netMediaList?.remove(mediaInfo)
                activity.adapter?.setSortedList(activity.allMedia)
                activity.adapter?.notifyDataSetChanged()

                // Stores an empty list when none exists, so the load below has a list to append
                // to.
                if (activity.tvConnectInfo?.loadDeletedMediaList() == null) {
                    activity.tvConnectInfo?.saveDeletedMediaList(ArrayList())
                }
                val previousDelList = activity.tvConnectInfo!!.loadDeletedMediaList()
                // Matches by displayName only, so a second item with an already recorded name is
                // not added to the deleted list again.
                var isContend = false
                if (previousDelList != null) {
                    for (media in previousDelList) {
                        if (media.displayName == mediaInfo.displayName) {
                            isContend = true
                        }
                    }
                }
                if (!isContend) {
                    // Items with an empty display name are removed but never recorded as deleted.
                    if (!TextUtils.isEmpty(mediaInfo.displayName)) {
                        previousDelList!!.add(mediaInfo)
                        activity.tvConnectInfo!!.saveDeletedMediaList(previousDelList)
                    }
                }
                TVConnectManager.getInstance().updateConnectInfo(activity.tvConnectInfo,true)
                TVConnectManager.getInstance().sendMediaInfos2TV(
                        activity.tvConnectInfo,
                        3,
                        Collections.singletonList(mediaInfo)
                )
                // The activity's onEvent handles only "event_tv_medias", so it does not react to
                // this event name.
                EventBus.getDefault().post(TvConnectEvent("event_tv_medias_del", "", "", false))
                dialog.dismiss()
            }
        }
        dialog.show()
    }



    override fun onItemClick(position: Int, mediaInfo: MediaInfo?) {
    }

    override fun itemMove(fromPosition: Int, toPosition: Int, mediaInfoList: List<MediaInfo>?) {
        // Moves the row on screen before the data changes.
        activity.adapter?.notifyItemMoved(fromPosition, toPosition)
        if (mediaInfoList != null) {
            // Gives each of the two items the other's position as its order: moving from 2 to 3
            // sets order 3 on the item at index 2 and order 2 on the item at index 3.
            mediaInfoList[fromPosition].order = toPosition
            mediaInfoList[toPosition].order = fromPosition
            if (activity.tvConnectInfo == null){
                activity.finish()
                return
            }
            // Saves the whole list rather than only the two changed items.
            RequestUtils.saveMediaList(activity.tvConnectInfo!!,mediaInfoList,true)
        }
    }

}
