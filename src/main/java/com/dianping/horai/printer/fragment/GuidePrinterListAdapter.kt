/*
 * Shows Bluetooth devices as rows for printer setup and lets the user connect or disconnect a
 * printer from each row. Each bind picks the row's look from the device's bond state and from
 * whether it matches the device BluetoothUtils reports as connected. Connect clicks go through
 * PrinterManager.connectPrinter and ask for confirmation first if a printer is already connected.
 * mAddress holds the address of the latest connect request, and ConnectCallBack forwards only
 * results for that address to mConnectStatusListener. DisConnectCallBack forwards all disconnect
 * results.
 */
package com.dianping.horai.printer.fragment

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.utils.LogClick
import com.dianping.horai.view.CommonDialog
import com.dianping.znct.holy.printer.common.listener.PrinterConnectListener
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils
import com.dianping.znct.holy.printer.core.PrinterDevice
import com.dianping.znct.holy.printer.core.PrinterManager
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils

class GuidePrinterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var context: Context? = null
    /**
     * The caller's list itself is kept, not a copy, so the caller's changes show after a notify
     * call.
     */
    private lateinit var deviceArrayList: ArrayList<BluetoothDevice>
    /**
     * Starts as the address BluetoothUtils reports as connected, then becomes the address returned
     * by each connect request; ConnectCallBack compares results against it.
     */
    lateinit var mAddress: String
    /**
     * Must be set before any connect or disconnect result arrives, because both callbacks
     * dereference it with !!.
     */
    var mConnectStatusListener: ConnectStatusListener? = null
    private lateinit var mConnectCallBack: ConnectCallBack
    private lateinit var mDisConnectCallBack: DisConnectCallBack
    /**
     * Holds the drawable of the most recently bound row in the bonding state; binding another such
     * row replaces it.
     */
    var animationDrawable: AnimationDrawable? = null

    constructor(context: Context?, deviceArrayList: ArrayList<BluetoothDevice>) {
        this.context = context
        this.deviceArrayList = ArrayList()
        this.deviceArrayList = deviceArrayList
        mAddress = BluetoothUtils.getConnectBluetoothDeviceAddress(this.context)
        // Both callbacks keep this adapter, so they read mAddress and the listener as they are
        // when a result arrives, not when the callback was built.
        mDisConnectCallBack = DisConnectCallBack(this)
        mConnectCallBack = ConnectCallBack(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context)
                .inflate(R.layout.guide_printer_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            // Looked up outside the click listeners so each listener captures this row's device.
            val bluetoothDevice = deviceArrayList[position]
            (holder as MyViewHolder).deviceNameText.text = BluetoothUtils.getBluetoothDeviceName(bluetoothDevice)
            (holder as MyViewHolder).connButton.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    LogClick(this@GuidePrinterListAdapter, "queue_setting_guide_printing", "queue_setting_guide_printing_connectbtn")
                    // A connection already exists, so the user confirms first; the dialog text
                    // warns that the old printer will be dropped.
                    if (PrinterManager.hasConnectedDevice(context)) {
                        val dialog = CommonDialog(context!!)
                        dialog.setTitle("提示")
                        dialog.setContent("连接后原打印机将断开，您确定要连接此打印机吗?")
                        dialog.setCancelButton("确定") {
                            // The button labelled "确定" (confirm) runs the connect, with slot id
                            // "1"; a non-null returned address replaces mAddress so this device's
                            // result passes ConnectCallBack's filter, while null keeps the old
                            // value.
                            val address: String? = PrinterManager.connectPrinter(
                                this@GuidePrinterListAdapter.context, PrinterDevice("1", bluetoothDevice), mConnectCallBack)
                            if (address != null) {
                                mAddress = address
                            }
                            // Rebinds every row so the new connected or bonding state shows on all
                            // of them.
                            notifyDataSetChanged()
                            dialog.dismiss()
                        }
                        dialog.setConfirmButton("取消") { dialog.dismiss() }
                        dialog.show()
                    } else {
                        val address: String? = PrinterManager.connectPrinter(
                            this@GuidePrinterListAdapter.context, PrinterDevice("1", bluetoothDevice), mConnectCallBack)
                        if (address != null) {
                            mAddress = address
                        }
                        notifyDataSetChanged()
                    }
                }

            })
            (holder as MyViewHolder).disconnectButton.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Uses the same slot id "1" as connect; the broadcast that follows tells other
                    // components the printer was disconnected, before the callback reports the
                    // result.
                    PrinterManager.disconnectPrinter(context, "1", mDisConnectCallBack)
                    PrinterBroadcastUtils.sendBroadcast(
                        context, "com.horai.PRINTER_DISCONNECTED", null)
                }
            })

            // Bonded and matching the connected device gives the connected look; bonded otherwise
            // shows the connect button. Example: a bonded row whose address equals printer.address
            // hides connect and shows "已连接" (connected). Each branch sets every view's visibility
            // because holders are recycled; a bond state outside these three leaves the recycled
            // row unchanged.
            if (bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) { //已配对
                val printer = BluetoothUtils.getBluetoothDevice(context)
                if (printer != null
                    && bluetoothDevice.address == printer.address) { //连接
                    (holder as MyViewHolder).connButton.visibility = View.GONE
                    (holder as MyViewHolder).connectStateText.visibility = View.VISIBLE
                    (holder as MyViewHolder).disconnectButton.visibility = View.VISIBLE
                    (holder as MyViewHolder).deviceNameText.setTextColor(
                        context?.resources?.getColor(R.color.theme_color)?: Color.BLACK)
                    (holder as MyViewHolder).connectStateText.text = "已连接"
                    (holder as MyViewHolder).loadingImageView.visibility = View.GONE
                } else { //未连接
                    (holder as MyViewHolder).disconnectButton.visibility = View.GONE
                    (holder as MyViewHolder).connButton.visibility = View.VISIBLE
                    (holder as MyViewHolder).connectStateText.visibility = View.GONE
                    (holder as MyViewHolder).deviceNameText.setTextColor(
                        context?.resources?.getColor(R.color.text_deep_gray)?: Color.BLACK)
                    (holder as MyViewHolder).loadingImageView.visibility = View.GONE
                }
            } else if (bluetoothDevice.bondState == BluetoothDevice.BOND_BONDING) {
                (holder as MyViewHolder).connButton.visibility = View.GONE
                (holder as MyViewHolder).connectStateText.visibility = View.VISIBLE
                (holder as MyViewHolder).connectStateText.text = "连接中..."
                (holder as MyViewHolder).deviceNameText.setTextColor(
                    context?.resources?.getColor(R.color.theme_color)?: Color.BLACK)
                (holder as MyViewHolder).disconnectButton.visibility = View.GONE
                (holder as MyViewHolder).loadingImageView.visibility = View.VISIBLE
                // The layout's loading image must hold an AnimationDrawable, or this cast throws.
                animationDrawable = (holder as MyViewHolder).loadingImageView.drawable as AnimationDrawable
                // Starting only when not running avoids restarting the animation on each rebind.
                if (animationDrawable!=null && !animationDrawable!!.isRunning){
                    animationDrawable?.start()
                }
            } else if (bluetoothDevice.bondState == BluetoothDevice.BOND_NONE) { //未配对
                (holder as MyViewHolder).connButton.visibility = View.VISIBLE
                (holder as MyViewHolder).connectStateText.visibility = View.GONE
                (holder as MyViewHolder).disconnectButton.visibility = View.GONE
                (holder as MyViewHolder).deviceNameText.setTextColor(
                    context?.resources?.getColor(R.color.text_deep_gray)?: Color.BLACK)
                (holder as MyViewHolder).loadingImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Ids follow position, so they do not stay with a device when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return deviceArrayList.size
    }

    /**
     * Caches the row's views once per holder so binds skip repeated lookups.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var deviceNameText: TextView
        var connButton //"连接"按钮
                : TextView
        var disconnectButton //断开连接
                : TextView
        var connectStateText //连接状态文字
                : TextView
        var loadingImageView: ImageView

        init {
            deviceNameText = itemView.findViewById<View>(R.id.printer_name) as TextView
            connButton = itemView.findViewById<View>(R.id.printer_connect_btn) as TextView
            disconnectButton = itemView.findViewById<View>(R.id.disconnectButton) as TextView
            // No cast needed here; the type is inferred from the field.
            connectStateText = itemView.findViewById(R.id.printer_connecting_btn)
            loadingImageView = itemView.findViewById(R.id.loadingImageView)
        }
    }

    /**
     * Drops results for any device other than the one last requested. Example: with mAddress
     * "AA:BB", a result for "aa:bb" passes since case is ignored, while a null address never
     * matches because mAddress is never null.
     */
    private class ConnectCallBack (private val adapter: GuidePrinterListAdapter) : PrinterConnectListener {
        override fun onSuccess(type: String?, address: String?) {
            if (address.equals(adapter.mAddress, ignoreCase = true)) {
                // Null is passed on as an empty string, though a matching address cannot be null
                // here.
                adapter.mConnectStatusListener!!.onConnectSuccess(address ?: "")
            }
        }

        override fun onFailed(
                type: String?,
                address: String?,
                msg: String?
        ) {
            if (address.equals(adapter.mAddress, ignoreCase = true)) {
                adapter.mConnectStatusListener!!.onConnectFailed(address ?: "")
            }
        }

    }

    /**
     * Unlike ConnectCallBack, forwards every disconnect result without checking mAddress; a null
     * address becomes an empty string.
     */
    private class DisConnectCallBack (private val adapter: GuidePrinterListAdapter) : PrinterConnectListener {
        override fun onSuccess(type: String?, address: String?) {
            adapter.mConnectStatusListener!!.onDisConnectSuccess(address ?: "")
        }

        override fun onFailed(
                type: String?,
                address: String?,
                msg: String?
        ) {
            adapter.mConnectStatusListener!!.onDisConnectFailed(address ?: "")
        }

    }

    /**
     * Implemented by the hosting screen to hear connect results for the requested device and all
     * disconnect results.
     */
    interface ConnectStatusListener {
        fun onConnectSuccess(address: String)
        fun onConnectFailed(address: String)
        fun onDisConnectSuccess(address: String)
        fun onDisConnectFailed(address: String)
    }
}
