/*
 * For each section whose arSectionItem has a dispatch channel, handleSection attaches a listener
 * that forwards every dispatched event to that channel. It returns false in every case.
 */
package unnamed

import com.dianping.shield.node.cellnode.ShieldSection
import com.dianping.shield.node.useritem.SectionItem

import java.util.ArrayList

/**
 * section 带有分发通道时，为其注册监听，把分发数据转给该通道
 */
class SectionListenerInstaller : SectionItemHandler() {

    override fun handleSection(sectionItem: com.dianping.shield.node.useritem.a, shieldSection: ShieldSection): Boolean {
        val arSectionItem = shieldSection.arSectionItem
        if (arSectionItem != null && arSectionItem.dispatchChannel != null) {
            // The listener list is created lazily and an existing list is appended to, so handling
            // the same section twice registers two forwarders.
            if (shieldSection.dispatchListeners == null) {
                shieldSection.dispatchListeners = ArrayList()
            }
            shieldSection.dispatchListeners?.add(DispatchForwarder(shieldSection))
        }
        return false
    }

    private class DispatchForwarder(private val section: ShieldSection) : DispatchListener<ShieldSection> {
        /**
         * The item and its channel are read at dispatch time, not at registration, so a channel
         * set later is used; a null at either step drops the event.
         */
        override fun onDispatch(dispatchData: AttachEvent<ShieldSection>) {
            val arSectionItem = section.arSectionItem
            if (arSectionItem != null) {
                val dispatchChannel = arSectionItem.dispatchChannel
                dispatchChannel?.dispatch(dispatchData)
            }
        }
    }
}
