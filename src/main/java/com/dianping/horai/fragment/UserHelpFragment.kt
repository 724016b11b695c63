/*
 * Shows the device-and-help screen: a list of question rows that each expand or collapse a tip
 * panel, plus the shop's repair QR image when a QR value is configured. Once the view exists,
 * onBaseViewCreated wires every row in initView, hides the Bluetooth rows on smart POS devices,
 * and records a page view. Each toggle flips its tip between GONE and VISIBLE, swaps the arrow to
 * match, and sends a click event saying whether the tip is now open. The fragment's Handler is
 * shared with QrCodeSaveListener through the companion getHandler so the save thread can post its
 * results back here.
 */
package com.dianping.horai.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.printer.PrintUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker

class UserHelpFragment : HoraiBaseFragment() {
    /**
     * Created at construction, so it is bound to the looper of the thread that builds the
     * fragment; QrCodeSaveListener posts its UI updates to it.
     */
    private lateinit var handler: Handler

    init {
        handler = Handler()
    }

    override fun initActionBar() {
        // The centered action bar is used only when the device supports it and the app does not
        // force the custom one; both show the same title.
        if (DeviceUtils.supportsCenterActionBar() && !HoraiInitApp.getInstance().forceCusActionbar()) {
            addCenterActionBar("设备与帮助")
        } else {
            addCustomActionbar("设备与帮助")
        }
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the returned view is not added to container here.
        return LayoutInflater.from(context).inflate(R.layout.fragment_user_help, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both calls use requireView, which throws without a view, so they belong here, after the
        // view is created.
        initView()
        applySmartPosLayout()
        PageTracker.trackPageView(this, "horai_user_help")
    }

    override fun onDestroyView() {
        // Only delegates to the base class; the handler is not cleared, so posts already queued by
        // QrCodeSaveListener can still run, which is why they check isAdded.
        super.onDestroyView()
    }


    private fun initView() {

        /**
         * 硬件适配
         */
        this.requireView().findViewById<RelativeLayout>(R.id.hardwareAdapt).setOnClickListener {
            // Any visibility other than GONE, INVISIBLE included, counts as open and collapses to
            // GONE. The tip is read again after the toggle, so the arrow and tracked status
            // reflect the new state: a GONE tip becomes VISIBLE, gets the up arrow and reports
            // status true.
            requireView().findViewById<LinearLayout>(R.id.hardwareAdaptTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.hardwareAdaptTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.hardwareArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.hardwareAdaptTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("hardware_question", requireView().findViewById<LinearLayout>(R.id.hardwareAdaptTip).visibility == View.VISIBLE)
        }


        /**
         * POS介绍
         */
        this.requireView().findViewById<TextView>(R.id.eposIntroduction).setOnClickListener {
            // Opens the introduction page in an external viewer; status is always true because no
            // panel expands.
            val uri = Uri.parse("https://qradmin.example/business/intro/pos?channel=11")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            trackQuestion("pos_introduction", true)
        }

        /**
         * 蓝牙搜索
         */
        this.requireView().findViewById<RelativeLayout>(R.id.bluetoothSearch).setOnClickListener {
            // Same toggle as the hardware row: the arrow and status follow the tip's new
            // visibility.
            requireView().findViewById<LinearLayout>(R.id.bluetoothSearchTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.bluetoothSearchTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.bluetoothSearchArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.bluetoothSearchTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("bluetooth_question", requireView().findViewById<LinearLayout>(R.id.bluetoothSearchTip).visibility == View.VISIBLE)
        }

        /**
         * 抹零说明
         */
        this.requireView().findViewById<RelativeLayout>(R.id.doZero).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.doZeroTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.doZeroTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.doZeroArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.doZeroTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("zero_question", requireView().findViewById<LinearLayout>(R.id.doZeroTip).visibility == View.VISIBLE)
        }

        /**
         * 如何取消操作
         */
        this.requireView().findViewById<RelativeLayout>(R.id.cancelOperation).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.cancelOperationTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.cancelOperationTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.cancelOperationArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.cancelOperationTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("cancel_question", requireView().findViewById<LinearLayout>(R.id.cancelOperationTip).visibility == View.VISIBLE)
        }

        /**
         * 二维码取号
         */
        this.requireView().findViewById<RelativeLayout>(R.id.qrcode).setOnClickListener {
            // Only the tip text toggles here; the QR image itself lives in fixImageLayout further
            // down.
            requireView().findViewById<LinearLayout>(R.id.qrcodeTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.qrcodeTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.qrcodeArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.qrcodeTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("qrcode_question", requireView().findViewById<LinearLayout>(R.id.qrcodeTip).visibility == View.VISIBLE)
        }

        /**
         * 图标含义介绍
         */
        this.requireView().findViewById<RelativeLayout>(R.id.icon).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.iconTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.iconTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.iconArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.iconTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("icon_question", requireView().findViewById<LinearLayout>(R.id.iconTip).visibility == View.VISIBLE)
        }

        /**
         * 语音盒子
         */
        this.requireView().findViewById<RelativeLayout>(R.id.voiceBox).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.voiceBoxTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.voiceBoxTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.voiceBoxIconArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.voiceBoxTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("voice_question", requireView().findViewById<LinearLayout>(R.id.voiceBoxTip).visibility == View.VISIBLE)
        }

        /**
         * 多台蓝牙设备连接
         */
        this.requireView().findViewById<RelativeLayout>(R.id.mutilBt).setOnClickListener {
            // This row is hidden on smart POS devices by applySmartPosLayout, but its listener is
            // still attached.
            requireView().findViewById<LinearLayout>(R.id.mutilBtTip).visibility = if (requireView().findViewById<LinearLayout>(R.id.mutilBtTip).visibility == View.GONE) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.mutilBtIconArrow).setImageDrawable(if (requireView().findViewById<LinearLayout>(R.id.mutilBtTip).visibility == View.GONE) loadDownArrow() else loadUpArrow())
            trackQuestion("mutil_bt_question", requireView().findViewById<LinearLayout>(R.id.mutilBtTip).visibility == View.VISIBLE)
        }

        // Assigning text first resets the TextView, so the appends below always rebuild the same
        // sentence rather than growing it on each initView call.
        requireView().findViewById<TextView>(R.id.iconTv).text = "排队订单中的"
        val sp1 = SpannableString("云桥")
        // Each label is its own SpannableString with the span over 0 to its length, so only that
        // word takes the color and the plain appends stay uncolored.
        sp1.setSpan(ForegroundColorSpan(resources.getColor(R.color.meituan_color)), 0, sp1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.iconTv).append(sp1)
        requireView().findViewById<TextView>(R.id.iconTv).append("、")

        val sp2 = SpannableString("星光")
        sp2.setSpan(ForegroundColorSpan(resources.getColor(R.color.dianping_color)), 0, sp2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.iconTv).append(sp2)
        requireView().findViewById<TextView>(R.id.iconTv).append("、")

        val sp3 = SpannableString("扫码")
        sp3.setSpan(ForegroundColorSpan(resources.getColor(R.color.weixin_color)), 0, sp3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.iconTv).append(sp3)
        // The closing sentence names the three sources in the same order as the colored words
        // above.
        requireView().findViewById<TextView>(R.id.iconTv).append("分别表示该订单来自云桥APP、星光APP、扫码取号。")

        val shopConfigManager = ShopConfigManager.getInstance()
        // The QR section stays hidden when shopFixQrcode is null or empty; TextUtils.isEmpty
        // covers both.
        if (!TextUtils.isEmpty(shopConfigManager.getShopConfig().shopFixQrcode)) {
            val fixLayout = requireView().findViewById<LinearLayout>(R.id.fixImageLayout)
            fixLayout.visibility = View.VISIBLE

            val activity: FragmentActivity? = activity
            // activity is null once the fragment is detached; then the layout is shown but gets no
            // image or long-press listener.
            if (activity != null) {
                // The raw dp_140 value is also handed to QrCodeSaveListener, which converts it the
                // same way, so the saved QR has the same pixel size as the shown one.
                val dimension: Float = activity.resources.getDimension(R.dimen.dp_140)
                requireView().findViewById<ImageView>(R.id.qrCode).setImageBitmap(PrintUtils.createQRImage(
                        ShopConfigManager.getInstance().getShopConfig().shopFixQrcode,
                        DeviceUtils.convertSize(activity, dimension),
                        DeviceUtils.convertSize(activity, dimension),
                        0))
                requireView().findViewById<ImageView>(R.id.qrCode).setOnLongClickListener(QrCodeSaveListener(activity, dimension, this@UserHelpFragment))
            }
        }
    }

    companion object {
        /**
         * Gives QrCodeSaveListener access to the private handler; since it takes the fragment
         * instance, it returns that fragment's own handler.
         */
        fun getHandler(fragment: UserHelpFragment): Handler {
            return fragment.handler;
        }

    }

    /**
     * Fragment.resources needs an attached context; these loaders are only called from click
     * listeners on this fragment's view.
     */
    private fun loadDownArrow(): Drawable {
        return resources.getDrawable(R.drawable.down_arrow)
    }

    private fun loadUpArrow(): Drawable {
        return resources.getDrawable(R.drawable.up_arrow)
    }

    /**
     * Every expandable row reports the same page and event id, told apart only by the question
     * key; status is true when the tip was opened and false when it was closed.
     */
    private fun trackQuestion(question: String, status: Boolean) {
        val map: HashMap<String, Any> = HashMap()
        map["question"] = question
        map["status"] = status
        PageTracker.trackClick(this, "horai_user_help", "question_click", map)
    }

    private fun applySmartPosLayout() {
        // On smart POS devices the Bluetooth search and multi-device rows are hidden along with
        // the smart POS tip; GONE rows take no taps, so their listeners never fire.
        if (DeviceUtils.isSmartPos()) {
            requireView().findViewById<RelativeLayout>(R.id.bluetoothSearch).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.smartPosTip).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.mutilBt).visibility = View.GONE
        }

    }
}
