/*
 * Lets the user choose between a quick and a standard take-number pattern, and turn a user
 * take-number switch on or off. The constructor saves the shop config's takeNoPattern.
 * onBaseViewCreated marks the current pattern's icon and wires click handlers that write the new
 * pattern to ShopConfigManager, save it and post a PasswordStateEvent. The switch reads and writes
 * UserTakeNumUtil's isOpened flag directly. On destroy, the stored pattern is compared with the
 * saved value and, if they differ, uploaded once, while findCachedView serves view lookups from a
 * cache that onDestroyView empties.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.UserTakeNumUtil
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.ToastUtils
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus

class CallNumModeFragment: HoraiBaseFragment() {
    /**
     * Maps resource ids to views found under getView(). It is filled lazily by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The pattern is read when the fragment is constructed, not when its view is created.
     */
    private var initialTakeNoPattern = 0

    companion object {
        /**
         * A shared redirect that starts as null. Every PatchProxy check in this class uses it,
         * including the checks inside the anonymous listeners.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Every patched body here starts with the same check. When isSupport is true, the
        // arguments go to accessDispatch and the else branch, which holds the normal behavior, is
        // skipped.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "08b7f9c69aa604ac74d2ad0cd450817b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "08b7f9c69aa604ac74d2ad0cd450817b")
        } else {
            this.initialTakeNoPattern = ShopConfigManager.getInstance().shopConfig.takeNoPattern
        }

    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot returns the layout root itself. The container supplies
        // only layout params.
        return if (PatchProxy.isSupport(arrayOf<Any?>(inflater, container, savedInstanceState), this, patchRedirect, false, "0fb093be68432e358188599ce1a41950", 4611686018427387904L)) PatchProxy.accessDispatch(arrayOf<Any?>(inflater, container, savedInstanceState), this, patchRedirect, false, "0fb093be68432e358188599ce1a41950") as View? else inflater.inflate(R.layout.fragment_call_num_mode, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(
                        view, savedInstanceState), this, patchRedirect, false, "dc1c5202a7bb4c5ded1f811dad17ab26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, savedInstanceState), this, patchRedirect, false, "dc1c5202a7bb4c5ded1f811dad17ab26")
        } else {
            // Only one icon is made visible here, and the other keeps its layout visibility. Any
            // pattern other than the quick one shows the standard icon.
            if (this.initialTakeNoPattern == AppConstants.CallNumType.getQuickPattern()) {
                (this.findCachedView(R.id.callnumQuickModeIcon) as ImageView).visibility = View.VISIBLE
            } else {
                (this.findCachedView(R.id.callnumStandardModeIcon) as ImageView).visibility = View.VISIBLE
            }
            (this.findCachedView(R.id.callnumStandardMode) as RelativeLayout).setOnClickListener {
                // When isLoggedIn is true, tapping standard mode only opens the password dialog
                // and leaves the icons and config unchanged. The switch to standard happens only
                // in the not-logged-in branch.
                if (HoraiInitApp.getInstance().isLoggedIn) {
                    HoraiInitApp.getInstance().showPasswordDialog(this.activity)
                } else {
                    (this.findCachedView(R.id.callnumQuickModeIcon) as ImageView).visibility = View.GONE
                    (this.findCachedView(R.id.callnumStandardModeIcon) as ImageView).visibility = View.VISIBLE

                    // The config is changed in memory first, then resaveShopConfig persists it,
                    // then a PasswordStateEvent is posted on the default EventBus.
                    ShopConfigManager.getInstance().shopConfig.takeNoPattern = AppConstants.CallNumType.getStandardPattern()
                    ShopConfigManager.getInstance().resaveShopConfig()
                    EventBus.getDefault().post(PasswordStateEvent())
                }
            }

            (this.findCachedView(R.id.callnumQuickMode) as RelativeLayout).setOnClickListener {
                (this.findCachedView(R.id.callnumQuickModeIcon) as ImageView).visibility = View.VISIBLE
                (this.findCachedView(R.id.callnumStandardModeIcon) as ImageView).visibility = View.GONE
                // Quick mode has no login check and applies at once, with the same write, save and
                // post order as the standard branch.
                ShopConfigManager.getInstance().shopConfig.takeNoPattern = AppConstants.CallNumType.getQuickPattern()
                ShopConfigManager.getInstance().resaveShopConfig()
                EventBus.getDefault().post(PasswordStateEvent())
            }

            (this.findCachedView(R.id.switchButton) as SwitchView).setOpened(UserTakeNumUtil.getInstance().isOpened)
            (this.findCachedView(R.id.switchButton) as SwitchView).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                // Inside this anonymous listener, this is the listener object. The patch check
                // passes it, while view lookups need this@CallNumModeFragment.
                public override fun onOpened(switchView: SwitchView) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(switchView), this, patchRedirect, false, "aceb36512bc7219a6c093eb258112ce5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(switchView), this, patchRedirect, false, "aceb36512bc7219a6c093eb258112ce5")
                    } else {
                        // The shared flag is written first, then the switch is set to the same
                        // value, so the view shows what UserTakeNumUtil holds.
                        UserTakeNumUtil.getInstance().isOpened = true
                        (this@CallNumModeFragment.findCachedView(R.id.switchButton) as SwitchView).setOpened(true)
                    }

                }

                public override fun onClosed(switchView: SwitchView) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(switchView), this, patchRedirect, false, "0f9a76b43654084ea6c16cfc35b5d20a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(switchView), this, patchRedirect, false, "0f9a76b43654084ea6c16cfc35b5d20a")
                    } else {
                        // Same steps as onOpened, with false.
                        UserTakeNumUtil.getInstance().isOpened = false
                        (this@CallNumModeFragment.findCachedView(R.id.switchButton) as SwitchView).setOpened(false)
                    }

                }
            })
        }
    }

    public override fun initActionBar() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "7db24457b700eef1d0cb9a6183cfbd6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "7db24457b700eef1d0cb9a6183cfbd6a")
        } else if (DeviceUtils.isPad()) {
            this.addCenterActionBar("取号界面显示方式")
        } else {
            this.addCustomActionbar("取号界面显示方式")
        }

    }

    public override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "38dae8df4c0b64380649213774b7a668", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "38dae8df4c0b64380649213774b7a668")
        } else {
            super.onDestroy()
            // Upload the pattern only if it was changed on this screen
            if (this.initialTakeNoPattern != ShopConfigManager.getInstance().shopConfig.takeNoPattern) {
                // For example, a fragment created with the quick pattern that ends on standard
                // uploads, while one that went to standard and back to quick does not.
                this.uploadShopConfig()
            }

        }
    }

    /**
     * Sends the current takeNoPattern to the server as a POST and reports the result only through
     * toasts. On failure the local config keeps the new pattern.
     */
    fun uploadShopConfig() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "e969e0e51138b89379c87dc86274c15d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "e969e0e51138b89379c87dc86274c15d")
        } else {
            // The application context is captured now, so the callbacks do not reach back into the
            // fragment. If getActivity() is null, the request is still sent but neither callback
            // shows a toast.
            val appContext = this.getActivity()?.applicationContext
            // The parameters form a flat key, value, key, value list spread into mapiPost's
            // varargs, for example operatetype with 1040 and takenopattern with the pattern as a
            // decimal string.
            val params = ArrayList<String>()
            params.add("operatetype")
            params.add("1040")
            params.add("takenopattern")
            params.add(ShopConfigManager.getInstance().shopConfig.takeNoPattern.toString())
            val request = BasicMApiRequest.mapiPost("http://mapi.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *params.toTypedArray())
            RequestExecutor.getInstance().exec(request, object : ModelRequestHandler<OQWResponse>() {
                public override fun onRequestFinish(mApiRequest: MApiRequest<OQWResponse>?, mApiResponse: OQWResponse?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(mApiRequest, mApiResponse), this, patchRedirect, false, "884197e33c27977eab8addb03d4d06cd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(mApiRequest, mApiResponse), this, patchRedirect, false, "884197e33c27977eab8addb03d4d06cd")
                    } else if (appContext != null) {
                        // A null response, or any statusCode other than 2000, ends without any
                        // toast.
                        if (mApiResponse != null && mApiResponse.statusCode == 2000) {
                            ToastUtils.showToast(appContext, "保存成功")
                        }
                    }

                }

                public override fun onRequestFailed(mApiRequest: MApiRequest<OQWResponse>?, mApiResponse: SimpleMsg?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(mApiRequest, mApiResponse), this, patchRedirect, false, "3e3a6d05a3b9cd319579735e17324f45", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(mApiRequest, mApiResponse), this, patchRedirect, false, "3e3a6d05a3b9cd319579735e17324f45")
                    } else if (appContext != null) {
                        // Any request failure shows this toast, and no retry is started here.
                        ToastUtils.showToast(appContext, "保存失败，请重试")
                    }

                }
            })
            this.addAutoAbortRequest(request)
        }
    }

    /**
     * Returns the cached view for resId, or looks it up under getView() on a miss. It returns null
     * without caching when the fragment has no view. A null findViewById result is stored, but
     * because null counts as a miss, it is looked up again on the next call.
     */
    fun findCachedView(resId: Int): View? {
        // clearViewCache empties the map but keeps it, so the map is created at most once per
        // fragment.
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }

        var view = this.viewCache!![resId]
        if (view == null) {
            val localView = this.getView() ?: return null

            view = localView.findViewById<View>(resId)
            this.viewCache!![resId] = view
        }

        return view
    }

    fun clearViewCache() {
        this.viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super means later lookups search the next view hierarchy instead of
        // returning views from the destroyed one.
        this.clearViewCache()
    }
}
