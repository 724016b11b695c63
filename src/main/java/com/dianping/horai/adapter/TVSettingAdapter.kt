/*
 * Renders a RecyclerView list of TV connection entries and turns each row's taps and switch
 * toggles into calls on an OnItemClickListener. The caller assigns tvInfos and can set the hide
 * flags and switch enablement. The RecyclerView then calls getItemCount, onCreateViewHolder and
 * onBindViewHolder, and the last hands each item to TVInfoViewHolder.bindData. Every entry point,
 * including the constructor and the setter, first asks PatchProxy whether a patch is registered
 * for it and, if so, runs that dispatch instead of its own body. Only rows built with
 * TYPE_TVCONFIG and holding a TVConnectInfo get any content.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.utils.getQueueRecommand
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.horai.view.SwitchView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.RobustBitConfig
import kotlinx.android.synthetic.main.item_tvconfig_layout.view.*

class TVSettingAdapter(var type: Int) :RecyclerView.Adapter<TVSettingAdapter.TVInfoViewHolder>() {

    // Backing data. Elements are Any, but bindData only renders TVConnectInfo items. Assigning
    // only replaces the reference and triggers no RecyclerView refresh, so the caller must notify
    // the adapter afterwards.
    var tvInfos: List<Any> = ArrayList()
        set(value) {
            // When a patch is dispatched, the field keeps its old value, because the assignment
            // sits only in the else branch.
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "23d89caf2b4f9771042771ffe3c12665", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)){
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "23d89caf2b4f9771042771ffe3c12665", arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)
            }else{
                field = value
            }
        }

    // Read at click time inside each row's lambdas, so swapping it later affects rows already
    // bound; while it is null, every tap does nothing.
    var onItemClickListener: OnItemClickListener? = null
    // Decides whether configLayout is shown. It can only be changed from inside this class and
    // starts as false.
    var hideConfig: Boolean = false
        private set

    // Hides the switchDPLayout row by default; set it to false before binding to show that row.
    var hideDPContent = true

    // Whether the rows' QR-code switch takes taps; the settings page turns it off in cloud mode.
    private var switchEnabled = true

    // Only the QR-code switch reads this, and only during bindData, so rows already on screen
    // change only after they are rebound.
    fun setSwitchEnabled(enabled: Boolean) {
        switchEnabled = enabled
    }

    companion object{
        /**
         * The only view type bindData draws; with any other constructor type, the rows stay as
         * they were inflated.
         */
        const val TYPE_TVCONFIG:Int = 2
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Constructor hook that runs after the property initializers above and offers the type
    // argument to a registered patch; the unpatched path does nothing extra.
    init {
        if (PatchProxy.isSupport(arrayOf(type), this, changeQuickRedirect, false, "f6b8ff9d2eae8b75ac66b1ed21f7ec28", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE)){
            PatchProxy.accessDispatch(arrayOf(type), this, changeQuickRedirect, false, "f6b8ff9d2eae8b75ac66b1ed21f7ec28", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE)
        }
    }

    // Every position reports the constructor type, so the RecyclerView keeps a single holder pool
    // and onCreateViewHolder ignores viewType.
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun getItemCount(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "3b98d305629e7fb2638963c2522c379a", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)){
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "3b98d305629e7fb2638963c2522c379a", arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!) as Int
        }else{
            return tvInfos.size

        }
    }

    override fun onBindViewHolder(holder: TVInfoViewHolder, position: Int) {
        if (PatchProxy.isSupport(arrayOf(holder, position), this, changeQuickRedirect, false, "24c0634df014702d05b05f0a6da3c91e", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(TVInfoViewHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)){
            PatchProxy.accessDispatch(arrayOf(holder, position), this, changeQuickRedirect, false, "24c0634df014702d05b05f0a6da3c91e", arrayOf<Class<*>>(TVInfoViewHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        }else{
            // Guards against indexing a cleared list; otherwise position is assumed to be within
            // tvInfos.size.
            if (tvInfos.isEmpty()) return
            holder?.bindData(position,tvInfos[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TVInfoViewHolder {
        return if (PatchProxy.isSupport(arrayOf(parent, viewType), this, changeQuickRedirect, false, "05077f2a45169236ddd7931a7bb18663", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), TVInfoViewHolder::class.java)){
            PatchProxy.accessDispatch(arrayOf(parent, viewType), this, changeQuickRedirect, false, "05077f2a45169236ddd7931a7bb18663", arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), TVInfoViewHolder::class.java) as TVInfoViewHolder
        }else{
            // attachToRoot is false because the RecyclerView attaches the row itself; the holder
            // reads the layout's views through synthetic itemView properties.
            TVInfoViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_tvconfig_layout,parent,false))
        }
    }

    // Inner so that bindData can read the adapter's type, flags and listener at bind time.
    inner class TVInfoViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){

        /**
         * Holders are recycled, so every call reassigns text, visibility, switch states and all
         * listeners; a reused row therefore never calls back with the previous item's
         * TVConnectInfo.
         */
        fun  bindData(position: Int, tvConnectInfo: Any){
            if (PatchProxy.isSupport(arrayOf(position, tvConnectInfo), this, changeQuickRedirect, false, "d1d228751c39e231482307d1a64aa864", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java), Void.TYPE)){
                PatchProxy.accessDispatch(arrayOf(position, tvConnectInfo), this, changeQuickRedirect, false, "d1d228751c39e231482307d1a64aa864", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java), Void.TYPE)
            }else{
                when(type){
                    TYPE_TVCONFIG ->{
                        if(tvConnectInfo is TVConnectInfo){
                            //左侧文字
                            itemView.tvConfigName.text = tvConnectInfo.tvName
                            //断开连接
                            if (tvConnectInfo.isConnected) {
                                //已连接
                                itemView.disconnectTV.text = "断开连接"
                                // A connected TV offers disconnect and reports the item to onDel.
                                itemView.disconnectTV.setOnClickListener {
                                    onItemClickListener?.onDel(tvConnectInfo)
                                }
                            } else {
                                //未连接
                                itemView.disconnectTV.text = "重连"
                                // A disconnected TV offers reconnect, but onAdd receives no item,
                                // so the listener cannot tell which row was tapped.
                                itemView.disconnectTV.setOnClickListener {
                                    onItemClickListener?.onAdd()
                                }
                            }

                            itemView.setOnClickListener {
                                onItemClickListener?.onItemClick(tvConnectInfo)
                            }

                            //内容设置
                            itemView.playerLayout.setOnClickListener {
                                onItemClickListener?.onPlayContentSetting(tvConnectInfo)
                            }

                            if (hideConfig){
                                itemView.configLayout.visibility = View.GONE
                            }else{
                                itemView.configLayout.visibility = View.VISIBLE
                            }

                            // Orientation 0 maps to landscape and 1 to the first portrait label;
                            // any other value, say 2 or -1, shows the second portrait label.
                            itemView.config.text = when(tvConnectInfo.orientation){
                                0 -> "横屏"
                                1 -> "竖屏1"
                                else -> "竖屏2"
                            }
                            // The layout and its label both route to onConfig, so the whole area
                            // acts as one target.
                            itemView.configLayout.setOnClickListener {
                                onItemClickListener?.onConfig(tvConnectInfo)
                            }

                            itemView.config.setOnClickListener {
                                onItemClickListener?.onConfig(tvConnectInfo)
                            }

                            //排队号码字幕
                            var tips = tvConnectInfo.tips
                            // Non-empty tips are shown without a fixed sentence (trailing spaces
                            // included) and without the current getQueueRecommand() text. For
                            // example, tips equal to that sentence alone display as an empty
                            // string, not as the no-subtitle label.
                            if (!TextUtils.isEmpty(tips)) {
                                if (tips.contains("云帆排队支持在线取号，无需到店，即可取号。     ")) {
                                    tips = tips.replace("云帆排队支持在线取号，无需到店，即可取号。     ", "")
                                }
                                val queueRecommand = getQueueRecommand()
                                // Checked first so that an empty recommendation string is never
                                // used as a search pattern.
                                if (!TextUtils.isEmpty(queueRecommand)) {
                                    if (tips.contains(queueRecommand)) {
                                        tips = tips.replace(queueRecommand, "")
                                    }
                                }
                            } else {
                                // Null or empty tips show a fixed no-subtitle placeholder.
                                tips = "无字幕"
                            }
                            itemView.tips.text = tips
                            // Tapping either the tips row or its text reports the item to onTips.
                            itemView.tipsLayout.setOnClickListener { onItemClickListener?.onTips(tvConnectInfo) }
                            itemView.tips.setOnClickListener { onItemClickListener?.onTips(tvConnectInfo) }

                            //二维码开关
                            itemView.switchButton.isOpened = tvConnectInfo.isQRCodeOpen
                            // The initial state comes from the item. Only this switch follows
                            // switchEnabled; the DP and call switches below stay tappable.
                            itemView.switchButton.isEnabled = switchEnabled
                            itemView.switchButton.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
                                // Each toggle writes isOpened explicitly and then passes the new
                                // value to onSwitch. The TVConnectInfo is not updated here, so
                                // unless the listener stores the value, a rebind shows the old
                                // isQRCodeOpen.
                                override fun toggleToOff(view: SwitchView) {
                                    itemView.switchButton.isOpened = false
                                    onItemClickListener?.onSwitch(tvConnectInfo, false)
                                }

                                override fun toggleToOn(view: SwitchView) {
                                    itemView.switchButton.isOpened = true
                                    onItemClickListener?.onSwitch(tvConnectInfo, true)
                                }

                            })

                            //内容开关
                            if (hideDPContent){
                                itemView.switchDPLayout.visibility = View.GONE
                            }else{
                                itemView.switchDPLayout.visibility = View.VISIBLE
                            }
                            // Set on every bind even while the row is hidden, so a recycled holder
                            // never carries another TV's DP state.
                            itemView.switchDP.isOpened = tvConnectInfo.isOpenDPContent
                            itemView.switchDP.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
                                // Same pattern as the QR switch, forwarding to onSwitchDP;
                                // isOpenDPContent is left for the listener to update.
                                override fun toggleToOff(view: SwitchView) {
                                    itemView.switchDP.isOpened = false
                                    onItemClickListener?.onSwitchDP(tvConnectInfo, false)
                                }

                                override fun toggleToOn(view: SwitchView) {
                                    itemView.switchDP.isOpened = true
                                    onItemClickListener?.onSwitchDP(tvConnectInfo, true)
                                }
                            })

                            //电视呼叫开关
                            itemView.switchCallButton.isOpened = tvConnectInfo.isTvCall
                            // Forwards to onSwitchCall, and isTvCall is likewise left for the
                            // listener to update.
                            itemView.switchCallButton.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                                override fun toggleToOn(view: SwitchView) { //打开
                                    itemView.switchCallButton.isOpened = true
                                    onItemClickListener?.onSwitchCall(tvConnectInfo, true)
                                }

                                override fun toggleToOff(view: SwitchView) { //关闭
                                    itemView.switchCallButton.isOpened = false
                                    onItemClickListener?.onSwitchCall(tvConnectInfo, false)
                                }
                            })

                            //字体大小设置
                            itemView.fontSizeLayout.setOnClickListener {
                                // Font size has no inline control here; the listener receives the
                                // item and handles the setting.
                                onItemClickListener?.onFontSize(tvConnectInfo)

                            }

                        }
                    }
                }
            }
        }

        /**
         * Holder construction hook that passes both the outer adapter and itemView to a registered
         * patch.
         */
        init {
            if (PatchProxy.isSupport(arrayOf(this@TVSettingAdapter, itemView), this, changeQuickRedirect, false, "538b0e3da06a106d2414d5aa6816bb48", RobustBitConfig.DEFAULT_VALUE, arrayOf<Class<*>>(TVSettingAdapter::class.java, View::class.java), Void.TYPE)){
                PatchProxy.accessDispatch(arrayOf(this@TVSettingAdapter, itemView), this, changeQuickRedirect, false, "538b0e3da06a106d2414d5aa6816bb48", arrayOf<Class<*>>(TVSettingAdapter::class.java, View::class.java), Void.TYPE)
            }
        }
    }

    // Callbacks a host implements. Every one except onAdd receives the row's TVConnectInfo.
    interface OnItemClickListener{
        fun onDel(tv: TVConnectInfo)
        fun onAdd()
        fun onConfig(tv: TVConnectInfo)
        fun onSwitch(tv: TVConnectInfo, isOpen: Boolean)
        fun onSwitchCall(tv: TVConnectInfo, isOpen: Boolean)
        fun onSwitchDP(tv: TVConnectInfo, isOpen: Boolean)

        fun onTips(tv: TVConnectInfo)
        fun onFontSize(tv: TVConnectInfo)

        fun onPlayContentSetting(tv: TVConnectInfo)

        /**
         * Fires for taps on the row itself that no child view with its own click listener
         * consumes.
         */
        fun onItemClick(tv: TVConnectInfo)

    }
}
