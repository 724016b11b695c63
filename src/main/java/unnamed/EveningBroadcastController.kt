/*
 * Creates a draggable floating window whose switch button drives the shared
 * DttGlobalPlayerFactory.currentPlayer and whose exit button removes the window. The constructor
 * builds EveningBroadcastFloatView, wires both click listeners, registers a state callback that
 * refreshes the switch icon, and broadcasts the payload; show() must be called afterwards to put
 * the view on screen. Every method first checks PatchProxy.isSupport and, when it is true, uses
 * PatchProxy.accessDispatch instead of its own body.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.floatwindow.DttFloatWindow
import com.sankuai.meituan.ditto.base.platform.floatwindow.FloatWindowManager
import com.sankuai.meituan.ditto.base.platform.floatwindow.FloatWindowRequest
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.business.globalplayer.EveningBroadcastFloatView
import com.sankuai.merchant.business.setting.data.ReportNotifyEnum
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.init.notificationchannel.VoiceConflictReporter
import org.json.JSONObject

/**
 * tag must be non-empty for show() to display anything; data is checked by show() and handed to
 * the player by the switch button.
 */
class EveningBroadcastController(private val tag: String, val data: JSONObject?) {

    companion object {

        init {
            com.meituan.android.paladin.a.c(134142580566342304L)
        }

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only in the constructor's local branch; after a redirected constructor they stay
     * uninitialized and any access throws.
     */
    lateinit var floatView: EveningBroadcastFloatView
    lateinit var switchButton: ImageView
    lateinit var exitButton: ImageView

    init {
        if (!PatchProxy.isSupport(
                arrayOf<Any?>(tag, data), this,
                changeQuickRedirect, (9966057).toInt()
            )
        ) {
            floatView = EveningBroadcastFloatView(MerchantEnv.application())
            switchButton = floatView.findViewById(R.id.button_switch)
            exitButton = floatView.findViewById(R.id.button_exit)
            // Sets the icon once for the state at creation; later changes arrive through the
            // callback registered below.
            updatePlayIcon()
            switchButton.setOnClickListener(object : View.OnClickListener {
                // The state is read fresh on each click: 12 calls addListener(null), 15 calls
                // onSend(data), and any other state reports a CLICK voice conflict and then calls
                // onReceive(data).
                override fun onClick(view: View) {
                    // 12: playing, 15: paused
                    if (playState() == 12) {
                        DttGlobalPlayerFactory.currentPlayer.addListener(null)
                        MerchantStatistics.writeClickTagWithParams(
                            "b_merchant_lega7f3f_mc",
                            buildCustomParams(),
                            "c_merchant_ge1nq0eh"
                        )
                    } else if (playState() == 15) {
                        // data!! throws when data is null; show() never displays the window for
                        // null data.
                        DttGlobalPlayerFactory.currentPlayer.onSend(data!!, null)
                        MerchantStatistics.writeClickTagWithParams(
                            "b_merchant_hezzo2go_mc",
                            buildCustomParams(),
                            "c_merchant_ge1nq0eh"
                        )
                    } else {
                        // The report falls back to "" for null data, but the onReceive call below
                        // still needs non-null data.
                        VoiceConflictReporter.reportVoiceConflict(
                            data?.toString() ?: "",
                            ReportNotifyEnum.CLICK.getValue()
                        )
                        DttGlobalPlayerFactory.currentPlayer.onReceive(data!!, null)
                        MerchantStatistics.writeClickTagWithParams(
                            "b_merchant_hezzo2go_mc",
                            buildCustomParams(),
                            "c_merchant_ge1nq0eh"
                        )
                    }
                }
            })
            exitButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Removes by the fixed key "evening_broadcast", while show() registers the
                    // request under tag, so the two refer to the same window only when tag is that
                    // string.
                    FloatWindowManager.getInstance()
                        .remove("evening_broadcast")
                    PlayerEventBroadcaster
                        .sendEvent("evening_broadcast_floating_view_dismiss", null)
                    MerchantStatistics.writeClickTagWithParams(
                        "b_merchant_bnkiqfz8_mc",
                        buildCustomParams(),
                        "c_merchant_ge1nq0eh"
                    )
                    VoiceConflictReporter.reportVoiceConflict(
                        data?.toString() ?: "",
                        ReportNotifyEnum.CLOSE.getValue()
                    )
                }
            })
            // The icon refresh is posted with UiExecutor.runOnUiThread so the ImageView changes on
            // the UI thread whatever thread reports the state.
            DttGlobalPlayerFactory.currentPlayer
                .setConfig(object : PlayerCallback {
                    override fun onStateChanged(state: Int) {
                        UiExecutor.runOnUiThread(Runnable { updatePlayIcon() })
                    }
                })
            // Broadcasts the payload as a JSON string, or "" when data is null.
            PlayerEventBroadcaster.sendEvent("evening_broadcast_floating_extra_params", data?.toString() ?: "")
        } else {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(tag, data), this,
                changeQuickRedirect, (9966057).toInt()
            )
        }
    }

    /**
     * Builds a fresh map on each call, shaped {"custom": {acct_list: "", account_id, bizacct_type,
     * biz_acct_name}}, with the account values read from AppShellGlobal at that moment.
     */
    private fun buildCustomParams(): Map<String, Any?> {
        return if (PatchProxy.isSupport(
                arrayOf<Any>(), this,
                changeQuickRedirect, (13306855).toInt()
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(), this,
                changeQuickRedirect, (13306855).toInt()
            ) as Map<String, Any?>
        } else {
            val params: MutableMap<String, Any?> = HashMap()
            val custom: MutableMap<String, Any?> = HashMap()
            custom["acct_list"] = ""
            custom["account_id"] = AppShellGlobal.s()
            custom["bizacct_type"] = AppShellGlobal.getAccountType()
            custom["biz_acct_name"] = AppShellGlobal.getAccountName()
            params["custom"] = custom
            params
        }
    }

    /**
     * Returns false without touching the window when tag is empty or the payload check fails;
     * otherwise shows the window, logs the view tag, and returns true.
     */
    fun show(): Boolean {
        if (PatchProxy.isSupport(
                arrayOf<Any>(), this,
                changeQuickRedirect, (9603294).toInt()
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(), this,
                changeQuickRedirect, (9603294).toInt()
            ) as Boolean
        }
        if (tag.isEmpty()) {
            return false
        }
        // Refuses payloads with no "texts" array and an empty "src". If data is null, the chain
        // yields null, which is not false, so showing is refused too.
        if (data?.optJSONArray("texts") == null && data?.optString("src")?.isEmpty() != false) {
            // Example: {} gives a null "texts" array and "" for "src", so it is refused here,
            // while {"src":"x"} or any payload with a "texts" array passes.
            return false
        }
        // Pins the window to the right and bottom pivots with offsets 6 and 292, and lets the user
        // drag it.
        FloatWindowRequest.newBuilder(tag, MerchantEnv.application())
            .setView(floatView)
            .setHorizontalPivot(DttFloatWindow.HorizontalPivot.RIGHT)
            .setVerticalPivot(DttFloatWindow.VerticalPivot.BOTTOM)
            .setOffsetX(6)
            .setOffsetY(292)
            .setDraggable(true)
            .build()
            .show()
        MerchantStatistics.writeViewTagWithParams(
            "b_merchant_n665zmio_mv",
            buildCustomParams(),
            "c_merchant_ge1nq0eh"
        )
        return true
    }

    /**
     * Reads getType() from whichever player currentPlayer holds at call time; the value is never
     * cached.
     */
    private fun playState(): Int {
        val changeQuickRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                (6594261).toInt()
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                (6594261).toInt()
            ) as Int
        } else {
            DttGlobalPlayerFactory.currentPlayer.getType()
        }
    }

    /**
     * Shows the pause icon only for state 12; 15 and every other state get the continue icon.
     */
    private fun updatePlayIcon() {
        if (!PatchProxy.isSupport(
                arrayOf<Any>(), this,
                changeQuickRedirect, (9443621).toInt()
            )
        ) {
            switchButton.setImageResource(
                if (playState() == 12) R.mipmap.biz_ic_pause else R.mipmap.biz_ic_continue
            )
        } else {
            PatchProxy.accessDispatch(
                arrayOf<Any>(), this,
                changeQuickRedirect, (9443621).toInt()
            )
        }
    }
}
